package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.IConstants;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AdCacheManager;
import unnamed.AdLoadChannel;
import unnamed.AdLoaderFactory;
import unnamed.AdLoaderFactory2;
import unnamed.AdLog;
import unnamed.AdShowStats;
import unnamed.AdSourceManager;
import unnamed.AdStrategyManager;
import unnamed.ArpuCenter;
import unnamed.BaiduExpressLoader;
import unnamed.BaiduFeedAdLoader;
import unnamed.BaiduFeedAdLoader2;
import unnamed.BaiduFeedLoader;
import unnamed.BaiduFeedLoader2;
import unnamed.BaiduFeedLoader3;
import unnamed.BaiduFullScreenLoader;
import unnamed.BaiduInterstitialLoader;
import unnamed.BaiduRewardVideoLoader;
import unnamed.BaiduSplashLoader;
import unnamed.CachedAd;
import unnamed.ConfigProvider2;
import unnamed.CsjInteractionLoader;
import unnamed.CsjNativeLoader;
import unnamed.CsjRewardVideoLoader;
import unnamed.DailyArpuCenter;
import unnamed.EmptyAdLoader;
import unnamed.FullScreenVideoLoader;
import unnamed.FullScreenVideoLoader2;
import unnamed.KsBannerLoader;
import unnamed.KsInterstitialLoader2;
import unnamed.KuaiShouFullScreenVideoLoader;
import unnamed.KuaiShouSplashLoader;
import unnamed.PositionLoaderPool;
import unnamed.RewardVideoLoader;
import unnamed.TtBannerAdWorker;

/**
 * Loads and shows the ad of one ad position (scene) for the app: it reads the position's config, builds one loader
 * per configured platform code id (in the config's order; when an ad auto-strategy has been fetched, the code ids
 * it leaves out are skipped) and runs them as a chain, through the position's load channel, until one loads. A
 * position whose config enables the cache keeps its loaded ad in AdCacheManager until it is shown, and the next
 * request is served from there. Each show is counted (AdShowStats) and told to the ARPU centres. The app's
 * listener hears load, show, click, close and reward through this worker.
 */
public class AdWorker {
    /**
     * Log tag shared by every worker; getLogTag appends the position so lines of one position can
     * be told apart.
     */
    private static final String TAG = "xmscenesdk_AdWorker";

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AdLoader> loaders = new ArrayList<>();
    private AdLoader succeedLoader;
    /**
     * True from load() until the load settles. While it is true a second load() does nothing, and
     * failLater clears it only inside its posted task.
     */
    private boolean loading;
    /**
     * Set by destroy() and never cleared. After it, load, show and every ChainListener callback
     * return at once, so a destroyed worker cannot be reused.
     */
    private boolean destroyed;
    /**
     * A new id for each load(), handed to every loader that load builds, so one chain's loaders
     * share it and the next load's do not.
     */
    private String sessionId;
    private PositionConfigBean config;
    /** The loader this worker's load was submitted with to the position's load channel, until the load settles. */
    private AdLoader pooledLoader;
    /**
     * Shared by all workers and created on the first recorded show, not at class load.
     */
    private static DailyArpuCenter dailyArpuCenter;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        // Loaders are always given a non-null params object, even an empty one.
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    /** Loads the ad. */
    public void load() {
        // A load already in flight is never restarted or doubled.
        if (destroyed || loading) {
            return;
        }
        loading = true;
        // Drops the last load's result before anything new is built. releaseLoaders spares a
        // cached ad that has not been shown.
        succeedLoader = null;
        releaseLoaders();
        sessionId = UUID.randomUUID().toString();
        String position = request.getAdPosition();
        // Kept in a field because isInStrategy and ChainListener.onAdLoaded read it later, so it
        // must be set before either runs.
        config = AdConfigCenter.getInstance().getPositionConfig(position);
        if (config == null || config.getAdConfig() == null || config.getAdConfig().isEmpty()) {
            // Posted rather than called, so the listener hears the failure after load() returns,
            // the same as a failure from the network.
            failLater("广告位[" + position + "]没有配置");
            return;
        }
        // The cache is checked before the strategy filter, so a hit skips building the chain
        // entirely.
        if (config.isEnableCache() && loadFromCache(position)) {
            return;
        }
        AdLoader previous = null;
        for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
            if (!isInStrategy(item)) {
                AdLog.i(TAG, "广告位[" + position + "]的代码位" + item.getAdId() + "不在自动策略内，跳过");
                continue;
            }
            AdSource source = AdSourceManager.getInstance().getSource(item.getAdPlatform());
            // One listener per loader, so each event can be tied to the loader that sent it. The
            // listener is needed to build the loader, so it learns its loader only afterwards.
            ChainListener chainListener = new ChainListener();
            AdLoader loader = createLoader(source, item, chainListener);
            if (loader == null) {
                AdLog.w(TAG, "广告位[" + position + "]不支持的广告源：" + item.getAdPlatform() + "，类型：" + item.getAdType());
                // an empty loader fails at once and records why, and the chain goes on
                loader = new EmptyAdLoader(context, source, item, chainListener, params, sessionId) {
                };
            }
            chainListener.loader = loader;
            loader.setSceneAdId(position);
            // Links the loaders in config order, with skipped code ids left out. Only the head is
            // started and each loader hands on to its next.
            if (previous != null) {
                previous.setNextLoader(loader);
            }
            previous = loader;
            loaders.add(loader);
        }
        if (loaders.isEmpty()) {
            failLater("广告位[" + position + "]没有可用的广告源");
            return;
        }
        AdLog.i(TAG, "广告位[" + position + "]开始加载，共" + loaders.size() + "个代码位");
        // Only the chain's head goes to the channel. If the channel refuses it, the loaders just
        // built are destroyed and the caller hears a failure.
        if (!PositionLoaderPool.of(position).submit(loaders.get(0))) {
            releaseLoaders();
            failLater("广告位[" + position + "]正在加载中");
            return;
        }
        // Set only after an accepted submit, so releasePooled only ever gives back what the
        // channel took.
        pooledLoader = loaders.get(0);
    }

    /**
     * Serves the load from the position's cached ad, when one is there and not yet shown: the ad's events come to
     * this worker from now on.
     */
    private boolean loadFromCache(String position) {
        CachedAd cached = AdCacheManager.getInstance().get(position);
        // Only an unshown AdLoader is reused. Anything else, including an empty cache, falls
        // through to a fresh chain.
        if (!(cached instanceof AdLoader) || ((AdLoader) cached).isShowed()) {
            return false;
        }
        AdLoader loader = (AdLoader) cached;
        AdLog.i(TAG, "广告位[" + position + "]使用缓存的广告，代码位：" + loader.getPositionId());
        ChainListener chainListener = new ChainListener();
        chainListener.loader = loader;
        loader.setAdListener(chainListener);
        loaders.add(loader);
        // Posted so load() returns first. pooledLoader stays null on this path, so releasePooled
        // does nothing for a cache hit.
        mainHandler.post(chainListener::onAdLoaded);
        return true;
    }

    /**
     * Whether the ad auto-strategy keeps a code id: with no strategy fetched, or none for the code id's strategy id
     * (or, when it names none, for the position's type), it stays; else it stays when the strategy has a price band
     * for its platform and configured ecpm, whose bounds it takes.
     */
    private boolean isInStrategy(PositionConfigBean.PositionConfigItem item) {
        AutoStrategyConfig strategyConfig = ConfigProvider2.getConfig();
        if (strategyConfig == null) {
            return true;
        }
        String strategyId = item.getAutoStrategyId();
        // control id 5 matches the strategy by the position's type, any other by the strategy id
        int adControlId = TextUtils.isEmpty(strategyId) ? 5 : 0;
        int positionType = config.getAdPositionType();
        if (!AdStrategyManager.hasStrategy(adControlId, strategyId, positionType)) {
            return true;
        }
        AdStrategyManager.StrategyMatch match = AdStrategyManager.getStrategy(adControlId, strategyId, positionType,
                item.getEcpm(), item.getAdPlatform());
        // A strategy exists but has no band for this platform and ecpm, so the code id is dropped.
        if (match.configItem == null) {
            return false;
        }
        // The matched strategy id and bid bounds are written into the config item itself, which
        // the loader is then built from.
        item.setAutoStrategyId(match.strategyId);
        item.setBidPriceLow(match.configItem.getBidPriceLow());
        item.setBidPriceHigh(match.configItem.getBidPriceHigh());
        return true;
    }

    /** Counts the show and tells the ARPU centres of it. */
    private void recordShow(AdLoader loader) {
        AdShowStats.getInstance().recordShow(loader);
        AdShowStats.getInstance().recordPlacementShow(request.getAdPosition());
        // no upload of changed ARPU values exists in this build
        ArpuCenter.getInstance().onAdShow(loader, null);
        // Lazy creation under the class lock, so concurrent first shows build only one centre.
        synchronized (AdWorker.class) {
            if (dailyArpuCenter == null) {
                dailyArpuCenter = new DailyArpuCenter();
            }
        }
        dailyArpuCenter.onAdShow(loader, null);
    }

    /** The load has settled (loaded, failed or stopped): the position's load channel takes another. */
    private void releasePooled(boolean destroy) {
        // Clears the field after the first release. A load that settled and is later destroyed is
        // released only once.
        if (pooledLoader != null) {
            // destroy is true only when called from destroy(). A settled load passes false and
            // keeps its loader.
            PositionLoaderPool.of(request.getAdPosition()).release(pooledLoader, destroy);
            pooledLoader = null;
        }
    }

    /**
     * The loader for a platform code id. Sources and ad types without a loader in this build give null, and the
     * position goes on with its other code ids.
     */
    private AdLoader createLoader(AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener chainListener) {
        // A null here becomes an EmptyAdLoader in load(), so an unknown platform never breaks the
        // chain.
        if (source == null) {
            return null;
        }
        // the loader kinds of each platform, by the ad type numbers of the loader factories (AdLoaderFactory3 for Baidu)
        int adType = item.getAdType();
        switch (source.getSourceType()) {
            case IConstants.AdSourceNames.BAIDU:
                switch (adType) {
                    case 2:
                        return new BaiduFeedLoader(context, source, item, chainListener, params, sessionId);
                    case 3:
                        return new BaiduSplashLoader(context, source, item, chainListener, params, sessionId);
                    case 4:
                        return new BaiduInterstitialLoader(context, source, item, chainListener, params, sessionId);
                    case 6:
                        return new BaiduRewardVideoLoader(context, source, item, chainListener, params, sessionId);
                    case 7:
                        // no longer served by Baidu: fails over to the next code id
                        return new BaiduFeedAdLoader(context, source, item, chainListener, params, sessionId);
                    case 8:
                        return new RewardVideoLoader(context, source, item, chainListener, params, sessionId);
                    case 9:
                        return new BaiduFeedAdLoader2(context, source, item, chainListener, params, sessionId);
                    case 10:
                        return new BaiduFeedLoader2(context, source, item, chainListener, params, sessionId);
                    case 11:
                        return new BaiduFeedLoader3(context, source, item, chainListener, params, sessionId);
                    case 13:
                        return new BaiduFullScreenLoader(context, source, item, chainListener, params, sessionId);
                    case 14:
                        return new BaiduExpressLoader(context, source, item, chainListener, params, sessionId);
                    default:
                        return null;
                }
            case IConstants.AdSourceNames.GDT:
                // Every GDT ad type goes through the factory. A type it does not build gives null
                // and falls back the same way.
                return AdLoaderFactory.createLoader(context, source, item, chainListener, params, sessionId);
            case IConstants.AdSourceNames.CSJ:
                // CSJ (Pangle) loaders, by Baidu's numbers; 7 is the second full-screen kind
                switch (adType) {
                    case 2:
                        return new CsjNativeLoader(context, source, item, chainListener, params, sessionId);
                    case 4:
                        return new CsjInteractionLoader(context, source, item, chainListener, params, sessionId);
                    case 5:
                        return new TtBannerAdWorker(context, source, item, chainListener, params, sessionId);
                    case 6:
                        return new CsjRewardVideoLoader(context, source, item, chainListener, params, sessionId);
                    case 7:
                        return new FullScreenVideoLoader2(context, source, item, chainListener, params, sessionId);
                    case 13:
                        return new FullScreenVideoLoader(context, source, item, chainListener, params, sessionId);
                    default:
                        return null;
                }
            case IConstants.AdSourceNames.KUAISHOU:
                // as AdLoaderFactory2
                switch (adType) {
                    case 1:
                        return new KuaiShouSplashLoader(context, source, item, chainListener, params, sessionId);
                    case 3:
                        return new KuaiShouFullScreenVideoLoader(context, source, item, chainListener, params, sessionId);
                    case 4:
                        return new KsInterstitialLoader2(context, source, item, chainListener, params, sessionId);
                    case 10:
                        return new KsBannerLoader(context, source, item, chainListener, params, sessionId);
                    // Unlike the other platforms, unmatched Kuaishou types are not dropped here
                    // but handed to the factory.
                    default:
                        // the other kinds (2 reward video, ...) through the Kuaishou factory
                        return AdLoaderFactory2.createLoader(context, source, item, chainListener, params, sessionId);
                }
            default:
                return null;
        }
    }

    /** Shows the loaded ad. */
    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        // Showing before a successful load reports a show failure to the listener instead of
        // throwing.
        if (succeedLoader == null) {
            AdLog.w(TAG, "广告位[" + request.getAdPosition() + "]未加载成功，不能展示");
            notifyShowFailed(new ErrorInfo(-1, "广告未加载"));
            return;
        }
        // succeedLoader is kept after showing. isReady turns false once the loader reports it was
        // shown.
        succeedLoader.show(activity);
    }

    /** Releases the loaders; no callback reaches the listener afterwards. */
    public void destroy() {
        destroyed = true;
        // The listener is cleared first, so nothing the releases below trigger reaches the app.
        listener = null;
        releasePooled(true);
        releaseLoaders();
        // Drops posted failLater and cache-hit tasks that have not run yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The loader whose ad loaded, or null. */
    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    public boolean isReady() {
        return succeedLoader != null && !succeedLoader.isShowed();
    }

    /** Records that the app asked for this position's ad (the "get" of the position's funnel). */
    public void trackMGet() {
        AdLog.logEvent(TAG, "广告位[" + request.getAdPosition() + "]发起获取");
    }

    public String getLogTag() {
        return TAG + "_" + request.getAdPosition();
    }

    private void releaseLoaders() {
        // Matches the cache entry by identity. Only the exact cached loader, still unshown,
        // survives.
        CachedAd cached = AdCacheManager.getInstance().get(request.getAdPosition());
        for (AdLoader loader : loaders) {
            // an ad kept in the cache and not yet shown lives on for the next request
            if (loader == cached && !loader.isShowed()) {
                continue;
            }
            loader.destroy();
        }
        loaders.clear();
    }

    private void failLater(String message) {
        AdLog.e(TAG, message);
        mainHandler.post(() -> {
            loading = false;
            if (listener != null) {
                listener.onAdFailed(message);
            }
        });
    }

    private void notifyShowFailed(ErrorInfo errorInfo) {
        // Detailed listeners get the ErrorInfo. Plain ones get the no-argument form and lose the
        // code.
        if (listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdShowFailed(errorInfo);
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    /**
     * Listener given to each loader: it notes the loader that loaded and passes every event to the app's listener
     * while the worker lives.
     */
    private class ChainListener implements IAdListener2 {
        /**
         * Null until set right after the loader is constructed.
         */
        AdLoader loader;

        @Override
        public void onAdLoaded() {
            if (destroyed) return;
            loading = false;
            succeedLoader = loader;
            // Frees the position's channel but keeps the loader alive, since it holds the ad to
            // show.
            releasePooled(false);
            // Cached only when the position enables it and the loader supports it. The entry then
            // outlives this worker until it is shown.
            if (config != null && config.isEnableCache() && loader.isSupportCache()) {
                AdCacheManager.getInstance().put(request.getAdPosition(), loader);
            }
            if (listener != null) listener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String errMsg) {
            if (destroyed) return;
            loading = false;
            releasePooled(false);
            if (listener != null) listener.onAdFailed(errMsg);
        }

        @Override
        public void onAdClicked() {
            if (!destroyed && listener != null) listener.onAdClicked();
        }

        @Override
        public void onAdShowed() {
            if (destroyed) return;
            // The show is counted before the app is told, and it is counted even with no listener.
            recordShow(loader);
            if (listener != null) listener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            if (!destroyed) notifyShowFailed(new ErrorInfo(-1, "广告展示失败"));
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (!destroyed) notifyShowFailed(errorInfo);
        }

        @Override
        public void onAdClosed() {
            if (!destroyed && listener != null) listener.onAdClosed();
        }

        @Override
        public void onRewardFinish() {
            if (!destroyed && listener != null) listener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (!destroyed && listener != null) listener.onSkippedVideo();
        }

        @Override
        public void onVideoFinish() {
            if (!destroyed && listener != null) listener.onVideoFinish();
        }

        @Override
        public void onStimulateSuccess() {
            if (!destroyed && listener != null) listener.onStimulateSuccess();
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            // A plain IAdListener has no such callback, so the event is dropped for it.
            if (!destroyed && listener instanceof IAdListener2) ((IAdListener2) listener).onStimulateFail(errorInfo);
        }

        @Override
        public void onAdExtraReward(Object rewardItem) {
            if (!destroyed && listener instanceof IAdListener2) ((IAdListener2) listener).onAdExtraReward(rewardItem);
        }

        @Override
        public void onAdEvent(Object data) {
            if (!destroyed && listener != null) listener.onAdEvent(data);
        }
    }
}
