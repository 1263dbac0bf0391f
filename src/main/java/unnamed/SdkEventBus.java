package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's in-process event bus: messages posted (user key changed, app events) reach every subscriber
 * that accepts their class, on the posting thread.
 */
public class SdkEventBus {
    public interface Subscriber<T> {
        void onEvent(T event);
    }

    private static final SdkEventBus INSTANCE = new SdkEventBus();

    /**
     * Each entry is {event class, subscriber}; copy-on-write lets post iterate a snapshot while
     * others subscribe or unsubscribe.
     */
    private final List<Object[]> subscribers = new CopyOnWriteArrayList<>();

    public static SdkEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribing the same subscriber twice delivers each event to it twice.
     */
    public <T> void subscribe(Class<T> type, Subscriber<? super T> subscriber) {
        subscribers.add(new Object[]{type, subscriber});
    }

    public void unsubscribe(Subscriber<?> subscriber) {
        for (Object[] entry : subscribers) {
            if (entry[1] == subscriber) {
                subscribers.remove(entry);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (Object[] entry : subscribers) {
            // isInstance also matches subclasses, so a subscriber of a supertype gets subtype
            // events.
            if (((Class<?>) entry[0]).isInstance(event)) {
                ((Subscriber<Object>) entry[1]).onEvent(event);
            }
        }
    }
}
