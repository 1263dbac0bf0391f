/*
 * Static helpers that build androidx Predicate objects: a null test, and negation, conjunction and
 * disjunction wrappers. Each wrapper is an anonymous Predicate that keeps the predicates it was
 * given and calls them again on every test.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * The combinations of predicates that NullCheckPredicate and UriMatchPredicate delegate to.
 */
public final class PredicateDefaults {
    private PredicateDefaults() {
    }

    /**
     * The null test of NullCheckPredicate: true when obj is null.
     */
    public static boolean evaluate(Object obj) {
        return obj == null;
    }

    public static Predicate negate(final Predicate predicate) {
        return new Predicate() {
            @Override
            public boolean test(Object t) {
                return !predicate.test(t);
            }
        };
    }

    public static Predicate and(final Predicate first, final Predicate other) {
        // The second predicate is checked when the combination is built, so a null one throws
        // NullPointerException here rather than on the first test.
        Preconditions2.requireNonNull(other);
        return new Predicate() {
            @Override
            public boolean test(Object t) {
                // Short-circuits: other is never called when first returns false.
                return first.test(t) && other.test(t);
            }
        };
    }

    public static Predicate or(final Predicate first, final Predicate other) {
        Preconditions2.requireNonNull(other);
        return new Predicate() {
            @Override
            public boolean test(Object t) {
                // other is called only when first returns false.
                return first.test(t) || other.test(t);
            }
        };
    }
}
