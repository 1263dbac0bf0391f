/*
 * Loads a Kuaishou splash-screen ad through KsAdSDK and shows it in the banner container from the
 * worker params. doLoad hands requestSplashAd to runLoadTask. The SDK callback either stores the
 * ad in splashAd and signals onAdLoaded, or calls loadNext and records a load failure. doShow
 * needs that stored ad: it builds the SDK view with an interaction listener that maps click, show
 * start, show end and skip to adListener events, then adds the view to the container. splashAd is
 * the state shared between loading, showing and the reflective read in getAdvertisersInformation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KuaiShouSplashLoader extends BaseAdLoader2{
    /**
     * Set only when the load callback delivers a non-null ad, and stays null until then.
     */
    private KsSplashScreenAd splashAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads the SDK's private mAdTemplate field by reflection. splashAd must already be
        // loaded, because getClass is called on it. A missing field surfaces as
        // NoSuchFieldException through the throws clause.
        Field field = splashAd.getClass().getDeclaredField("mAdTemplate");
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        if (adTemplate != null) {
            // Only the first AdInfo is used. A null template or an empty list gives a null result.
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
        return adInfo;
    }

    @Override
    protected void doLoad() {
        long start = System.currentTimeMillis();
        runLoadTask(this::requestSplashAd);
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Without a loaded ad, params or container, showing does nothing and no failure is
        // reported to the listener.
        if (splashAd != null && params != null) {
            if (params.getBannerContainer() != null) {
                showSplashView(activity, params.getBannerContainer());
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
    }

    public KuaiShouSplashLoader(Context mContext, AdSource mRes, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams mWorkerParams, String logTag) {
        super(mContext, mRes, mPositionConfigItem, adListener, mWorkerParams, logTag);
    }

    private void requestSplashAd() {
        long start = System.currentTimeMillis();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        KsScene kSScene = newSceneBuilder().build();
        mLoadManager.loadSplashScreenAd(kSScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                long start = System.currentTimeMillis();
                AdLog.error(AD_LOG_TAG, "KuaiShouLoader7 onError, code: " + i + ", message: " + s);
                // A load error moves on to the next source and then records the failure as
                // "code-message". For example, code 40003 with message "no ad" becomes "40003-no
                // ad".
                loadNext();
                loadFailStat(i + "-" + s);
                long end = System.currentTimeMillis();
                if (end - start > 1698667469202L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "onSplashScreenAdLoad ksSplashScreenAd : " + ksSplashScreenAd);
                // A success callback carrying no ad is handled like an error: move to the next
                // source and record the failure.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    loadFailStat("onSplashScreenAdLoad success but empty");
                    long end = System.currentTimeMillis();
                    if (end - start > 1698667469202L) System.out.println((end - start) + "ms)");
                    return;
                }
                // Assigned before onAdLoaded fires, so a show started from that notification finds
                // the ad.
                splashAd = ksSplashScreenAd;
                setMediaExtraInfo(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1698667469202L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onRequestResult(int i) {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1698667469202L) System.out.println((end - start) + "ms)");
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
    }

    /**
     * 展示开屏
     *
     * @param activity           activity
     * @param mSplashAdContainer 要把SplashView添加到的ViewGroup
     */
    private void showSplashView(Activity activity, ViewGroup mSplashAdContainer) {
        long start = System.currentTimeMillis();
        // The listener is bound to this view. If getView returns null, nothing is added and no
        // callback fires from here.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "KuaiShouLoader7 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1698667469203L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onAdShowError(int i, String s) {
                long start = System.currentTimeMillis();
                // Show errors are logged and reported to the listener as a show failure, so the
                // splash screen does not stay waiting.
                AdLog.info(AD_LOG_TAG, "KuaiShouLoader7 onAdShowError code=" + i + ",extra=" + s);
                notifyShowFailed(i, s);
                long end = System.currentTimeMillis();
                if (end - start > 1698667469203L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onAdShowStart() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "KuaiShouLoader7 onAdShowStart");
                // The SDK's show start is reported as onAdShowed.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1698667469203L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onAdShowEnd() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "KuaiShouLoader7 onAdShowEnd");
                // The end of the show and a skip both become onAdClosed, so the listener cannot
                // tell them apart.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1698667469203L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();
                if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
            }

            @Override
            public void onSkippedAd() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "KuaiShouLoader7 onSkippedAd");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis();
                if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
            }
        });
        if (view != null) {
            // The view is appended to the container, and existing children are not removed here.
            mSplashAdContainer.addView(view);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1698667469204L) System.out.println((end - start) + "ms)");
        return true;
    }
}
