package unnamed;

/**
 * The type of an ad, as an AdTypeProvider reports it; the ad type markers (reward video, feed, express) are
 * AdTypes through AdTypeMarker. It declares no members.
 */
public interface AdType {
}
