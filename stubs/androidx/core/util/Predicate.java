// Stand-in for androidx.core's util.Predicate (core >= 1.10; this build is capped at core 1.6.0): a test of one
// value, with and/negate/or combinations.
package androidx.core.util;

public interface Predicate<T> {
    boolean test(T t);

    default Predicate<T> and(Predicate<? super T> other) {
        return t -> test(t) && other.test(t);
    }

    default Predicate<T> negate() {
        return t -> !test(t);
    }

    default Predicate<T> or(Predicate<? super T> other) {
        return t -> test(t) || other.test(t);
    }
}
