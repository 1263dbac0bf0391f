/*
 * Loads a splash ad through the SDK's SplashAD in two phases. loadAd only fetches, and the SDK
 * callbacks then record eCPM and extra info on success or move on to the next source on failure.
 * Display happens later: doShow checks that the banner container can host the ad and shows it
 * there. The adLoaded flag decides whether a later no-ad callback counts as a load failure or a
 * show failure. Bid notifications and the raw ad JSON read the same splashAd, so they need loadAd
 * to have run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtSplashLoader extends AbstractAdLoader {
    /**
     * Created in loadAd and null until then; the bid notifications check for null, but
     * getRawAdJson does not.
     */
    private SplashAD  splashAd;
    /**
     * Set once onADLoaded fires, so a later onNoAD is treated as a failure to show rather than a
     * failure to load.
     */
    private boolean adLoaded;
    
    /**
     * Latch so onVideoFinish is sent at most once per loader, even though onADTick keeps firing.
     */
    private boolean videoFinished;


    private void showSplash(Activity activity) {
        // The && short-circuit keeps getBannerContainer from being called when params is null.
        boolean canAdShow = this.params != null&& this.params.getBannerContainer()!=null;
        if (activity == null || activity.isFinishing()) {
            canAdShow = false;
        }
        // This branch overwrites the earlier result, so the ad is shown only when params and the
        // container exist, the activity is present and not finishing, and the container is
        // attached to a window.
        if(canAdShow&&this.params.getBannerContainer().isAttachedToWindow()){
            canAdShow = true;
        }else {
            canAdShow = false;
        }
        AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADLoaded: " + ", canAdShow " + canAdShow);
        if (canAdShow) {
            splashAd.showAd(this.params.getBannerContainer());
        }else{
            AdLog.logError(null, "开屏容器不可见");
            // A display that cannot start is reported to the listener as a show error with code
            // -500, not as a load failure.
            notifyShowError(-500,"开屏容器不可见");
            showFailStat("开屏容器不可见");
        }
    }

    @Override
    protected void loadAd() {
        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADClicked: ");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADDismissed: ");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADExposure: ");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // eCPM is captured right after load, so bidding code can use it before the ad is
                // shown.
                setEcpmInfo(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded=true;
                setExtraInfo(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADPresent: ");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ticks report the remaining countdown, and the first tick at or below 900 ms
                // fires onVideoFinish; for example, ticks of 1850 then 850 fire on 850.
                if (millisUntilFinished <= 900) {
                    if (adListener != null&&!videoFinished) {
                        AdLog.logInfo(AD_LOG_TAG, "GDTLoader onADTick: " + millisUntilFinished);
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // These defaults apply when the SDK passes a null error: code 500 and an empty
                // message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AdLog.logError(AD_LOG_TAG, "GDTLoader onNoAD: " + errorCode + ", " + errorMsg);
                loadSucceed = false;
                // Once the ad is loaded, the failure concerns display, so the chain is not
                // advanced. Before load, the failure is recorded and loadNext tries the next
                // source.
                if (adLoaded) {
                    notifyShowError(errorCode,errorMsg);
                    showFailStat(errorCode+"-"+errorMsg) ;
                }else{
                    recordLoadFail("", 0, 3);
                    loadFailStat(errorCode+"-"+errorMsg) ;
                    loadNext();
                }

            }
        };
        // The constructor that takes attachInfo is used only when attachInfo is non-empty.
        if(TextUtils.isEmpty(attachInfo)) {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000);
        }else{
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000, attachInfo);
        }
        // Fetches without displaying; showAd in showSplash later puts the fetched ad into the
        // container.
        splashAd.fetchAdOnly();
    }

    @Override
    protected void notifyBidWin() {
        if (splashAd != null) {
            // Reports the winning price held in winPrice to the SDK.
            splashAd.sendWinNotification(winPrice);
        }
    }


    @Override
    protected void notifyBidLoss(String secondAdNetworkName, int secondPrice) {

        if (splashAd != null) {

            AdLog.logDebug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，输给第三方ADN：" + secondAdNetworkName + "，输给的ecpm：" + secondPrice);
            // Passes the rival network's name and price to the SDK, with the middle argument 1 as
            // given.
            splashAd.sendLossNotification(secondPrice, 1, secondAdNetworkName);
        }
    }


    @Override
    protected void doShow(Activity activity) {
        showSplash(activity);
    }

    // Walks the SDK's internal fields by reflection to reach the raw ad JSON
    protected JSONObject getRawAdJson() throws Throwable {
        // Each hop reads a named field declared on the given class of the previous object. A null
        // splashAd or a null at any step throws, and the Throwable reaches the caller.
        Object mAdListenerAdapter = ReflectionUtils.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), "a");
        Object p = ReflectionUtils.getFieldValue(mAdListenerAdapter, mAdListenerAdapter.getClass(), "c");
        Object mUnifiedSplashAD = ReflectionUtils.getFieldValue(p, p.getClass(), "c");
        Object mUnifiedSplashADDelegate = ReflectionUtils.getFieldValue(mUnifiedSplashAD, mUnifiedSplashAD.getClass(), "v");
        Object adData = ReflectionUtils.getFieldValue(mUnifiedSplashADDelegate, mUnifiedSplashADDelegate.getClass(), "j");
       return (JSONObject) ReflectionUtils.getFieldValue(adData, adData.getClass().getSuperclass(), "L");
    }

    public GdtSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The advertiser info is the raw JSON from getRawAdJson, and its failures pass on
        // unchanged.
        return getRawAdJson();
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // True because onADLoaded stores the SDK's eCPM through setEcpmInfo.
        return true;
    }
}
