/*
 * Adapts an Android UriMatcher to the androidx Predicate interface. test casts its argument to Uri
 * and hands it with the stored matcher to UriMatcherCompat.PSzw. and, negate and or are built by
 * PredicateDefaults around this instance.
 */
package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatchPredicate implements Predicate {
    public final UriMatcher matcher;

    public UriMatchPredicate(UriMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return UriMatcherCompat.PSzw(this.matcher, (Uri) obj);
    }
}
