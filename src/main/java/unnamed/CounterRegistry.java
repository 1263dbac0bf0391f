/*
 * Keeps one shared registry mapping names to Counter objects; each public method looks up the
 * counter through entryFor, which creates it on first use, then applies one change to it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding named counters; a counter is created on first use of its name.
 */
public final class CounterRegistry {

    private volatile Map<String, Counter> counters = new HashMap<>();

    private CounterRegistry() {
    }

    /**
     * Synchronized so concurrent first calls for one name share a single Counter.
     */
    private synchronized Counter entryFor(String name) {
        if (!counters.containsKey(name)) {
            Counter c = new Counter();
            counters.put(name, c);
        }
        return counters.get(name);
    }

    private static CounterRegistry instance;


    public static CounterRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Rechecks inside the lock so only one registry is stored.
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new CounterRegistry();
        }
    }

    public void setCount(String name, long count) {
        Counter c = entryFor(name);
        c.setCount(count);
    }

    /**
     * Returns the counter so callers can read it after adding.
     */
    public Counter addCount(String name, long count) {
        Counter c = entryFor(name);
        c.add(count);
        return c;
    }

    public void resetCount(String name) {
        Counter c = entryFor(name);
        c.reset();
    }

    public void setLimit(String name, long limit) {
        Counter c = entryFor(name);
        c.setLimit(limit);
    }

}
