package unnamed;

/**
 * Argument guard of the stream helpers: a null stream is refused at once.
 */
final class StreamGuards {
    private StreamGuards() {
    }

    static <T> T check(T stream) {
        if (stream == null) {
            // Fails at once with a named message, not later deep inside a helper.
            throw new NullPointerException("stream == null");
        }
        return stream;
    }
}
