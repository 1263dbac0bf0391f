package unnamed;

/**
 * App-wide listener of the SDK's ads: hears every ad shown and clicked, with its position.
 */
public interface AdListener3 {
    /**
     * ecpm is the price the ad's source reported for this show.
     */
    void onAdShow(String adPositionId, String sourceType, double ecpm);

    void onAdClick(String adPositionId, String sourceType);
}
