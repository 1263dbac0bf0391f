package unnamed;

/**
 * Marker for a named source of data.
 */
public interface NamedSource {
}
