package unnamed;

/**
 * String building helpers.
 */
public final class StringUtils4 {

    private StringUtils4() {
    }

    /** A builder that starts with the given text (nothing for null). */
    public static StringBuilder newBuilder(String start) {
        // new StringBuilder(null) would throw, so null starts an empty builder.
        return start == null ? new StringBuilder() : new StringBuilder(start);
    }
}
