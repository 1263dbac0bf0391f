/*
 * Marker interface that adds no members to AdTypeMarker.
 */
package unnamed;

public interface ExpressAdMarker extends AdTypeMarker {



}
