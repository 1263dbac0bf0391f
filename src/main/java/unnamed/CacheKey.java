package unnamed;

/**
 * A value that can serve as a cache key; SceneConfig and SceneFilter are such keys. It declares no members.
 */
public interface CacheKey {
}
