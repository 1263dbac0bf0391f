/*
 * Keeps a pool of fallback ads topped up, one ad position type at a time. fetchConfigAndStart
 * calls startFill, which builds a work list from the config's PSzw and JGy items and passes it to
 * fillPool. fillNextAd then takes items from the head of that list one by one, and each load
 * callback calls fillPool again with what is left. When the list runs out, checkFillCompleted
 * compares the cached counts with the configured minimums and may post a delayed rerun through
 * scheduleRetry, up to maxRetryCount times in a row. The filling and fillScheduled flags stop a
 * second chain from starting while one is running or waiting.
 */
package unnamed;

import android.app.Application;

import com.telmeno.core.adcore.ad.data.BottomAdPoolConfig;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.ASY;
import com.telmeno.core.adcore.ad.loader.cache.CDZ;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告兜底池管理器 底层实现：按广告位粒度的缓存管理
 *
 * 功能：
 * 1. 管理广告兜底池缓存的广告数据
 * 2. 当缓存个数不足时，自动延时30S重新填充广告兜底池
 * 3. 连续填充兜底池次数达到上限（默认2，或各类型配置的最小缓存个数+2中的最大值）时，重置计数
 */
public class BottomAdPoolManager {

    /** 默认最大重试次数 */
    public static final int DEFAULT_MAX_RETRY = 2;

    private static final String LOG_TAG = "xmscenesdk_AD_LOAD_BOTTOM_AD_POOL";
    private static final int DEFAULT_MIN_COUNT = 2;
    /**
     * Delay of 30 s used by scheduleRetry; scheduleDelayedFill divides it by 1000 only for the log
     * message.
     */
    private static final int RETRY_DELAY_MS = 30000;
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    /** 兜底池广告位配置 */
    private BottomAdPoolConfig config;

    /** 兜底池广告填充任务是否已调度 */
    private boolean fillScheduled = false;

    /** 已连续延时重试次数 */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /** 各广告类型正在填充中的广告个数 */
    private final Map<String, Integer> cacheCounts = new HashMap<>();

    /** 读写锁常量 */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /** 当前支持的广告类型集合 */
    private final Set<Integer> adPositionTypes = new HashSet<>();

    /** 最大重试次数 */
    private int maxRetryCount = DEFAULT_MAX_RETRY;

    /** 广告加载中 */
    private final AtomicBoolean filling = new AtomicBoolean(false);

    /** 检查填充是否完成 */
    private void checkFillCompleted() {
        // The loop does not break on the first hit, so needsFill runs and logs for every type.
        boolean needFill = false;

        AdLog.d(LOG_TAG, "开始检查兜底池缓存个数是否达标");

        // adPositionTypes holds only types taken from PSzw, so a type that appears only among the
        // JGy items never causes a retry.
        for (Integer type : adPositionTypes) {
            if (needsFill(type)) {
                needFill = true;
            }
        }

        if (needFill) {
            scheduleRetry();
        } else {
            AdLog.i(LOG_TAG, "兜底池广告填充完成, 并重置计数");
            // Resetting the counter here gives a later shortfall its full retry budget again.
            retryCount.set(0);
        }
    }

    /** 根据广告位类型获取最小缓存数量 */
    private int getMinCacheCount(int adPositionType) {
        // 获取最小缓存的广告位配置
        if (config != null && config.PSzw != null) {
            // The first PSzw item with a matching type decides the minimum; later duplicates are
            // ignored.
            for (BottomAdPoolConfig.SuccessPositionConfigItem positionItem : config.PSzw) {
                if (adPositionType == positionItem.getAdPositionType()) {
                    int minCacheAdCount = positionItem.minCacheAdCount;
                    AdLog.d(LOG_TAG, "广告类型[" + adPositionType + "]配置的最小兜底缓存个数为：" + minCacheAdCount);
                    return minCacheAdCount;
                }
            }
        }

        // 获取配置异常的兜底池中未命中广告位配置项,判断配置异常
        if (config != null && config.JGy != null) {
            // JGy is checked only when no PSzw item matched, so a type listed in both uses its
            // PSzw minimum.
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.JGy) {
                if (adPositionType == item.getAdPositionType()) {
                    AdLog.w(LOG_TAG, "兜底池[" + item.getAdPoolId() + "]配置异常: " + item.errorMsg + ", 返回个数0，不触发该兜底广告位");
                    return 0;
                }
            }
        }

        AdLog.d(LOG_TAG, "广告类型[" + adPositionType + "]没有配置最小兜底缓存个数, 返回个数0，不触发该兜底广告位");
        // With a minimum of 0, needsFill returns false for any non-negative cached count, so the
        // type is skipped.
        return 0;
    }

    private void increaseCacheCount(String adPoolId) {
        cacheLock.writeLock().lock();
        try {
            Integer currentCount = cacheCounts.get(adPoolId);
            // A pool key seen for the first time is stored as 1.
            int newCount = (currentCount != null) ? currentCount + 1 : 1;
            cacheCounts.put(adPoolId, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Builds a new list on each call, PSzw items first and then JGy items, so fillNextAd can
     * remove entries without touching the config's own lists.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildPoolItemList(BottomAdPoolConfig bottomAdPoolConfig) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> bottomAdPoolConfigItemList = new LinkedList<>();

        if (bottomAdPoolConfig.PSzw != null && !bottomAdPoolConfig.PSzw.isEmpty()) {
            bottomAdPoolConfigItemList.addAll(bottomAdPoolConfig.PSzw);
        }

        if (bottomAdPoolConfig.JGy != null && !bottomAdPoolConfig.JGy.isEmpty()) {
            bottomAdPoolConfigItemList.addAll(bottomAdPoolConfig.JGy);
        }

        return bottomAdPoolConfigItemList;
    }

    private boolean needsFill(int adPositionType) {
        int cached = getCachedCount(adPositionType);
        int minCacheCount = getMinCacheCount(adPositionType);
        // For example, 1 cached ad against a minimum of 3 gives true, so another load is
        // requested.
        boolean needFill = cached < minCacheCount;

        AdLog.d(LOG_TAG, "兜底池缓存，类型【" + adPositionType +
            "】的缓存个数：" + cached +
            "，配置的最小缓存个数为：" + minCacheCount +
            "，是否需要填充：" + needFill);

        return needFill;
    }

    /** 检查某广告类型正在填充中的个数是否已达到配置的最小缓存个数 */
    private boolean isCacheFull(String adPoolId, int adPositionType) {
        // Reads the in-flight count and the configured minimum while holding the read lock.
        try {
            cacheLock.readLock().lock();
            Integer currentCount = cacheCounts.get(adPoolId);
            int count = (currentCount != null) ? currentCount : 0;
            int minCacheCount = getMinCacheCount(adPositionType);

            // Compares loads still in progress, not cached ads, with the minimum. With a minimum
            // of 2 and two loads outstanding, this returns true and no third load starts.
            return count >= minCacheCount;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /** 重试调度 */
    private void scheduleRetry() {
        // With the default limit of 2, the first call raises the counter to 1 and schedules a
        // rerun. If that rerun still falls short, the counter reaches 2, is reset, and delayed
        // filling stops. So the default allows only one delayed retry.
        int currentRetry = retryCount.incrementAndGet();

        if (currentRetry >= maxRetryCount) {
            AdLog.w(LOG_TAG, "连续延时填充兜底池次数达到上限：" + maxRetryCount + "，暂停延时填充，并重置计数");
            retryCount.set(0);
        } else {
            scheduleDelayedFill(RETRY_DELAY_MS);
            AdLog.d(LOG_TAG, "兜底池广告缓存数据不满足配置，延时30S再次重试，当前重试次数为：" +
                currentRetry + ", 最大重试次数为：" + maxRetryCount);
        }
    }

    /** 广告填充入口 */
    private void fillPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolConfigsToFill) {
        // Reached when the last item has been taken off the list. It clears filling first so that
        // a rerun scheduled by checkFillCompleted can later pass the startFill guard.
        if (poolConfigsToFill == null || poolConfigsToFill.isEmpty()) {
            filling.set(false);
            AdLog.d(LOG_TAG, "兜底池加载完成");
            checkFillCompleted();
            return;
        }

        // Stays true for the whole chain, so startFill refuses to start again until the list is
        // empty.
        filling.set(true);
        fillNextAd(poolConfigsToFill);
    }

    private boolean isConfigExpired() {
        HighEcpmPositionConfigBean highEcpmConfig = ConfigProvider2.getHighEcpmConfig();

        return ASY.ZKW().S4A(highEcpmConfig);
    }

    private void runDelayedFill() {
        // The flag is cleared before fetchConfigAndStart, because startFill would otherwise reject
        // this task's own run as already scheduled.
        fillScheduled = false;

        AdLog.d(LOG_TAG, "延时任务开始工作，开始扫描兜底池");

        fetchConfigAndStart();
    }

    /**
     * 逐个按广告位填充兜底广告
     */
    private void fillNextAd(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // 取出当前广告配置
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        // fillPool only calls this with a non-empty list, so get(0) has an element.
        int adPositionType = item.getAdPositionType();
        String realAdPositionId = item.getAdPoolId();

        AdLog.d(LOG_TAG, "检查是否开始兜底池广告：" + realAdPositionId +
            ", 类型：" + adPositionType);

        // The in-flight key is the position type, not the pool id, so all pools of one type share
        // one count.
        String cacheKey = String.valueOf(adPositionType);
        boolean needFill = needsFill(adPositionType);
        // A load starts only if the cache is below its minimum and the loads already in progress
        // have not reached that minimum.
        if (needFill && !isCacheFull(cacheKey, adPositionType)) {
            // 增加正在填充的计数，防止重复填充
            increaseCacheCount(cacheKey);

            // 构建兜底广告填充请求
            SceneAdRequest request = new SceneAdRequest(realAdPositionId);
            Application application = SceneAdSdk.getApplication();
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // Both callbacks decrement the in-flight count before continuing with the same list,
            // so the count falls back even when a load fails.
            AdListenerAdapter listener = new AdListenerAdapter() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    // 加载结束，减少正在填充的计数
                    decreaseCacheCount(cacheKey);
                    AdLog.i(LOG_TAG, "兜底广告加载失败，物理广告位：" + realAdPositionId + "，广告类型：" + adPositionType);

                    // 继续填充列表中剩余的广告位
                    fillPool(items);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // 加载结束，减少正在填充的计数
                    decreaseCacheCount(cacheKey);
                    AdLog.i(LOG_TAG, "兜底广告加载成功，物理广告位：" + realAdPositionId + "，广告类型：" + adPositionType);
                    // 继续填充列表中剩余的广告位
                    fillPool(items);
                }
            };

            AdWorker adWorker = new AdWorker(application, request, adWorkerParams, listener);
            // The item is removed from the list only after this call returns.
            adWorker.J(new PoolStrategyWrapper(item));

            // 从列表中移除已填充的广告位
            items.remove(item);
            AdLog.i(LOG_TAG, "开始填充兜底广告，物理广告位：" + realAdPositionId + "，广告类型：" + adPositionType);
        } else {
            AdLog.i(LOG_TAG, "当前广告组在兜底" + (needFill ? "正在填充中" : "缓存池已满足个数") +
                "，不需要继续填充，物理广告位：" + realAdPositionId + "，广告类型：" + adPositionType);

            // 从列表中移除当前广告位，继续处理池中的其他广告位
            items.remove(item);
            // Skipped items are handled by direct recursion through fillPool, one stack frame per
            // skipped item.
            fillPool(items);
        }
    }

    private void decreaseCacheCount(String adPositionType) {
        cacheLock.writeLock().lock();
        try {
            Integer currentCount = cacheCounts.get(adPositionType);
            // 确保计数不会变成负数
            int newCount = Math.max(0, currentCount - 1);
            cacheCounts.put(adPositionType, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /** 解析兜底池广告位支持的广告类型 */
    private void parsePositionTypes(BottomAdPoolConfig adPoolConfig) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> convertedPositions = adPoolConfig.PSzw;
        // The set is rebuilt from scratch, so types missing from the new config are dropped and
        // duplicate types collapse into one entry.
        adPositionTypes.clear();

        if (convertedPositions != null) {
            for (PositionConfigBean precisePositionConfigBean : convertedPositions) {
                int adPositionType = precisePositionConfigBean.getAdPositionType();
                adPositionTypes.add(adPositionType);

                AdLog.d(LOG_TAG,"解析得下发兜底池，广告类型为：" + adPositionType);
            }
        }
    }

    private void scheduleDelayedFill(long delayMs) {
        // The flag is set before the task is posted, so startFill rejects new starts during the
        // delay.
        fillScheduled = true;
        TaskRunner.postDelayed(this::runDelayedFill, delayMs);

        AdLog.d(LOG_TAG, "延时填充兜底池任务已添加，延时：" +
            (delayMs/1000) + "秒");
    }

    private BottomAdPoolManager() {
        // 私有构造函数，单例模式
    }

    /** 根据高价广告位配置更新兜底池配置 */
    public void refreshConfig(HighEcpmPositionConfigBean configBean) {
        // A null bean is ignored, and the previous config and retry limit stay as they were.
        if (configBean == null) {
            return;
        }

        this.config = new BottomAdPoolConfig(configBean.PCd, configBean.CDZ);
        AdLog.d(LOG_TAG,"请求/刷新 兜底池配置成功");
        parsePositionTypes(config);

        // 根据新配置，动态更新重试次数
        for (Integer type : adPositionTypes) {
            int minCount = getMinCacheCount(type);
            // maxRetryCount only ever grows. For minimums of 3 and 1 it becomes max(2, 5, 3) = 5,
            // and a later config with smaller minimums does not lower it.
            int configRetryCount = minCount + 2;
            maxRetryCount = Math.max(maxRetryCount, configRetryCount);
        }
    }

    public void setConfig(BottomAdPoolConfig config) {
        if (config == null) {
            return;
        }

        // Unlike refreshConfig, this leaves maxRetryCount unchanged.
        this.config = config;

        AdLog.d(LOG_TAG,"请求兜底池配置成功");

        parsePositionTypes(config);
    }

    public void startFill() {
        if (config == null) {
            AdLog.w(LOG_TAG,"兜底池广告配置获取失败，无法启动");
            return;
        }

        // Checked in this order: no config, chain already running, then rerun waiting.
        if (isFilling()) {
            AdLog.w(LOG_TAG, "兜底池广告正在请求中，不需要重复启动");
            return;
        }

        if (isFillScheduled()) {
            AdLog.w(LOG_TAG, "兜底池广告正在延时重试等待中，不需要重复启动");
            return;
        }

        // An empty list means neither PSzw nor JGy has entries, so nothing runs and no retry is
        // scheduled.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolConfigsToFill = buildPoolItemList(config);
        if (!poolConfigsToFill.isEmpty()) {
            // 开始填充兜底池
            fillPool(poolConfigsToFill);
        } else {
            AdLog.w(LOG_TAG,"未启用兜底池功能，配置兜底池列表为空");
        }
    }

    /** 配置已过期时先重新请求配置，再启动填充 */
    public void fetchConfigAndStart() {
        // Asks S4A about the current high-eCPM config before choosing whether to call yQF first.
        if (isConfigExpired()) {
            AdLog.w(LOG_TAG,"兜底池配置已过期，重新请求服务器配置");

            // Both success and failure end in startFill; the returned list is not used here.
            ASY.ZKW().yQF(new ResultCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    handleConfigList(list);
                }

                @Override
                public void onFail(String msg) {
                    startFill();
                }

                private void handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    startFill();
                }
            });
        } else {
            startFill();
        }
    }

    /** 判断某个广告位是否启用兜底池 */
    public boolean isPoolEnabledFor(String adPositionId, PositionConfigBean bean) {
        GlobalConfigBean globalConfigBean = ConfigProvider2.getGlobalConfig();
        // Missing filter data turns the pool on by default.
        if (bean == null || globalConfigBean == null || globalConfigBean.basePoolConfigList == null || globalConfigBean.basePoolConfigList.size() == 0) {
            AdLog.w(LOG_TAG,"全局配置没有兜底池过滤配置，默认开启兜底池");

            return true;
        }

        // Dumps the whole filter table, but only in debug mode.
        if (SceneAdSdk.isDebugMode()) {
            StringBuilder builder = new StringBuilder();
            builder.append("当前全局兜底池过滤配置为：");
            for (GlobalConfigBean.PDG filter : globalConfigBean.basePoolConfigList) {
               builder.append("类型【").append(filter.PSzw).append("】:");
               if (filter.PCd != null) {
                   for (String id : filter.PCd) {
                       builder.append(id).append(", ");
                   }
               }
               builder.append("=======");
            }

            AdLog.d(LOG_TAG, builder.toString());
        }

        int currentAdType = bean.getAdPositionType();
        // The first filter whose PSzw equals the bean's type decides the result.
        for (GlobalConfigBean.PDG filter : globalConfigBean.basePoolConfigList) {
            if (currentAdType == filter.PSzw) {
                if (filter.PCd == null || filter.PCd.isEmpty()) {
                    AdLog.d(LOG_TAG, "当前广告类型：" + currentAdType + ", 没有配置广告位过滤规则，视为支持兜底池");
                    return true;
                }

                // The PCd list works as an exclusion list. If it holds "a1" and adPositionId is
                // "a1", the pool is off for that position; any other id leaves it on.
                boolean enabled = !filter.PCd.contains(adPositionId);
                AdLog.d(LOG_TAG, "检查当前广告位：" + adPositionId +
                    ", 类型：" + currentAdType +
                    ", 是否启用兜底池: " + enabled);
                return enabled;
            }
        }

        AdLog.d(LOG_TAG, "当前广告类型：" + currentAdType + ", 没有配置广告位过滤规则，视为支持兜底池");

        // A type with no matching filter also counts as enabled.
        return true;
    }

    /** 获取调度状态 */
    private boolean isFillScheduled() {
        return fillScheduled;
    }

    private boolean isFilling() {
        return filling.get();
    }

    /** 获取单例实例 */
    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    private int getCachedCount(int adPositionType) {
        // The position type is passed to CDZ as a string, together with false.
        return CDZ.dg8VD().PSzw(String.valueOf(adPositionType), false);
    }

}
