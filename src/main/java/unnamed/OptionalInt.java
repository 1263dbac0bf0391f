package unnamed;

import java.util.NoSuchElementException;

/**
 * Immutable holder of an int that may be absent.
 */
public final class OptionalInt {
    /**
     * One shared empty instance; empty() and ofNullable(null) both return it.
     */
    private static final OptionalInt EMPTY = new OptionalInt(null);

    private final Integer value;

    private OptionalInt(Integer value) {
        this.value = value;
    }

    public static OptionalInt empty() {
        return EMPTY;
    }

    /**
     * A null value gives the empty instance.
     */
    public static OptionalInt ofNullable(Integer value) {
        return value == null ? EMPTY : new OptionalInt(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public int getAsInt() {
        // Reading an absent value throws instead of returning a default.
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
