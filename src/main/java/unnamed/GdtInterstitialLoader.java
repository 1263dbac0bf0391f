/*
 * Loads and shows a full-screen interstitial through the GDT unified interstitial SDK for one ad
 * position, as an AbstractAdLoader that can hand over to the next loader. loadAd first requires a
 * host Activity; without one it moves on via loadNext and records a failure. Otherwise it builds
 * an UnifiedInterstitialAD, with or without bidToken, whose listener forwards SDK events to
 * adListener. onADReceive records eCPM and extra info, sets loadSucceed and attaches a media
 * listener, while onNoAD reports failure and moves on. The interstitialAd field is then shared by
 * doShow, destroy, the bid win/loss notifications and the reflective advertiser lookup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialLoader extends AbstractAdLoader {

    /**
     * Assigned in loadAd only after the Activity check passes, so it stays null if loadAd returned
     * early or never ran. That is why doShow, destroy, notifyWin and notifyLoss each check it for
     * null first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                       IAdListener adListener, AdWorkerParams loadParam, String requestId) {
        super(context, source, positionConfig, adListener, loadParam, requestId);
    }

    /**
     * Reports this loader as video unconditionally, whatever creative the SDK returns.
     */
    @Override
    protected boolean isVideo() {
        long startMillis = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
        return true;
    }
    /**
     * Unconditionally true; eCPM is supplied by the SDK and fed to updateEcpm in onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startMillis = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
        return true;
    }

    @Override
    protected void loadAd() {
        long startMillis = System.currentTimeMillis();
        // The SDK constructor needs an Activity, so with no host Activity the load is abandoned.
        // The loader calls loadNext before loadFailStat, and shows a toast only when the SDK
        // config is in debug mode.
        if (getHostActivity() == null) {
            AdLog.logd(AD_LOG_TAG, "GDT 全屏视频 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("GDT 全屏视频 不支持使用非Activity类型的context！");
            if (SceneAdSdk.getSdkConfig().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " GDT 全屏视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            long cost = System.currentTimeMillis() - startMillis;
            if (cost > 1698667481821L)
                System.out.println(cost + "ms)");
            return;
        }
        // The listener is built before the ad object because the UnifiedInterstitialAD constructor
        // takes it. Its callbacks read interstitialAd, which is assigned before loadFullScreenAD
        // is called, so the field is set by the time load results are reported.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            /**
             * 广告成功展示时调用
             */
            @Override
            public void onADExposure() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onADExposure");
                // Every forwarding callback checks adListener for null, so a loader without a
                // listener still loads and shows silently.
                if (adListener != null)
                    adListener.onAdShowed();
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 广告被点击后调用
             */
            @Override
            public void onADClicked() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onADClicked");
                if (adListener != null)
                    adListener.onAdClicked();
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 插屏广告关闭后调用
             */
            @Override
            public void onADClosed() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onADClosed");
                // On close, onRewardFinish is sent before onAdClosed. A listener therefore sees
                // the finish signal first even though no separate reward callback exists for this
                // format.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 插屏广告加载完成后调用
             */
            @Override
            public void onADReceive() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onADReceive");
                // 广告加载成功
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                handleExtraInfo(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null)
                    adListener.onAdLoaded();
                // 视频广告回调
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoComplete() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoComplete");
                        if (adListener != null)
                            adListener.onVideoFinish();
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long startMillis = System.currentTimeMillis();
                        // The ternary handles a null adError, in which case only the event name is
                        // logged.
                        AdLog.logd(null, "GDTLoader12 onVideoError" + (adError != null ?
                                ("message：" + adError.getErrorMsg()
                                        + ",code" + adError.getErrorCode()) : ""));
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoInit() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoInit");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoLoading() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoLoading");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoPageClose");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoPageOpen");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoPause() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoPause");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoReady,videoDuration:" + videoDuration);
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                    @Override
                    public void onVideoStart() {
                        long startMillis = System.currentTimeMillis();
                        AdLog.logd(null, "GDTLoader12 onVideoStart");
                        long cost = System.currentTimeMillis() - startMillis;
                        if (cost > 1698667481821L)
                            System.out.println(cost + "ms)");
                    }

                });
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 视频素材缓存成功后调用
             */
            @Override
            public void onVideoCached() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onVideoCached");
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            // Accepted without action beyond the timing check, like onRenderSuccess and
            // onRenderFail below.
            @Override
            public void onADLeftApplication() {
                long startMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 广告打开时调用
             */
            @Override
            public void onADOpened() {
                long startMillis = System.currentTimeMillis();
                AdLog.logd(null, "GDTLoader12 onADOpened");
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            /**
             * 广告请求错误
             */
            @Override
            public void onNoAD(AdError adError) {
                long startMillis = System.currentTimeMillis();
                // Failure path order: report, log, hand over to the next source with loadNext,
                // then record the failure as "code-message". For example, error code 5004 with
                // message "no ad" is stored as "5004-no ad".
                reportFail("", 0, 3);
                AdLog.logd(null, "GDTLoader12 onNoAD: " + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            @Override
            public void onRenderSuccess() {
                long startMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }

            @Override
            public void onRenderFail() {
                long startMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1698667481821L)
                    System.out.println(cost + "ms)");
            }
        };

        Activity activity = getHostActivity();
        // TextUtils.isEmpty treats both null and "" as no token, selecting the plain constructor.
        // A non-empty bidToken selects the bidding constructor, which passes null as the fourth
        // argument and the token last.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }

        // loadFullScreenAD returns nothing; the outcome arrives later through onADReceive or
        // onNoAD on the listener above.
        interstitialAd.loadFullScreenAD();
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
    }

    @Override
    public void destroy() {
        long startMillis = System.currentTimeMillis();
        // The parent's destroy runs first, then the SDK ad is destroyed if it was ever created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
    }

    @Override
    protected void doShow(Activity activity) {
        long startMillis = System.currentTimeMillis();
        // If loadAd never built the ad, showing does nothing here and no callback is sent to
        // adListener.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
    }

    // Reads the advertiser JSON out of the SDK's internal fields by reflection
    protected JSONObject getAdvertiserJson() throws Throwable {
        long startMillis = System.currentTimeMillis();
        // Walks a fixed chain of fields by name. The first field is read from the grandparent
        // class of the ad object. The next three are each read on the runtime class of the
        // previous value. The JSONObject is read from a field declared on the superclass of the
        // last value. A null interstitialAd, a missing field or a failed cast surfaces as a
        // Throwable to the caller.
        Object cAdaptee = interstitialAd;
        cAdaptee = ReflectionUtils.getFieldValue(cAdaptee, cAdaptee.getClass().getSuperclass().getSuperclass(), "a");
        cAdaptee = ReflectionUtils.getFieldValue(cAdaptee, cAdaptee.getClass(), "c");
        cAdaptee = ReflectionUtils.getFieldValue(cAdaptee, cAdaptee.getClass(), "c");
        cAdaptee = ReflectionUtils.getFieldValue(cAdaptee, cAdaptee.getClass(), "d");

        JSONObject jSONObject = (JSONObject) ReflectionUtils.getFieldValue(cAdaptee, cAdaptee.getClass().getSuperclass(), "L");

        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
        return jSONObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startMillis = System.currentTimeMillis();
        // Returns the JSON unchanged; any Throwable from the reflective walk propagates to the
        // caller.
        JSONObject advertiserJson = getAdvertiserJson();
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481822L)
            System.out.println(cost + "ms)");
        return advertiserJson;
    }

    @Override
    protected void notifyWin() {
        long startMillis = System.currentTimeMillis();
        if (interstitialAd != null) {
            // winEcpm is the value held by the parent loader; the win notice is sent only when an
            // ad object exists.
            interstitialAd.sendWinNotification(winEcpm);
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
    }

    @Override
    protected void notifyLoss(String adnId, int winPrice) {
        long startMillis = System.currentTimeMillis();
        if (interstitialAd != null) {
            // Logs before notifying the SDK. For example, adnId "x" with winPrice 120 logs the
            // source type, positionId, "x" and 120. The SDK then receives the winning price, the
            // literal 1 and the winning ADN id.
            AdLog.logi(AD_LOG_TAG, "平台：" + getSource().getSourceType()
                    + "，代码位：" + positionId + " 回传媒体竞价失败，输给第三方ADN：" + adnId + "，输给的ecpm：" + winPrice);
            interstitialAd.sendLossNotification(winPrice, 1, adnId);
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1698667481821L)
            System.out.println(cost + "ms)");
    }
}
