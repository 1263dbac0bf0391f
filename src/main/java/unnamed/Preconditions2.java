package unnamed;

import java.util.Arrays;

/**
 * Argument checks and hashing used by the functional helpers.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /**
     * Returns obj, or throws NullPointerException when it is null.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Hash of the values, as Arrays.hashCode computes it.
     */
    public static int hash(Object... values) {
        // Equal values in the same order give equal hashes, and null entries count. With no
        // arguments the result is 1.
        return Arrays.hashCode(values);
    }
}
