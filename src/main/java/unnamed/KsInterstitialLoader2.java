/*
 * Loads one interstitial ad through the Kuaishou SDK (KsAdSDK), shows it in an activity and passes
 * SDK events on to the shared IAdListener. load() runs requestInterstitialAd through the base
 * class's runTask. The SDK callback either calls loadNext and records a failure, or keeps the
 * first returned ad, attaches an interaction listener and reports onAdLoaded. doShow does nothing
 * until a load has succeeded. getAdvertisersInformation reads the ad's private template by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialLoader2 extends BaseAdLoader2 {
    /**
     * Holds the first ad from the latest successful load. It is null until then, and doShow
     * returns without showing while it is null.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Created on each successful load. It is attached right after the load and attached again
     * before every show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;




    public KsInterstitialLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String logTag) {
        super(context, adSource, adConfig, adListener, adWorkerParams, logTag);
    }


    @Override
    protected void load() {
        runTask(() -> {
            requestInterstitialAd();
        });
    }





    private void requestInterstitialAd() {


        // The request scene comes from the base class's newSceneBuilder().
        KsAdSDK.getLoadManager().loadInterstitialAd(newSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int action, String s) {
                AdLog.error(AD_LOG_TAG, "KuaiShouLoader8 onError, code: " + action + ", message: " + s);
                // On an SDK error, the loader calls loadNext and records the code and message
                // joined by a dash. For example, code 40003 with message "no ad" gives "40003-no
                // ad".
                loadNext();
                loadFailStat(action + "-" + s);

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                AdLog.log(AD_LOG_TAG, "onInterstitialAdLoad : " + list);

                // A null or empty list is handled like onError, so adListener never receives
                // onAdLoaded for it.
                if (list == null || list.size() == 0) {
                    // 异常情况
                    loadNext();
                    loadFailStat("onSplashScreenAdLoad success but empty");
                    return;
                }
                // Only the first ad is kept. Any other ads in the list are ignored.
                interstitialAd = list.get(0);
                handleMediaExtraInfo(interstitialAd.getMediaExtraInfo());
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onAdClicked");
                        if (adListener != null)
                            adListener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onAdClosed");

                    }

                    @Override
                    public void onAdShow() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onAdShow");
                        if (adListener != null)
                            adListener.onAdShowed();
                    }

                    @Override
                    public void onPageDismiss() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onPageDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onSkippedAd");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }


                    // The video playback callbacks below only log and forward nothing.
                    @Override
                    public void onVideoPlayEnd() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onVideoPlayEnd");
                    }


                    @Override
                    public void onVideoPlayError(int code, int extra) {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onVideoPlayError code=" + code + ",extra=" + extra);
                    }


                    @Override
                    public void onVideoPlayStart() {

                        AdLog.log(AD_LOG_TAG, "KuaiShouLoader8 onVideoPlayStart");
                    }
                };
                interstitialAd.setAdInteractionListener(interactionListener);

                if (adListener != null)
                    adListener.onAdLoaded();
            }

            @Override
            public void onRequestResult(int i) {
                // Logs the fill count the SDK reports. Nothing else reads it.
                AdLog.log(AD_LOG_TAG, "onRequestResult : \u63d2\u5c4f\u2f34\u544a\u8bf7\u6c42\u586b\u5145\u4e2a\u6570 " + i);

            }
        });
    }


    @Override
    protected void doShow(Activity activity) {

        if (interstitialAd == null || activity == null) {
            return;
        }

        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .build();

        // Attached again so the show reports through the listener built by the latest load.
        interstitialAd.setAdInteractionListener(interactionListener);

        /**
         * 设置静音时，需要设置setVideoSoundEnable(false)。
         */
        if (mutedConfig != 0) {
            // A mutedConfig of 0 leaves the SDK's default sound. A value of 1 turns sound off, and
            // any other nonzero value turns it on.
            boolean muted = mutedConfig == 1;
            videoPlayConfig.setVideoSoundEnable(!muted);
        }

        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        AdInfo adInofmation = null;
        // Reads the SDK's private mAdTemplate field by reflection. If the field is absent,
        // NoSuchFieldException reaches the caller through the throws Throwable clause.
        Field ksAdTemplate = interstitialAd.getClass().getDeclaredField("mAdTemplate");
        ksAdTemplate.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) ksAdTemplate.get(interstitialAd);
        // Returns null when the template is null or its adInfoList is empty. Otherwise it returns
        // the first entry.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInofmation = adTemplate.adInfoList.get(0);

        }
        return adInofmation;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so callers may compute eCPM for every ad this loader produces.
        return true;
    }

}
