/*
 * Stateless singleton Predicate. test and every combinator delegate to PredicateDefaults, passing
 * this instance wherever a combined predicate is built.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class NullCheckPredicate implements Predicate {

    public final static NullCheckPredicate INSTANCE = new NullCheckPredicate();


    /**
     * Private constructor, so INSTANCE is the only instance.
     */
    private NullCheckPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        // The result comes entirely from PredicateDefaults.evaluate.
        return PredicateDefaults.evaluate(obj);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this,predicate);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this,predicate);
    }
}
