package unnamed;

/**
 * Marker of an ad type (reward video, feed, express); it declares no members.
 */
public interface AdTypeMarker extends AdType {
}
