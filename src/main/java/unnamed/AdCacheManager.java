/*
 * Keeps one process-wide LRU map from ad id to CachedAd, reached through the static INSTANCE. A
 * null id is ignored on put and returns null on get.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

/**
 * 按 key 缓存 CachedAd 实例的 LRU 缓存
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdCacheManager {

    /**
     * Eager singleton shared by every caller of getInstance. The constructor stays package-visible
     * so tests can build separate instances.
     */
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * <adid, CachedAd>
     */
    private final LruCache<String, CachedAd> cache = new LruCache<>(20);

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    @VisibleForTesting
    AdCacheManager() {
    }

    public void put( @Nullable String adId ,CachedAd ad) {
        if (adId == null) return;
        cache.put(adId, ad);
    }

    @Nullable
    public CachedAd get(@Nullable String adId) {
        if (adId == null) return null;
        return cache.get(adId);
    }

    public void clear() {
        cache.evictAll();
    }

    /**
     * Shrinking below the current entry count makes LruCache evict the least recently used entries
     * right away.
     */
    public void resize(int maxSize) {
        cache.resize(maxSize);
    }
}
