package unnamed;

/**
 * Null checks of arguments.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Returns reference, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        // Throws with no message, so only the stack trace points to the null argument.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
