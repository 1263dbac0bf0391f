package unnamed;

/**
 * Turns an object into the text a log line shows.
 */
public interface ObjectFormatter {
    /**
     * The returned text goes straight into the log line.
     */
    String format(Object object);
}
