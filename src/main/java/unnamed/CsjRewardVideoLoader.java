/*
 * Loads and shows a reward video ad through the openadsdk SDK and passes its callbacks on to the
 * IAdListener. loadAd asks TTAdNative for an ad built from getAdSlot(). On success it stores the
 * TTRewardVideoAd, builds one interaction listener, attaches it and reports onAdLoaded; on error
 * it calls loadNext and records a failure stat. doShow needs a loaded ad and an activity; it
 * reattaches that listener, starts AdActionControl monitoring under monitorTag and shows the ad,
 * and onAdShow or onVideoError later stop that monitor. The rewardGiven flag lets
 * onStimulateSuccess fire at most once per loader instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Its fields hold the state that loadAd, the SDK callbacks and doShow share, so one instance
 * serves one position and its loaded ad.
 */
public class CsjRewardVideoLoader extends BaseCsjLoader {
    /**
     * Set once by compareAndSet in onRewardArrived and never reset. A second valid reward
     * callback, or a later ad loaded through the same loader, therefore gets no second
     * onStimulateSuccess.
     */
    private final AtomicBoolean rewardGiven = new AtomicBoolean(false);
    /**
     * Built in onRewardVideoAdLoad and kept so doShow can attach the same listener again before
     * showing. It is null until a load succeeds.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    /**
     * Set only on a successful load. doShow does nothing while it is null, and readAdvertiserInfo
     * reflects over it.
     */
    private TTRewardVideoAd rewardVideoAd;
    private String monitorTag;
    private ArrayList<String> activityPrefixes;

    public CsjRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String templateId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, templateId);
        // The tag joins the position type with this instance's hashCode, so startMonitor in doShow
        // and stopMonitor in the callbacks address the same entry. For example, type 3 and hash
        // 12345 give "CSJ312345".
        monitorTag = "CSJ" + positionConfigItem.getAdPositionType() + hashCode();
        activityPrefixes = new ArrayList<String>();
        // Activity class-name prefixes handed to startMonitor in doShow. Only the SDK stub
        // activity package is listed.
        activityPrefixes.add("com.bytedance.sdk.openadsdk.stub.activity.");
    }

    /**
     * Reports a show failure. A listener that implements IAdListener2 gets the code and message in
     * an ErrorInfo, a plain IAdListener gets the no-argument callback, and a null listener gets
     * nothing.
     */
    private void notifyShowFailed(int code, String message) {
        long BKw = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
    }

    @Override
    protected void loadAd() {
        long BKw = System.currentTimeMillis();
        // Results arrive only through the callback object below. rewardVideoAd and rewardListener
        // stay unset until onRewardVideoAdLoad runs.
        getTTAdNative().loadRewardVideoAd(getAdSlot(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        long BKw = System.currentTimeMillis();
                        AdLog.error(AD_LOG_TAG, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" +
                                positionId + ",code: " + code + ", message: " + message);
                        // loadNext is called first, then the failure is recorded as
                        // "code-message". For example, code 20001 with message "no fill" gives
                        // "20001-no fill".
                        loadNext();
                        loadFailStat(code + "-" + message);
                        if (System.currentTimeMillis() - BKw > 1698667481888L) {
                            System.out.println(System.currentTimeMillis() - BKw + "ms)");
                        }
                    }

                    // Cache completion is not forwarded in either overload. The listener learns of
                    // a usable ad only from onRewardVideoAdLoad.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                        long BKw = System.currentTimeMillis();
                        if (System.currentTimeMillis() - BKw > 1698667481888L) {
                            System.out.println(System.currentTimeMillis() - BKw + "ms)");
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        long BKw = System.currentTimeMillis();
                        if (System.currentTimeMillis() - BKw > 1698667481888L) {
                            System.out.println(System.currentTimeMillis() - BKw + "ms)");
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        long BKw = System.currentTimeMillis();
                        AdLog.info(AD_LOG_TAG, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onRewardVideoAdLoad,sceneAdId:" + sceneAdId + ",position:" + positionId);
                        // The ad is stored before the listener is built, because the listener's
                        // onVideoError reads this field for its expiry check.
                        rewardVideoAd = ad;
                        handleMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                        // Download events for this ad go to an AdDownloadListener bound to this
                        // loader.
                        rewardVideoAd.setDownloadListener(new AdDownloadListener(CsjRewardVideoLoader.this));
                        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                long BKw = System.currentTimeMillis();
                                AdLog.info(AD_LOG_TAG, "CSJLoader onAdShow,sceneAdId:" + sceneAdId + ",position:" + positionId);
                                // stopMonitor ends the monitoring that doShow started under the
                                // same tag. Its boolean result is saved as the show-with-view flag
                                // in the statistics bean.
                                boolean isShowAd = AdActionControl.getInstance().stopMonitor(monitorTag);
                                mStatisticsAdBean.setIsShowWithView(isShowAd);
                                // saveResuourceId stores the request id under "CSJ", and its
                                // boolean answer becomes the same-resource flag in the statistics
                                // bean.
                                boolean isSameResource = AdActionControl.getInstance().saveResuourceId("CSJ", mStatisticsAdBean.getCsjRequestId());
                                mStatisticsAdBean.setIsSameResource(isSameResource);
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                // Shows the configured tips text, or an empty string when params
                                // is null. onVideoComplete and onVideoError dismiss it again.
                                VideoTipsHelper.getInstance(application).show(params != null ? params.getVideoTips() : "");
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                long BKw = System.currentTimeMillis();
                                AdLog.info(AD_LOG_TAG, "CSJLoader onAdVideoBarClick");
                                if (adListener != null) {
                                    // The click-same flag is written just before the click is
                                    // reported, so it reaches the statistics bean only when a
                                    // listener is present.
                                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                                    adListener.onAdClicked();
                                }
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            @Override
                            public void onAdClose() {
                                long BKw = System.currentTimeMillis();
                                AdLog.info(AD_LOG_TAG, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onAdClose");
                                if (adListener != null) {
                                    // onRewardFinish is sent before the click-same flag is updated
                                    // and before onAdClosed, so the listener sees the reward flow
                                    // end before the close.
                                    adListener.onRewardFinish();
                                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                                    adListener.onAdClosed();
                                }
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            /**
                             * 视频播放完成回调
                             */
                            @Override
                            public void onVideoComplete() {
                                long BKw = System.currentTimeMillis();
                                AdLog.info(AD_LOG_TAG, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoComplete");
                                if (adListener != null) {
                                    // This only reports that playback finished. Granting the
                                    // reward is left to onRewardArrived.
                                    adListener.onVideoFinish();
                                }
                                VideoTipsHelper.getInstance(application).dismiss();
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            @Override
                            public void onVideoError() {
                                long BKw = System.currentTimeMillis();
                                // Stops the monitor started in doShow, as onAdShow does on a
                                // normal show. Without this, the entry for monitorTag would stay
                                // running after a playback error.
                                AdActionControl.getInstance().stopMonitor(monitorTag);
                                AdLog.info(AD_LOG_TAG, CsjRewardVideoLoader.this.getClass().getSimpleName() + " CSJLoader onVideoError sceneAdId:" + sceneAdId + ",position:" + positionId);
                                VideoTipsHelper.getInstance(application).dismiss();
                                // The ad counts as expired when the current time is past its
                                // expiration timestamp; for example, now 1000 against expiry 900
                                // adds the expired suffix to the stat text. With a null ad the
                                // check is false.
                                boolean isExpired = rewardVideoAd != null && (System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp());
                                showFailStat("500-穿山甲激励视频：onVideoError" + (isExpired ? " 广告过期" : ""));
                                // The listener gets code -500, while the stat text above starts
                                // with 500.
                                notifyShowFailed(-500, "穿山甲激励视频：onVideoError");
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            /**
                             * 视频播放完成后，奖励验证回调，rewardVideoAd 是否有效，rewardAmount:奖励梳理，rewardName：奖励名称
                             */
                            @Override
                            @Deprecated
                            public void onRewardVerify(
                                    boolean rewardVerify,
                                    int rewardAmount,
                                    String rewardName,
                                    int code,
                                    String msg
                            ) {
                                long BKw = System.currentTimeMillis();
                                // Only logged. The reward itself is granted from onRewardArrived.
                                AdLog.debug(AD_LOG_TAG, "CSJLoader onRewardVerify " + rewardVerify);
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            /**
                             * 奖励发放回调，isRewardValid：奖励是否有效，rewardType：奖励类型
                             */
                            @Override
                            public void onRewardArrived(
                                    boolean isRewardValid,
                                    int rewardType,
                                    Bundle extraInfo
                            ) {
                                long BKw = System.currentTimeMillis();
                                // RewardBundleModel wraps extraInfo, and its getters supply the
                                // reward name, amount, proposed percentage and server error
                                // details used below.
                                RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                                AdLog.info(AD_LOG_TAG, "Callback --> rewardVideoAd has onRewardArrived \n" + "奖励是否有效：" + isRewardValid + "\n" + "奖励类型：" + rewardType + "\n" + "奖励名称：" + rewardBundleModel.getRewardName() + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                                // An invalid reward reaches only IAdListener2 listeners, as
                                // onStimulateFail carrying the server error code and message.
                                // Plain listeners hear nothing.
                                if (!isRewardValid) {
                                    AdLog.warn(AD_LOG_TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                                    if (adListener instanceof IAdListener2) {
                                        ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(rewardBundleModel.getServerErrorCode(), rewardBundleModel.getServerErrorMsg()));
                                    }
                                } else {
                                    // 0 表示普通奖励
                                    if (rewardType == 0) {
                                        AdLog.debug(AD_LOG_TAG, "普通奖励发放，" + "name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
                                        // Both reward-type branches act the same. compareAndSet
                                        // lets only the first valid reward of this loader call
                                        // onStimulateSuccess. If adListener is null, the flag is
                                        // left unset, so a later callback with a listener could
                                        // still succeed.
                                        if (adListener != null && rewardGiven.compareAndSet(false, true)) {
                                            adListener.onStimulateSuccess();
                                        }
                                    } else {
                                        if (adListener != null && rewardGiven.compareAndSet(false, true)) {
                                            adListener.onStimulateSuccess();
                                        }
                                    }
                                }
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }

                            /**
                             * 视频播放点击跳过
                             */
                            @Override
                            public void onSkippedVideo() {
                                long BKw = System.currentTimeMillis();
                                if (adListener != null) {
                                    // The skip is only passed on. It does not touch rewardGiven or
                                    // the tips overlay.
                                    adListener.onSkippedVideo();
                                }
                                if (System.currentTimeMillis() - BKw > 1698667481888L) {
                                    System.out.println(System.currentTimeMillis() - BKw + "ms)");
                                }
                            }
                        };
                        // The listener is attached here and again in doShow, so a show always
                        // reports through rewardListener.
                        rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                        if (adListener != null) {
                            // onAdLoaded is sent last, after the ad and its listener are stored,
                            // so a show started from this callback finds both fields set.
                            adListener.onAdLoaded();
                        }
                        if (System.currentTimeMillis() - BKw > 1698667481888L) {
                            System.out.println(System.currentTimeMillis() - BKw + "ms)");
                        }
                    }
                });
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long BKw = System.currentTimeMillis();
        // A show without a loaded ad or without an activity is dropped silently, and no failure
        // callback is sent.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            // Monitoring starts before the show call, to pair with the stopMonitor calls in
            // onAdShow and onVideoError.
            AdActionControl.getInstance().startMonitor(monitorTag, activityPrefixes);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
    }

    /**
     * Walks members by reflection: field bh of the ad, then field h of that object, then the
     * result of calling ar, cast to JSONObject. A failed lookup or a result that is not a
     * JSONObject ends in an exception thrown to the caller.
     */
    protected JSONObject readAdvertiserInfo() throws Throwable {
        long BKw = System.currentTimeMillis();
        Object r1 = ReflectUtils.reflect(rewardVideoAd)
                .field("bh").get();
        Object r2 = ReflectUtils.reflect(r1)
                .field("h").get();
        JSONObject rs = (JSONObject) ReflectUtils.reflect(r2).method("ar").get();
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
        return rs;
    }

    @Override
    protected String getBiddingToken4() {
        long BKw = System.currentTimeMillis();
        // Requests a bidding token for the same ad slot that loadAd uses, passing true and 7 to
        // the SDK as they stand.
        String r = TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 7);
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
        return r;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long BKw = System.currentTimeMillis();
        // Delegates to readAdvertiserInfo, so its exceptions pass through unchanged.
        Object r = readAdvertiserInfo();
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
        return r;
    }

    @Override
    protected boolean isVideo() {
        long BKw = System.currentTimeMillis();
        // Always true for this loader.
        boolean r = true;
        if (System.currentTimeMillis() - BKw > 1698667481889L) {
            System.out.println(System.currentTimeMillis() - BKw + "ms)");
        }
        return r;
    }
}
