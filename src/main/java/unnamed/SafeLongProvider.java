/*
 * Wraps a throwing long supplier so reading it never propagates an exception: Factory.ofDefault
 * returns the fallback value on any Throwable, and of uses 0 as that fallback.
 */
package unnamed;

/**
 * Returns a default value when reading the source value throws.
 */
public interface SafeLongProvider {
    long getValue();

    class Factory {

        private Factory() {
        }

        public static SafeLongProvider ofDefault(ThrowingLongSupplier<Throwable> source, long defaultValue) {
            return new SafeLongProvider() {
                @Override
                public long getValue() {
                    try {
                        return source.getAsLong();
                    } catch (Throwable e) {
                        return defaultValue;
                    }
                }
            };
        }

        public static SafeLongProvider of(ThrowingLongSupplier<Throwable> source) {
            return ofDefault(source, 0);
        }

    }

}
