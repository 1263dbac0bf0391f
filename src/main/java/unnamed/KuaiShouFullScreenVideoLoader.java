/*
 * Loads and shows one full-screen video ad through the Kuaishou ad SDK, on top of
 * BaseKuaiShouLoader. loadAd hands loadFullScreenAd to runTask. On success the first returned ad
 * is kept in fullScreenAd and adListener.onAdLoaded is called; an error or an empty result calls
 * loadNext and records the failure instead. doShow depends on that stored ad: it attaches a
 * listener that forwards click, skip, play-start, play-end and dismiss events to adListener, then
 * starts portrait playback. Each method also times its own body and prints the elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手的全屏视频广告
 */
public class KuaiShouFullScreenVideoLoader extends BaseKuaiShouLoader {
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected void loadAd() {
        {
            long adId = System.currentTimeMillis();
            // The SDK request is made inside runTask from the base class, so when and on which
            // thread it runs is up to that method.
            runTask(this::loadFullScreenAd);
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

        }
    }

    @Override
    protected void doShow(Activity activity) {
        {
            long adId = System.currentTimeMillis();
            // Showing is silently skipped when no ad has loaded, the SDK reports the ad as no
            // longer enabled, or activity is null; adListener gets no callback in those cases.
            if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                if (activity != null) {
                    // Forces portrait playback for this ad.
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                    // The listener is set again on every show, just before playback starts, so
                    // events from this show reach the current adListener.
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long A = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onAdClicked");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long adId2 = System.currentTimeMillis() - A;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }

                        @Override
                        public void onPageDismiss() {
                            long B = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onPageDismiss");
                            if (adListener != null) {
                                // A dismiss reports the reward as finished and then the close, in
                                // that order, whether or not the video played to the end.
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                            long adId2 = System.currentTimeMillis() - B;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }

                        @Override
                        public void onSkippedVideo() {
                            long C = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onSkippedVideo");
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                            long adId2 = System.currentTimeMillis() - C;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long D = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayEnd");
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                            long adId2 = System.currentTimeMillis() - D;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            long E = System.currentTimeMillis();
                            // Playback errors are only logged; adListener is not told, so no
                            // failure or close event follows from this callback.
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayError code=" + code + ",extra=" + extra);
                            long adId2 = System.currentTimeMillis() - E;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }

                        @Override
                        public void onVideoPlayStart() {
                            long F = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "KuaiShouLoader2 onVideoPlayStart");
                            if (adListener != null) {
                                // The start of video playback is what counts as the ad being
                                // shown.
                                adListener.onAdShowed();
                            }
                            long adId2 = System.currentTimeMillis() - F;
                            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

                        }
                    });
                    fullScreenAd.showFullScreenVideoAd(activity, playConfig);
                }
            }
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469196L) System.out.println(adId2 + "ms)");

        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        {
            long adId = System.currentTimeMillis();
            // Reads the SDK ad's private field mAdInfo by reflection. It throws
            // NullPointerException if no ad has loaded and NoSuchFieldException if the SDK class
            // has no such field, and both reach the caller through throws Throwable.
            Field field = fullScreenAd.getClass().getDeclaredField("mAdInfo");
            field.setAccessible(true);
            AdInfo adInfo = (AdInfo) field.get(fullScreenAd);
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469196L) System.out.println(adId2 + "ms)");

            return adInfo;
        }
    }


    /**
     * Passes every argument unchanged to the base loader, which holds adListener and builds the
     * request.
     */
    public KuaiShouFullScreenVideoLoader(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem adRequest, 
				         IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adPosition, adRequest, adListener, adWorkerParams, requestId);
    }

    private void loadFullScreenAd() {
        {
            long adId = System.currentTimeMillis();
            // The request comes from the base class's createAdRequestBuilder; the result arrives
            // asynchronously through the listener below.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(createAdRequestBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    long A = System.currentTimeMillis();
                    AdLog.logInfo(AD_LOG_TAG, "KuaiShouLoader2 onError, code: " + i + ", message: " + s);
                    // Falls through to the next source before the failure is recorded; the
                    // recorded reason is code and message joined by a dash, e.g. code 40003 and
                    // message "no ad" give "40003-no ad".
                    loadNext();
                    loadFailStat(i + "-" + s);
                    long adId2 = System.currentTimeMillis() - A;
                    if (adId2 > 1698667469194L) System.out.println(adId2 + "ms)");

                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    long A = System.currentTimeMillis();
                    AdLog.logInfo(AD_LOG_TAG, "onRewardVideoAdLoad");
                    // A null or empty list, or a null first element, counts as a failed load; when
                    // the list has several ads, only the first is kept.
                    if (list == null || list.size() <= 0 || list.get(0) == null) {
                        loadNext();
                        loadFailStat("获取快手展示对象为空");
                    } else {
                        fullScreenAd = list.get(0);
                        // The ad's media extra info is handed to the base class before onAdLoaded
                        // fires, so it is already set when listeners react.
                        setMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                    long adId2 = System.currentTimeMillis() - A;
                    if (adId2 > 1698667469194L) System.out.println(adId2 + "ms)");

                }

                @Override
                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                    long A = System.currentTimeMillis();
                    long adId2 = System.currentTimeMillis() - A;
                    if (adId2 > 1698667469194L) System.out.println(adId2 + "ms)");

                }
            });
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469196L) System.out.println(adId2 + "ms)");

        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        {
            long adId = System.currentTimeMillis();
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469195L) System.out.println(adId2 + "ms)");

            return true;
        }
    }

    @Override
    protected boolean isVideo() {
        {
            long adId = System.currentTimeMillis();
            long adId2 = System.currentTimeMillis() - adId;
            if (adId2 > 1698667469196L) System.out.println(adId2 + "ms)");

            return true;
        }
    }
}
