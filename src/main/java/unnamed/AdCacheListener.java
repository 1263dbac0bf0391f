package unnamed;

/**
 * Hears an ad entering (cached true) or leaving the ad cache.
 */
public interface AdCacheListener {
    /**
     * Either adPositionId or adPositionType identifies the position; cached tells entering from
     * leaving.
     */
    void onCacheChanged(int adPositionType, String adPositionId, boolean cached);
}
