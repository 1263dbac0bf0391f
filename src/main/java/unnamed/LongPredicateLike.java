/*
 * A test on a long, with a helper whose wrapped test answers the opposite of the given one on
 * every call.
 */
package unnamed;

/**
 * A test on a long.
 */
public interface LongPredicateLike {
    boolean test(long value);

    /**
     * Predicates that reverse another.
     */
    final class Negate {
        private Negate() {
        }

        public static LongPredicateLike negate(final LongPredicateLike predicate) {
            Preconditions2.requireNonNull(predicate);
            return new LongPredicateLike() {
                @Override
                public boolean test(long value) {
                    // Asks the wrapped test on each call, so nothing is cached.
                    return !predicate.test(value);
                }
            };
        }
    }
}
