package unnamed;

/**
 * Marker of the ad callbacks; it declares no members.
 */
public interface AdCallback {
}
