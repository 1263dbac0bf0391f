/*
 * Loads one full-screen video ad from the Kuaishou SDK and shows it, translating SDK callbacks
 * into the shared IAdListener. loadAd hands requestFullScreenAd to runLoadTask. The SDK callback
 * stores the first returned ad in fullScreenVideoAd, records its ECPM and signals onAdLoaded; on
 * an error or an empty list it falls through to loadNext. doShow needs that stored ad, attaches
 * the interaction listener and plays the ad in portrait. The same stored ad backs
 * getAdvertisersInformation, and the loader declares itself a reward-video source that supports
 * ECPM calculation.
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
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsBannerLoader extends BaseAdLoader2 {

    /**
     * Set only by a successful load callback and null until then; doShow checks for null, but
     * getAdvertisersInformation does not.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    
    public KsBannerLoader(Context context, AdSource adConfigItem, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String adNetWorkName) {
        super(context, adConfigItem, positionConfigItem, adListener, workerParams, adNetWorkName);
    }

    @Override
    protected void loadAd() {
        long startTime= System.currentTimeMillis();
        runLoadTask(this::requestFullScreenAd);
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
    }
    private void requestFullScreenAd(){
        long startTime= System.currentTimeMillis();
        // The scene comes from the base class's createSceneBuilder; results arrive through the
        // listener below rather than as a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime= System.currentTimeMillis();
                AdLog.logi(AD_LOG_TAG, "KuaiShouLoader10 onError, code: " + i + ", message: " + s);
                // Moves to the next source first, then records the failure as "code-message"; for
                // example, code 40003 with message "no ad" becomes "40003-no ad".
                loadNext();
                loadFailStat(i+"-"+s);
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed>1698667469190L) {
                    System.out.println(elapsed+"ms)");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long startTime= System.currentTimeMillis();
                AdLog.logi(AD_LOG_TAG, "onRewardVideoAdLoad");
                // Only the first ad is used; a null list, an empty list or a null first element
                // all count as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);

                    handleMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());

                    // A zero or negative ECPM leaves the base class's price unchanged; a positive
                    // one is divided by 100, so 1250 becomes 12.5.
                    if (fullScreenVideoAd.getECPM() >0){
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM()/100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // Same order as onError: move to the next source, then record a fixed failure
                    // message.
                    loadNext();
                    loadFailStat("\u83b7\u53d6\u5feb\u624b\u5c55\u793a\u5bf9\u8c61\u4e3a\u7a7a");
                }
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed>1698667469190L) {
                    System.out.println(elapsed+"ms)");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                long startTime= System.currentTimeMillis();
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed>1698667469190L) {
                    System.out.println(elapsed+"ms)");
                }
            }
        });
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime= System.currentTimeMillis();
        // Without a loaded, still-enabled ad, or without an activity, nothing is shown and no
        // listener callback fires.
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null){
            // Each SDK event is forwarded to adListener only when adListener is non-null.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
                @Override
                public void onAdClicked() {
                    long startTime= System.currentTimeMillis();
                    AdLog.logd(AD_LOG_TAG,"KuaiShouLoader10 onAdClicked");
                    if(adListener != null) {
                        adListener.onAdClicked();
                    }
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime= System.currentTimeMillis();
                    AdLog.logd(AD_LOG_TAG,"KuaiShouLoader10 onPageDismiss");
                    if (adListener != null) {    //页面不可见时,认为播放完成,给予激励
                        // The reward is reported before the close on every dismissal, whether or
                        // not onVideoPlayEnd fired.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long startTime= System.currentTimeMillis();
                    AdLog.logd(AD_LOG_TAG,"KuaiShouLoader10 onSkippedVideo");
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime= System.currentTimeMillis();
                    AdLog.logd(AD_LOG_TAG,"KuaiShouLoader10 onVideoPlayEnd");
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long startTime= System.currentTimeMillis();
                    // Play errors are only logged; adListener is not notified.
                    AdLog.logd(AD_LOG_TAG, "KuaiShouLoader10 onVideoPlayError code="+code+",extra="+extra);
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime= System.currentTimeMillis();
                    AdLog.logd(AD_LOG_TAG, "KuaiShouLoader10 onVideoPlayStart");
                    if(adListener != null) {
                        // The ad counts as shown when playback starts, not when
                        // showFullScreenVideoAd is called.
                        adListener.onAdShowed();
                    }
                    long elapsed=System.currentTimeMillis()-startTime;
                    if(elapsed>1698667469191L) {
                        System.out.println(elapsed+"ms)");
                    }
                }
            });
            // Always portrait; sound stays at the builder's default unless mutedConfig overrides
            // it.
            KsVideoPlayConfig videoPlayConfig=new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // A mutedConfig of 1 turns sound off, any other nonzero value turns it on, and 0 keeps
            // the default.
            if(mutedConfig!= 0) {
                videoPlayConfig.setVideoSoundEnable(!(mutedConfig== 1));
            }
                fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime= System.currentTimeMillis();
        // Reported as REWARD_VIDEO even though the ad is loaded through the full-screen video API.
        AdSourceType adSourceType=AdSourceType.REWARD_VIDEO;
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws  Throwable{
        long startTime= System.currentTimeMillis();
        // Reads the SDK ad's private mAdInfo field by reflection. Calling this before a successful
        // load throws because fullScreenVideoAd is null, and a missing field throws
        // NoSuchFieldException; both propagate through the throws clause.
        Field f=fullScreenVideoAd.getClass().getDeclaredField("mAdInfo");
        f.setAccessible(true);
        AdInfo adInfo=(AdInfo) f.get(fullScreenVideoAd);
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime= System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469192L) {
            System.out.println(elapsed+"ms)");
        }
        // Always true; it goes with the ECPM price set after a successful load.
        return true;
    }
}
