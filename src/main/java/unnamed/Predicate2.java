package unnamed;

/**
 * A test of an element together with its index in the source.
 */
public interface Predicate2<T> {
    /**
     * The index comes first; an implementation may test the index, the value or both.
     */
    boolean test(int index, T value);
}
