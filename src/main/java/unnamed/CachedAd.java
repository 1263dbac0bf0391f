package unnamed;

/**
 * An ad kept by AdCacheManager under its ad id. It declares no members.
 */
public interface CachedAd {
}
