package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the GDT loaders: AdLoader's flow with the request in loadAd (or startLoad), the price the platform tells
 * at load (GDT gives it in fen, or only a level), the platform's extra info of the loaded ad, and the hooks through
 * which a loader tells its platform that its bid won or lost. The loaders call the same helpers under several names;
 * each name below is one of those.
 */
public abstract class AbstractAdLoader extends AdLoader {
    /** The application's context, for platform objects that must not hold an activity. */
    protected final Context application;
    /** Server bidding token of this request; empty for a plain (waterfall) request. */
    protected String attachInfo;
    protected String bidToken;
    protected String extraParam;
    /** Price (fen) sent to the platform when its bid wins: the price it told at load. */
    protected int winPrice;
    protected int winEcpm;
    /** Video sound: 0 leaves the platform's default, 1 mutes, anything else plays with sound. */
    protected int mutedConfig;
    /** Extra info of the loaded ad as the platform gives it (request id and the like). */
    protected Map<String, Object> extraInfo = new HashMap<>();

    protected AbstractAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
        // Falls back to the given context when it has no application context.
        this.application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected void loadAfterInit() {
        // loadAd, startLoad and load are one chain; a loader overrides whichever it uses. With
        // none overridden, load reports a failure and passes on to the next source.
        loadAd();
    }

    /** Sends the platform request. */
    protected void loadAd() {
        startLoad();
    }

    protected void startLoad() {
        load();
    }

    protected void load() {
        // The failure is recorded before loadNext, so it counts for this source.
        loadFailStat("没有实现加载");
        loadNext();
    }

    /** GDT loaders tell their kind through their callbacks; the base knows no kind. */
    @Override
    protected AdSourceType getAdSourceType() {
        // Stays ERROR unless a loader overrides it.
        return AdSourceType.ERROR;
    }

    /** The activity the ad is shown in: the worker's context, else the container's; null when neither is one. */
    protected Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Covers a worker built on the application context whose banner container sits in an
        // activity.
        if (params != null && params.getBannerContainer() != null && params.getBannerContainer().getContext() instanceof Activity) {
            return (Activity) params.getBannerContainer().getContext();
        }
        return null;
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    public boolean isShow() {
        return isShowed();
    }

    // ---- price and extra info of the loaded ad ----

    /** Stores the price the platform told at load: the price in fen, or when it gives none (negative) the level. */
    protected void setEcpmInfo(int ecpm, String ecpmLevel) {
        // For example, ecpm 150 gives 150 and ignores the level. ecpm -1 with level " 200 " gives
        // 200. ecpm -1 with level "abc" gives 0 and logs a warning.
        double price = ecpm;
        if (ecpm < 0) {
            price = 0;
            if (ecpmLevel != null && !ecpmLevel.trim().isEmpty()) {
                try {
                    price = Double.parseDouble(ecpmLevel.trim());
                } catch (NumberFormatException e) {
                    AdLog.w(AD_LOG_TAG, "ECPM 不是数字：" + ecpmLevel);
                }
            }
        }
        // Only a positive price replaces the stored ecpm; zero keeps the earlier value.
        if (price > 0) {
            this.ecpm = price;
        }
        // Rounded half up, so level "12.5" gives a win price of 13.
        winPrice = (int) Math.round(this.ecpm);
        winEcpm = winPrice;
        // Logs the raw ecpm and level, not the parsed price.
        AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " ecpm：" + ecpm + "，level：" + ecpmLevel);
    }

    protected void updateEcpm(int ecpm, String ecpmLevel) {
        setEcpmInfo(ecpm, ecpmLevel);
    }

    protected void setExtraInfo(Map<String, Object> info) {
        // Copied, so later changes to the caller's map do not show here. Null gives an empty map,
        // so extraInfo is never null.
        extraInfo = info != null ? new HashMap<>(info) : new HashMap<>();
    }

    protected void handleExtraInfo(Map<String, Object> info) {
        setExtraInfo(info);
    }

    protected void updateExtraInfo(Map<String, Object> info) {
        setExtraInfo(info);
    }

    /** Records the load result for the bidding statistics: the winning ADN, its price and the result type. */
    protected void recordLoadFail(String adnId, int price, int resultType) {
        // Despite the name, this logs any load result, and it only logs.
        AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId
                + " 加载结果：" + resultType + "，adn：" + adnId + "，ecpm：" + price);
    }

    protected void recordBidInfo(String adnId, int price, int resultType) {
        recordLoadFail(adnId, price, resultType);
    }

    protected void reportFail(String adnId, int price, int resultType) {
        recordLoadFail(adnId, price, resultType);
    }

    protected void reportError(String adnId, int price, int resultType) {
        recordLoadFail(adnId, price, resultType);
    }

    protected void reportLoadResult(String adnId, int price, int resultType) {
        recordLoadFail(adnId, price, resultType);
    }

    /** The loaded ad could not be shown: the listener hears it with the code and reason. */
    protected void notifyShowError(int code, String message) {
        // IAdListener2 gets the code and reason; a plain listener gets only the event; with no
        // listener, nothing happens.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    // ---- bidding results, told to the platform by the loaders that override these ----

    protected void notifyWin() {
    }

    /**
     * Every win name ends at notifyWin, which does nothing until a loader overrides it to tell its
     * platform.
     */
    protected void notifyWinPrice() {
        notifyWin();
    }

    protected void notifyBidWin() {
        notifyWin();
    }

    protected void sendWinNotification() {
        notifyWin();
    }

    protected void sendWinNotice() {
        notifyWin();
    }

    protected void notifyLoss(String winAdnId, int winPrice) {
    }

    /**
     * Every loss name ends at notifyLoss, which a loader overrides to tell its platform.
     */
    protected void sendLossNotice(String winAdnId, int winPrice) {
        notifyLoss(winAdnId, winPrice);
    }

    protected void notifyBidLoss(String winAdnId, int winPrice) {
        notifyLoss(winAdnId, winPrice);
    }

    protected void sendLossNotification(String winAdnId, int winPrice) {
        notifyLoss(winAdnId, winPrice);
    }

    /** Ties a platform view's release to its container: when the container leaves the window, onDestroy runs once. */
    protected static final class ViewLifecycleHelper {
        private ViewLifecycleHelper() {
        }

        public static void bindDestroy(ViewGroup container, View adView, Runnable onDestroy) {
            if (container == null || onDestroy == null) {
                return;
            }
            // Each call adds a listener, so binding the same container twice runs both actions.
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The listener removes itself first, so a later reattach and detach do not run
                    // onDestroy again.
                    v.removeOnAttachStateChangeListener(this);
                    onDestroy.run();
                }
            });
        }
    }
}
