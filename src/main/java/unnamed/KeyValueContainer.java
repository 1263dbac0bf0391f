package unnamed;

/**
 * Marker for a holder of named values.
 */
public interface KeyValueContainer {
}
