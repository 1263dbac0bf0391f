/*
 * Holder of an optional value where a null inside means absent, so a present value is never null.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Immutable holder of a value that may be absent.
 */
public final class OptionalRef<T> {
    private static final OptionalRef<?> EMPTY = new OptionalRef<>(null);

    private final T value;

    private OptionalRef(T value) {
        this.value = value;
    }

    /**
     * The cast is unchecked, but the one shared empty instance holds no value, so it serves every
     * T.
     */
    @SuppressWarnings("unchecked")
    public static <T> OptionalRef<T> empty() {
        return (OptionalRef<T>) EMPTY;
    }

    /**
     * The value must be non-null.
     */
    public static <T> OptionalRef<T> of(T value) {
        return new OptionalRef<>(Preconditions2.requireNonNull(value));
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        // Throws instead of returning null, so callers check isPresent first.
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
