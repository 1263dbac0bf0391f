package unnamed;

import androidx.core.util.Predicate;

/**
 * Singleton predicate; all logic is delegated to PredicateDefaults.
 */
public final class NullCheckPredicate implements Predicate {

    public final static NullCheckPredicate INSTANCE = new NullCheckPredicate();


    private NullCheckPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return PredicateDefaults.evaluate(obj);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    public Predicate PCd(Predicate predicate) {
        return PredicateDefaults.PCd(this,predicate);
    }

    public Predicate PSzw(Predicate predicate) {
        return PredicateDefaults.PSzw(this,predicate);
    }
}
