package unnamed;

/**
 * A function from T to R.
 */
public interface Transformer<T, R> {
    /**
     * No checked exception is declared, so an implementation has to wrap any checked failure
     * itself.
     */
    R apply(T t);
}
