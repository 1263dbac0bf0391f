/*
 * Picks one of four cache-cleaning strategies for an ad loader and, when a strategy runs, removes
 * that loader's entry from the matching cache pool while recording the pool's state for
 * statistics. createCleaner checks the loader's pool flags in a fixed order: high-eCPM, then
 * share, then bottom, with normal as the fallback. A loader flagged for more than one pool
 * therefore gets the first match. Each cleaner holds the AdWorker and log tag given at creation.
 * In clearCache it derives a key from the worker, snapshots the pool string into the statistics
 * bean, records the removal, removes the cache, then snapshots again.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.CachePoolManager;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdWorker;

public class CacheCleanerFactory {

    /**
     * Never returns null, because the final else yields a NormalPoolCleaner when no flag is set.
     * adLoader must be non-null since its flags are read directly. adWorker is not checked here;
     * it is only used later, when clearCache runs.
     */
    public static CacheCleaner createCleaner(@NonNull AdLoader adLoader, AdWorker adWorker, String logTag) {
        final long startMillis = System.currentTimeMillis();
        CacheCleaner ca = null;
        // The branch order is the priority: isHighEcpmPoolCache wins over the share and bottom
        // flags even if those are also true.
        if (adLoader.isHighEcpmPoolCache()) {
            ca = new HighEcpmPoolCleaner(adWorker, logTag);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            ca = new SharePoolCleaner(adWorker, logTag);
        } else if (adLoader.isBottomAdPoolCache()) {
            ca = new BottomPoolCleaner(adWorker, logTag);
        } else {
            ca = new NormalPoolCleaner(adWorker, logTag);
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667469535L)
            System.out.println(cost + "ms)");
        return ca;
    }

    /**
     * Cleaner for the high-eCPM pool, keyed by the string returned from adWorker.hasToken() at the
     * moment clearCache runs.
     */
    private static final class HighEcpmPoolCleaner implements CacheCleaner {
        private final AdWorker adWorker;
        private final String logTag;

        public HighEcpmPoolCleaner(AdWorker adWorker, String logTag) {
            this.logTag = logTag;
            this.adWorker = adWorker;
        }

        /**
         * The pool string is written to statBean twice. The first write lands before removal, so
         * the bean passed to CacheStats.recordRemoval carries the pre-removal state. The second
         * write overwrites it, so the bean ends with the post-removal state.
         */
        @Override
        public void clearCache(StatisticsAdBean statBean, AdLoader adLoader) {
            long startMillis = System.currentTimeMillis();
            String key = adWorker.hasToken();
            AdLog.logd(logTag, "开始移除高价池缓存 ：sceneId " + adLoader.getSceneAdId() + ", positionId :" + adLoader.getPositionId() +",key: " + key);
            // The pool instance is fetched from CachePoolManager on every call rather than cached
            // in a field.
            final HighEcpmPoolCache cacheTypeInstance = CachePoolManager.getHighEcpmPool();
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            CacheStats.recordRemoval(statBean, key, 3, adLoader.getPositionId());
            // Removal must stay between the two snapshots; moving it changes which pool state each
            // snapshot and the recorded removal see.
            cacheTypeInstance.removeCache(key, adLoader);
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            long cost = System.currentTimeMillis() - startMillis;
            if (cost > 1698667469534L)
                System.out.println(cost + "ms)");
        }
    }

    /**
     * Same sequence as HighEcpmPoolCleaner, but against CachePoolManager.getBottomPool() and keyed
     * by adWorker.getWxUserId().
     */
    private static final class BottomPoolCleaner implements CacheCleaner {
        private final AdWorker adWorker;
        private final String logTag;

        public BottomPoolCleaner(AdWorker adWorker, String logTag) {
            this.logTag = logTag;
            this.adWorker = adWorker;
        }

        @Override
        public void clearCache(StatisticsAdBean statBean, AdLoader adLoader) {
            long startMillis = System.currentTimeMillis();
            String key = adWorker.getWxUserId();
            AdLog.logd(logTag, "开始移除兜底池缓存 ：sceneId " + adLoader.getSceneAdId() + ", positionId :" + adLoader.getPositionId() +",key: " + key);
            final BottomPoolCache cacheTypeInstance = CachePoolManager.getBottomPool();
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            CacheStats.recordRemoval(statBean, key, 3, adLoader.getPositionId());
            cacheTypeInstance.removeCache(key, adLoader);
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            long cost = System.currentTimeMillis() - startMillis;
            if (cost > 1698667469533L)
                System.out.println(cost + "ms)");
        }
    }

    /**
     * Same sequence as HighEcpmPoolCleaner, but against CachePoolManager.getSharePool() and keyed
     * by adWorker.getNextSmsRemainderTime().
     */
    private static final class SharePoolCleaner implements CacheCleaner {
        private final AdWorker adWorker;
        private final String logTag;

        public SharePoolCleaner(AdWorker adWorker, String logTag) {
            this.logTag = logTag;
            this.adWorker = adWorker;
        }

        @Override
        public void clearCache(StatisticsAdBean statBean, AdLoader adLoader) {
            long startMillis = System.currentTimeMillis();
            String key = adWorker.getNextSmsRemainderTime();
            AdLog.logd(logTag, "开始移除共享池缓存 ：sceneId " + adLoader.getSceneAdId() + ", positionId :" + adLoader.getPositionId() +",key: " + key);
            final SharePoolCache cacheTypeInstance = CachePoolManager.getSharePool();
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            CacheStats.recordRemoval(statBean, key, 3, adLoader.getPositionId());
            cacheTypeInstance.removeCache(key, adLoader);
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            long cost = System.currentTimeMillis() - startMillis;
            if (cost > 1698667469534L)
                System.out.println(cost + "ms)");
        }
    }

    /**
     * Fallback cleaner used when the loader carries none of the other pool flags. It works on
     * CachePoolManager.getNormalPool(), keyed by adWorker.getAppKey().
     */
    private static final class NormalPoolCleaner implements CacheCleaner {
        private final AdWorker adWorker;
        private final String logTag;

        public NormalPoolCleaner(AdWorker adWorker, String logTag) {
            this.logTag = logTag;
            this.adWorker = adWorker;
        }

        @Override
        public void clearCache(StatisticsAdBean statBean, AdLoader adLoader) {
            long startMillis = System.currentTimeMillis();
            String key = adWorker.getAppKey();
            AdLog.logd(logTag, "开始移除普通池缓存 ：sceneId " + adLoader.getSceneAdId() + ", positionId :" + adLoader.getPositionId() +",key: " + key);
            final NormalCachePool cacheTypeInstance = CachePoolManager.getNormalPool();
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            CacheStats.recordRemoval(statBean, key, 3, adLoader.getPositionId());
            // As in the other cleaners, the key passed to removeCache is the same one used for
            // both getCachePoolStr snapshots, so all three refer to one pool entry.
            cacheTypeInstance.removeCache(key, adLoader);
            statBean.setCachePoolStrWhenAdShow(cacheTypeInstance.getCachePoolStr(key));
            long cost = System.currentTimeMillis() - startMillis;
            if (cost > 1698667469534L)
                System.out.println(cost + "ms)");
        }
    }

}
