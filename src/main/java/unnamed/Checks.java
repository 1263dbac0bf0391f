package unnamed;

/**
 * Argument checks for the buffered sequences.
 */
final class Checks {
    /**
     * Largest array the VM reliably allocates.
     */
    static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;

    private Checks() {
    }

    /**
     * Throws when a count does not fit in one Java array.
     */
    static void checkArraySize(long size) {
        // Rejects negative sizes and sizes from MAX_ARRAY_SIZE up. e.g. Integer.MAX_VALUE - 8
        // itself throws.
        if (size < 0 || size >= MAX_ARRAY_SIZE) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }
    }
}
