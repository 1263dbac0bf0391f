/*
 * Loads and shows one KuaiShou rewarded video ad for an ad position, adapting the SDK's load and
 * playback callbacks to the shared IAdListener. load queues a request whose first returned ad is
 * stored in rewardVideoAd, and doShow later plays that stored ad. Before playback an
 * AdActionControl monitor keyed by monitorKey is started with the SDK's reward activity class. It
 * is stopped when the video starts or fails, and show statistics go into mStatisticsAdBean. A
 * failed or empty load hands off with loadNext and records a failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KuaiShouRewardVideoLoader extends BaseAdLoader2 {
    private String monitorKey;
    private ArrayList<String> activityClassNames;

    private KsRewardVideoAd rewardVideoAd;

    public KuaiShouRewardVideoLoader(Context context, AdSource res, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String recordKey) {
        super(context, res, adPositionItem, adListener, adWorkerParams, recordKey);
        // Appending the type and this instance's hashCode gives each loader its own monitor key,
        // so concurrent loaders for other positions do not stop each other's monitor.
        monitorKey = "KuaiShou" + adPositionItem.getAdPositionType() + hashCode();
        // Class names handed to startMonitor in doShow; only the SDK's reward video activity is
        // listed.
        activityClassNames = new ArrayList<>();
        activityClassNames.add("com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
    }

    @Override
    protected void load() {
        // The request is wrapped in runTask, so the SDK call happens in whatever context runTask
        // chooses rather than directly in load.
        runTask(()->requestRewardVideoAd());
    }

    /**
     * Listeners that implement IAdListener2 get the code and message in an ErrorInfo, while plain
     * IAdListener listeners only get the no-argument callback; a null listener gets nothing.
     */
    protected void notifyShowFailed(int errorCode, String errorMessage){
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                IAdListener2 adListener2 = (IAdListener2) adListener;
                adListener2.onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns silently with no failure callback when nothing was loaded, the SDK reports the
        // ad as no longer usable, or no activity is given.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || null == activity) {
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onPageDismiss() {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onPageDismiss");
                // On dismiss the listener always gets onRewardFinish followed by onAdClosed,
                // whether or not onRewardVerify fired earlier.
                if (null != adListener) {
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Stops the monitor here as well, so a playback error does not leave it running
                // for this key.
                AdActionControl.getInstance().stopMonitor(monitorKey);
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayError code=" + code + ",extra=" + extra);
                showFailStat(code +"-extra="+extra);
                notifyShowFailed(code, "onVideoPlayError, extra="+extra);
            }

            @Override
            public void onVideoPlayEnd() {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayEnd");
                if (null != adListener) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayStart() {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onVideoPlayStart");
                // The monitor's result is taken as whether the ad actually showed with a view; it
                // must run after startMonitor in doShow, which is guaranteed because the listener
                // is set just before the show call.
                boolean isShowSuccess = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(isShowSuccess);
                boolean isSameRes = AdActionControl.getInstance().saveResuourceId("KuaiShou", mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSameRes);
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onVideoSkipToEnd");
                if (null != adListener) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onAdClicked");
                if (null != adListener) {
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify() {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onRewardVerify");
                if (null != adListener) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {
            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {
                AdLog.d(AD_LOG_TAG, "KuaiShouLoader1 onExtraRewardVerify type " + rewardType);
                // Only extra-reward type 1 is forwarded, and only to IAdListener2 listeners; every
                // other type is just logged as a warning.
                if (rewardType == 1) {
                    if (null != adListener) {
                        if (adListener instanceof IAdListener2) {
                            IAdListener2 adListener2 = (IAdListener2)adListener;
                            adListener2.onAdExtraReward(new RewardItem());
                        }
                    }
                } else {
                    AdLog.w(AD_LOG_TAG, "KuaiShouLoader1 onExtraRewardVerify：" + rewardType + " 类型检验失败，不属于发放点击奖励类型，不上报埋点");
                }
            }
        });

        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();

        // mutedConfig 0 keeps the SDK's default sound; 1 gives setVideoSoundEnable(false) and any
        // other nonzero value, such as 2, gives true.
        if (mutedConfig != 0) {
            playConfig.setVideoSoundEnable(!(mutedConfig == 1));
        }

        // Monitoring starts immediately before the show call so that onVideoPlayStart or
        // onVideoPlayError can stop it.
        AdActionControl.getInstance().startMonitor(monitorKey, activityClassNames);
        rewardVideoAd.showRewardVideoAd(activity, playConfig);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // the SDK keeps the ad info in a private field
        Field field = rewardVideoAd.getClass().getDeclaredField("mAdInfo");
        // The value is read from a private field by reflection, so a null rewardVideoAd or an SDK
        // class without mAdInfo makes this throw, and the caller must handle that.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);
        return adInfo;
    }

    private void requestRewardVideoAd() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLog.e(AD_LOG_TAG, "KuaiShouLoader1 onError, code: " + code + ", message: " + msg);
                // A load error hands off to the next source first, then records the code and
                // message joined by a dash as the failure stat.
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                AdLog.e(AD_LOG_TAG, "onRewardVideoAdLoad");
                // Only the first ad of a non-empty list is kept; a null list, an empty list, or a
                // null first element is treated as a load failure.
                if (null != list && list.size() > 0 && null != list.get(0)) {
                    rewardVideoAd = list.get(0);
                    // Extra media info is processed before onAdLoaded so it is available by the
                    // time the listener reacts.
                    processMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    //加载成功但对象为空，属于失败
                    loadNext();
                    loadFailStat("获取快手展示对象为空");
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this loader supports eCPM calculation.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
