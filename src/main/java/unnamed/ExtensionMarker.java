/*
 * Adds no members of its own to AdTypeMarker, serving only as a further type.
 */
package unnamed;

public interface ExtensionMarker extends AdTypeMarker {
}
