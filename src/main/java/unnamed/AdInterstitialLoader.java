/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD as one ad source
 * within the AbstractAdLoader flow. load() needs an Activity. Without one it moves on with
 * loadNext() and reports a failure. Otherwise it builds a listener that forwards SDK callbacks to
 * adListener and to the base class's ecpm, bid and failure bookkeeping, creates the ad with or
 * without bidToken, applies the mute option and starts loading. The show, win/loss notice and
 * destroy methods act on the ad object created in load and do nothing while it is still null. Most
 * methods time themselves and pass the cost to logI.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 插屏广告
 */
public class AdInterstitialLoader extends AbstractAdLoader {

    private UnifiedInterstitialAD interstitialAd;

    public AdInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    protected void load() {
        // Start time for the logI call on each exit path of load.
        long mStartTime = System.currentTimeMillis();
        // UnifiedInterstitialAD is built from an Activity, so without one the loader moves on to
        // the next source first and then records the failure reason.
        if (getActivity() == null) {
            AdLog.log(AD_LOG_TAG, "GDT 插屏 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("GDT 插屏 不支持使用非Activity类型的context！");
            // The toast that names the ad position appears only in debug mode; release builds only
            // log.
            if (SceneAdSdk.isDebugMode()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " GDT 插屏 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            logI(System.currentTimeMillis() - mStartTime);
            return;
        }
        // The anonymous listener's own logI shadows the outer static one inside these callbacks.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onADReceive() {
                long mStartTime = System.currentTimeMillis();
                AdLog.log(AD_LOG_TAG, "GDTLoader onADReceive");
                // interstitialAd is assigned before loadAD() is called, so it is already set when
                // this callback reads the ecpm, level and extra info from it.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                handleExtraInfo(interstitialAd.getExtraInfo());
                // loadSucceed is set before the listener is told, so code run from onAdLoaded
                // already sees the load as successful.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 广告加载失败，通过回调中的AdError参数可以获取错误码
             */
            @Override
            public void onNoAD(AdError error) {
                long mStartTime = System.currentTimeMillis();
                AdLog.log(AD_LOG_TAG, "GDTLoader onNoAD: " + error.getErrorMsg());
                // Records an empty bid before handing over to the next source. The failure text
                // joins code and message with a dash, so code 102 with message "timeout" gives
                // "102-timeout".
                recordBidInfo("", 0, 3);
                loadNext();
                loadFailStat(error.getErrorCode() + "-" + error.getErrorMsg());

                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 广告展示
             */
            @Override
            public void onADExposure() {
                long mStartTime = System.currentTimeMillis();
                AdLog.log(AD_LOG_TAG, "GDTLoader onADExposure");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 广告被点击
             */
            @Override
            public void onADClicked() {
                long mStartTime = System.currentTimeMillis();
                AdLog.log(AD_LOG_TAG, "GDTLoader onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 视频素材已经缓存
             */
            @Override
            public void onVideoCached() {
                // This callback and the ones below forward nothing; they only time their own body.
                long mStartTime = System.currentTimeMillis();
                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 广告关闭
             */
            @Override
            public void onADClosed() {
                long mStartTime = System.currentTimeMillis();
                AdLog.log(null, "GDTLoader onADClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 广告离开应用
             */
            @Override
            public void onADLeftApplication() {
                long mStartTime = System.currentTimeMillis();
                logI(System.currentTimeMillis() - mStartTime);
            }

            @Override
            public void onADOpened() {
                long mStartTime = System.currentTimeMillis();
                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 渲染失败
             */
            @Override
            public void onRenderFail() {
                long mStartTime = System.currentTimeMillis();
                logI(System.currentTimeMillis() - mStartTime);
            }

            /**
             * 渲染成功
             */
            @Override
            public void onRenderSuccess() {
                long mStartTime = System.currentTimeMillis();
                logI(System.currentTimeMillis() - mStartTime);
            }

            // 回调内的耗时打印阈值比外部少 1ms
            private void logI(long cost) {
                if (cost > 1698667481829L) {
                    System.out.println(cost + "ms)");
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as no token. In that case the three-argument
        // constructor is used, and otherwise the token goes to the five-argument form.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }

        // The mute option is applied here before loading and again in doShow, so the ad object
        // holds it at both points.
        applyVideoOption();
        interstitialAd.loadAD();

        logI(System.currentTimeMillis() - mStartTime);
    }

    @Override
    protected void sendWinNotice() {
        long mStartTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            // Reports the base class's winPrice to the SDK. Nothing is sent if load never created
            // the ad.
            interstitialAd.sendWinNotification(winPrice);

        }
        logI(System.currentTimeMillis() - mStartTime);
    }

    @Override
    protected void sendLossNotice(String adnId, int levelPrice) {
        long mStartTime = System.currentTimeMillis();
        if (interstitialAd != null) {
            AdLog.print(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，输给第三方ADN：" + adnId + "，输给的ecpm：" + levelPrice);
            // Passes the losing price and the winning network id to the SDK, after logging both
            // with the platform type and positionId.
            interstitialAd.sendLossNotification(levelPrice, 1, adnId);

        }
        logI(System.currentTimeMillis() - mStartTime);
    }

    @Override
    public void destroy() {
        long mStartTime = System.currentTimeMillis();
        // The base class is torn down first, then the SDK ad object, if there is one.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        logI(System.currentTimeMillis() - mStartTime);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long mStartTime = System.currentTimeMillis();
        logI(System.currentTimeMillis() - mStartTime);
        // Always true: the ecpm for this source comes from getECPM in onADReceive.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long mStartTime = System.currentTimeMillis();
        JSONObject json = getAdvertiserJson();
        logI(System.currentTimeMillis() - mStartTime);
        return json;
    }

    protected JSONObject getAdvertiserJson() throws Throwable {
        long mStartTime = System.currentTimeMillis();
        // Walks a fixed chain of private fields, starting on the ad's grandparent class and then
        // a, c, c, c, e, c and d, and finally reads field L as a JSONObject. The names must match
        // the SDK's class layout. A null at any step makes the next getClass() throw
        // NullPointerException. This also happens if interstitialAd is still null. Failures reach
        // the caller through the declared Throwable.
        Object a = ReflectionUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), "a");
        Object c = ReflectionUtils.getFieldValue(a, a.getClass(), "c");
        Object c2 = ReflectionUtils.getFieldValue(c, c.getClass(), "c");
        Object c3 = ReflectionUtils.getFieldValue(c2, c2.getClass(), "c");
        Object e = ReflectionUtils.getFieldValue(c3, c3.getClass(), "e");
        Object c4 = ReflectionUtils.getFieldValue(e, e.getClass(), "c");
        Object d = ReflectionUtils.getFieldValue(c4, c4.getClass().getSuperclass(), "d");
        JSONObject json = (JSONObject) ReflectionUtils.getFieldValue(d, d.getClass().getSuperclass(), "L");
        logI(System.currentTimeMillis() - mStartTime);
        return json;
    }

    @Override
    protected void doShow(Activity activity) {
        long mStartTime = System.currentTimeMillis();
        // Showing before load has created the ad does nothing.
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }

        logI(System.currentTimeMillis() - mStartTime);
    }

    private void applyVideoOption() {
        long mStartTime = System.currentTimeMillis();
        // mutedConfig 0 leaves the SDK default untouched. A value of 1 mutes both autoplay and the
        // detail page, and any other non-zero value, such as 2, sets both to unmuted.
        if (interstitialAd != null && mutedConfig != 0) {
            VideoOption adVideoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mutedConfig == 1)
                    .setDetailPageMuted(mutedConfig == 1)
                    .build();
            interstitialAd.setVideoOption(adVideoOption);
        }
        logI(System.currentTimeMillis() - mStartTime);
    }

    // 耗时超过阈值时打印
    private static void logI(long cost) {
        if (cost > 1698667481830L) {
            System.out.println(cost + "ms)");
        }
    }
}
