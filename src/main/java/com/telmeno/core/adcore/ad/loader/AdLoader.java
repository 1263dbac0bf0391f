package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import unnamed.AdLog;
import unnamed.AdMarqueeBanner;
import unnamed.AdView;
import unnamed.BannerAdView;
import unnamed.BannerAdView2;
import unnamed.CachedAd;
import unnamed.NativeAdData;
import unnamed.NativeAdStyle7View;
import unnamed.NativeAdTemplate;
import unnamed.NativeInteractionAdView;
import unnamed.NewsBannerView;
import unnamed.SingleImageBannerView;

/**
 * One platform code id of an ad position, loaded and shown through that platform's SDK. The loaders of a position
 * form a chain: a loader that fails hands over to the next one (loadNext); when the last one fails the listener
 * hears onAdFailed.
 */
public abstract class AdLoader implements CachedAd {
    protected final Context context;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected IAdListener adListener;
    protected final AdWorkerParams params;
    /** The platform's code id. */
    protected String positionId;
    /** Loader kind within the platform. */
    protected int adType;
    /** Id of this request, shared by the loaders of one AdWorker load. */
    protected final String sessionId;
    protected final String AD_LOG_TAG;
    /**
     * Cleared again by loadNext.
     */
    protected boolean loadSucceed;
    protected boolean showed;
    /**
     * Once set, requestAd, show and loadNext do nothing.
     */
    protected boolean destroyed;
    /** Price of the loaded ad in fen per thousand shows, when the platform tells it. */
    protected double ecpm;
    protected String sceneAdId;
    /** Order of this loader among the loaders of its position, for the load log; 0 when no order is given. */
    protected int weight;
    /** Statistics record of this loader's ad. */
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    /** The loaded self-rendered (native) ad, for the loaders that draw their ad themselves. */
    protected NativeAdData<?> nativeAdData;
    /** Style number of the view a native ad is drawn in (the position config's style, unless the loader sets one). */
    protected int adStyle;

    private AdLoader nextLoader;
    private String lastFailMessage;
    /**
     * Handler on the main looper. destroy clears everything posted to it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Without a position config item, the code id stays null and adType, ecpm and adStyle stay 0.
     */
    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String sessionId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sessionId = sessionId;
        // The statistics record carries the session id, so all loaders of one AdWorker load report
        // the same request id.
        mStatisticsAdBean.setPlacementRequestId(sessionId);
        if (positionConfigItem != null) {
            this.positionId = positionConfigItem.getAdId();
            this.adType = positionConfigItem.getAdType();
            this.ecpm = positionConfigItem.getEcpm();
            this.adStyle = positionConfigItem.getAdStyle();
        }
        // The log tag ends in the source type, or in nothing when there is no source.
        this.AD_LOG_TAG = "xmscenesdk_AD_LOAD_" + (source != null ? source.getSourceType() : "");
    }

    /**
     * Starts this loader: the platform request runs through loadAfterInit, on the main thread (a load channel
     * starts loaders from its own threads).
     */
    public void requestAd() {
        // A destroyed loader never starts, even when reached through the chain.
        if (destroyed) {
            return;
        }
        // A call from another thread is reposted to the main looper and returns at once. destroy
        // drops the repost if it runs first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::requestAd);
            return;
        }
        AdLog.i(AD_LOG_TAG, "开始加载 " + getSource().getSourceType() + " 代码位：" + positionId + "，类型：" + adType);
        // A throwing loadAfterInit counts as a load failure and moves the chain on, so one broken
        // platform does not stop the position.
        try {
            loadAfterInit();
        } catch (Exception e) {
            loadFailStat("加载异常：" + e);
            loadNext();
        }
    }

    /**
     * Sends the platform request; its callbacks report to adListener or call loadNext.
     */
    protected abstract void loadAfterInit();

    /**
     * Shows the loaded ad.
     */
    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        // Set before doShow, so isShowed is true even when the platform show then fails.
        showed = true;
        doShow(activity);
    }

    protected abstract void doShow(Activity activity);

    protected abstract AdSourceType getAdSourceType();

    /**
     * This loader failed: the next loader of the chain runs, or the listener hears that all failed.
     */
    protected void loadNext() {
        if (destroyed) {
            return;
        }
        loadSucceed = false;
        // The next loader is read now, so a setNextLoader after this call does not change which
        // loader runs.
        final AdLoader next = nextLoader;
        // Posted, not called, so the next loader starts after the failing platform callback has
        // returned. destroy drops this post while it is still pending.
        mainHandler.post(() -> {
            if (next != null) {
                next.requestAd();
            } else if (adListener != null) {
                // The listener hears the last recorded failure, or "no ad" when none was recorded.
                adListener.onAdFailed(lastFailMessage != null ? lastFailMessage : "no ad");
            }
        });
    }

    /** Records a load failure of this loader. */
    protected void loadFailStat(String message) {
        lastFailMessage = message;
        // The message is copied forward, so if the next loader fails without recording a reason,
        // the chain still reports this one.
        if (nextLoader != null) {
            nextLoader.lastFailMessage = message;
        }
        AdLog.e(AD_LOG_TAG, "加载失败 " + getSource().getSourceType() + " 代码位：" + positionId + "，原因：" + message);
    }

    /** Records a show failure of this loader. */
    protected void showFailStat(String message) {
        AdLog.e(AD_LOG_TAG, "展示失败 " + getSource().getSourceType() + " 代码位：" + positionId + "，原因：" + message);
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public void setSceneAdId(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    public int getPositionType() {
        return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
    }

    public double getEcpm() {
        return ecpm;
    }

    /** The ecpm the loader is ranked by: the platform's price once loaded, else the configured one. */
    public double getEcpmByProperty() {
        return ecpm;
    }

    /** The configured priority level of this loader's code id. */
    public int getPriorityS() {
        return positionConfigItem != null ? positionConfigItem.getPriority() : 0;
    }

    public int getWeightL() {
        return weight;
    }

    /**
     * Off by default. A loader turns it on by overriding.
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * Off by default. A loader turns it on by overriding.
     */
    public boolean isSupportCache() {
        return false;
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isShowed() {
        return showed;
    }

    /**
     * Null unless a loader overrides it. Callers must handle a Throwable.
     */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * Draws the loaded native ad in the worker's banner container, in the view of adStyle; the view reports the
     * show, clicks and close to the ad's listener. Without an ad or a container the show fails.
     */
    protected void renderNativeView() {
        // No params or no banner container counts as no container.
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            showFailStat(nativeAdData == null ? "没有加载到信息流广告" : "没有广告容器");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        // Cleared first, so the new ad replaces whatever the container showed before.
        container.removeAllViews();
        createNativeAdView(adStyle, container).bindAd(nativeAdData);
    }

    /**
     * The view of a native ad style, numbered as AdViewFactory2 numbers them; a style without its own view here
     * gets the template that needs no image.
     */
    private AdView createNativeAdView(int style, ViewGroup container) {
        Context viewContext = container.getContext();
        // Only these style numbers have their own view. 0, the style when none is configured, and
        // any other number fall to NativeAdTemplate.
        switch (style) {
            case 13:
                return new NativeAdStyle7View(viewContext, container);
            case 36:
                return new NewsBannerView(viewContext, container);
            case 37:
                return new SingleImageBannerView(viewContext, container);
            case 39:
                return new BannerAdView(viewContext, container);
            case 43:
                return new BannerAdView2(viewContext, container);
            case 56:
                return new AdMarqueeBanner(viewContext, container);
            default:
                return new NativeAdTemplate(viewContext, container);
        }
    }

    /**
     * Shows the loaded native ad as an interstitial over the activity's content; its close button takes it away.
     * Without an ad or an activity the show fails.
     */
    protected void renderNativeInteraction(Activity activity) {
        // A missing activity counts as having no page to show on.
        ViewGroup content = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (nativeAdData == null || content == null) {
            showFailStat(nativeAdData == null ? "没有加载到信息流广告" : "没有可展示的页面");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        new NativeInteractionAdView(activity, content).bindData(nativeAdData);
    }

    public void destroy() {
        // The flag comes first, so later requestAd, show and loadNext return at once. The listener
        // is dropped so late platform callbacks reach nobody, and pending posts are removed.
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
