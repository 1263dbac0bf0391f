package unnamed;

/**
 * Marker for the date/time formatting helpers.
 */
public interface DateFormatter {
}
