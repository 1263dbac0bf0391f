/*
 * Receives events as an int code plus a timestamp; the nested helpers merge two callbacks or route
 * each value to its own consumer.
 */
package unnamed;

public interface EventCallback {

    public class EventCallbacks {
        private EventCallbacks() {
        }

        /**
         * Calls first, then second, with the same arguments. If first throws, second is not
         * called, and a null callback fails only when an event arrives.
         */
        public static EventCallback combine(final EventCallback first, final EventCallback second) {
            return new EventCallback() {
                @Override
                public void onEvent(int event, long timestamp) {
                    first.onEvent(event, timestamp);
                    second.onEvent(event, timestamp);
                }
            };
        }

        public static EventCallback fromCallbacks(final IntConsumerLike flagsProcessor,
                                                  final LongConsumerLike timestampProcessor) {
            return new EventCallback() {
                @Override
                public void onEvent(int event, long timestamp) {
                    // Either processor may be null and is then skipped.
                    if (flagsProcessor != null) {
                        flagsProcessor.accept(event);
                    }
                    if (timestampProcessor != null) {
                        timestampProcessor.accept(timestamp);
                    }
                }
            };
        }
    }

    void onEvent(int event, long timestamp);
}
