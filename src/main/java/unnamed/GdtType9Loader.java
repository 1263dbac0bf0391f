/*
 * Loads one GDT self-rendered feed ad, wraps it in GdtNativeAdWrapper as nativeAdData, and on show
 * hands the drawing to renderNativeView. An empty answer and onNoAD both move on to the next
 * source, but only onNoAD also reports an error. The kept nativeAd answers the bidding win and
 * loss notices and is destroyed together with the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

/**
 * GDT ad type 9 of AdLoaderFactory: a self-rendered feed ad (NativeUnifiedAD), drawn in the worker's banner
 * container in the position's style (9 to 11 are feed kinds in Baidu's numbering too).
 */
public class GdtType9Loader extends AbstractAdLoader {

    /**
     * Stays null until a non-empty answer arrives. The win and loss notices and destroy do nothing
     * while it is null.
     */
    private NativeUnifiedADData nativeAd;

    public GdtType9Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        super(context, source, item, listener, adParams, selfRequestId);
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // An empty answer counts as no ad, so the next source is tried.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    return;
                }
                AdLog.d(AD_LOG_TAG, "GDTLoader onADLoaded");
                nativeAd = ads.get(0);
                // Price and extra info are stored before loadSucceed is set and the listener is
                // told, so they are ready when the load is announced.
                updateEcpm(nativeAd.getECPM(), nativeAd.getECPMLevel());
                updateExtraInfo(nativeAd.getExtraInfo());
                // The wrapper exists before the listener hears of the load, since it may read it at once.
                nativeAdData = new GdtNativeAdWrapper(nativeAd, adListener);
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError e) {
                AdLog.d(AD_LOG_TAG, "GDTLoader onNoAD: " + e.getErrorCode());
                reportError("", 0, 3);
                loadNext();
                loadFailStat(e.getErrorCode() + "-" + e.getErrorMsg());
            }
        };
        // With a bid token the ad is requested for that bid; without one the position is requested
        // plainly.
        NativeUnifiedAD unifiedAD = TextUtils.isEmpty(bidToken)
                ? new NativeUnifiedAD(application, positionId, listener)
                : new NativeUnifiedAD(application, positionId, listener, bidToken);
        // One ad is requested, and only the first element of the answer is used.
        unifiedAD.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected void sendWinNotification() {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void sendLossNotification(String adnName, int ecpm) {
        if (nativeAd != null) {
            // The arguments are the winning price, reason code 1 and the winning network's name.
            nativeAd.sendLossNotification(ecpm, 1, adnName);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            // After the base cleanup, the platform ad is released if one was ever loaded.
            nativeAd.destroy();
        }
    }
}
