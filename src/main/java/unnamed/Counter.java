package unnamed;

/**
 * A named count kept by CounterRegistry, with an optional limit (0 means none).
 */
public class Counter {
    /**
     * Every access is synchronized on this instance, so add is atomic across threads.
     */
    private long count;
    private long limit;

    public synchronized void setCount(long count) {
        this.count = count;
    }

    public synchronized void add(long delta) {
        // Plain long addition: it wraps on overflow and does not stop at limit.
        this.count += delta;
    }

    public synchronized void reset() {
        this.count = 0;
    }

    public synchronized void setLimit(long limit) {
        this.limit = limit;
    }

    public synchronized long getCount() {
        return count;
    }

    public synchronized long getLimit() {
        return limit;
    }
}
