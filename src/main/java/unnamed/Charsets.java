package unnamed;

import java.nio.charset.Charset;

/**
 * Charsets the line reader works with.
 */
public final class Charsets {
    /**
     * The one charset LineReader accepts: its lines are plain ASCII.
     */
    public static final Charset SUPPORTED = Charset.forName("US-ASCII");

    /**
     * Constants only; never instantiated.
     */
    private Charsets() {
    }
}
