/*
 * Loads and shows one reward video ad through the com.qq.e RewardVideoAD SDK, as one ad source of
 * the base loader. loadAd builds a listener and starts the SDK load. The listener turns SDK
 * callbacks into IAdListener events and records ecpm and extra info on the first load. On error it
 * either reports a show failure or moves on to the next source, depending on whether loading had
 * already succeeded. doShow starts an AdActionControl monitor keyed by monitorKey, onADShow stops
 * it, and bidding results go back to the SDK through notifyWinPrice and notifyLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告加载器
 */

public class GdtRewardVideoAdWorker extends AbstractAdLoader {
    // 广点通激励视频展示时使用的Activity
    private ArrayList<String> activityClassNames;
    /**
     * Created only in loadAd and null before that, which is why notifyWinPrice, notifyLoss, doShow
     * and isShow check it for null.
     */
    private RewardVideoAD mRewardVideoAd;
    /**
     * Set by the first onADLoad so that repeated load callbacks are ignored; onError reads it to
     * tell a failure after loading from a failure during loading.
     */
    private boolean loaded = false;
    /**
     * Set in doShow just before showAD, so a second doShow returns at once even before the SDK
     * reports hasShown.
     */
    private boolean shownOnce = false;
    /**
     * The same key is used by startMonitor in doShow and by stopMonitor in onADShow and onError;
     * appending hashCode keeps it distinct for each worker instance.
     */
    private String monitorKey;
    public GdtRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String platform) {
        super(context, adSource, positionConfigItem, adListener, requestInfo, platform);
        monitorKey = "GDT" +positionConfigItem.getAdPositionType()+hashCode();
        activityClassNames = new ArrayList<>();
        // These activity class names are handed to startMonitor in doShow as the activities the
        // monitor watches for while the ad is shown.
        activityClassNames.add("com.qq.e.ads.PortraitADActivity");
        activityClassNames.add("com.qq.e.ads.LandscapeADActivity");
        activityClassNames.add("com.qq.e.ads.RewardvideoLandscapeADActivity");
        activityClassNames.add("com.qq.e.ads.RewardvideoPortraitADActivity");
    }


    @Override
    protected void loadAd() {
        RewardVideoADListener rewardVideoListener = new RewardVideoADListener() {
            @Override
            public void onADShow() {
                AdLog.log(AD_LOG_TAG,GdtRewardVideoAdWorker.this.toString()+" 广点通激励视频：onADShow"+",sceneAdId:"+ sceneAdId+",position:"+ positionId);
                // The boolean returned by stopMonitor is stored as the show-with-view flag of the
                // statistics bean.
                boolean findInTasks = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(findInTasks);
                // Whether saveResuourceId reports the same resource for this placement request id
                // is stored in the statistics bean.
                boolean sameAdId = AdActionControl.getInstance().saveResuourceId("GDT", mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(sameAdId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                AdLog.log(AD_LOG_TAG,GdtRewardVideoAdWorker.this.toString()+" 广点通激励视频：onADExpose"+",sceneAdId:"+ sceneAdId+",position:"+ positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：onReward");
                // The value is only logged, so a null transId still lets the reward reach
                // onStimulateSuccess.
                Object transId = map.get("transId"); //可能为null
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + transId);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                AdLog.log(AD_LOG_TAG,"广点通激励视频：onADClick");
                if (adListener != null) {
                    // The click-same flag is refreshed only when a listener exists, right before
                    // the click is forwarded.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：onVideoComplete");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：onADClose");
                if (adListener != null) {
                    // onRewardFinish is sent before onAdClosed, with the click-same flag refreshed
                    // between the two calls.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onADLoad() {
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：onADLoad"+",sceneAdId:"+ sceneAdId+",position:"+ positionId);
                if (loaded) {
                    return;
                }

                loaded = true;
                // ECPM, its level and extra info are stored before onAdLoaded, so listeners
                // reacting to the load already see the bidding values.
                updateEcpm(mRewardVideoAd.getECPM(), mRewardVideoAd.getECPMLevel());
                updateExtraInfo(mRewardVideoAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(AdError adError) {
                AdLog.log(AD_LOG_TAG,GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：sceneAdId:" + sceneAdId + ",position:" + positionId
                        + "onError： " + (adError != null?adError.getErrorMsg():""));
                // A null adError is ignored entirely: nothing is reported and loadNext is not
                // called.
                if (adError != null) {
                    if (loaded) {
                        // After a successful load the monitor may have been started by doShow, so
                        // it is stopped here before the show error is reported.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        //广告加载成功后出错
                        showFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                        String errorMsg = "";
                        int errorCode = 500;
                        if (adError != null) {
                            errorCode = adError.getErrorCode();
                            errorMsg = adError.getErrorMsg();
                        }
                        notifyShowError(errorCode, errorMsg);
                    } else {
                        //加载阶段出错，上报后加载下一个
                        reportError("", 0, 3);
                        loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                        // A load-phase error is reported and counted, then control passes to the
                        // next source through loadNext.
                        loadNext();
                    }
                }
            }

            @Override
            public void onVideoCached() {
                //此回调表示视频素材已缓存完成。
                AdLog.log(AD_LOG_TAG, GdtRewardVideoAdWorker.this.toString() + " 广点通激励视频：onVideoCached");
            }
        };
        // The SDK object is built with the application context and this worker's position id;
        // loadAD only starts the request, and results arrive through the listener.
        mRewardVideoAd = new RewardVideoAD(application, positionId, rewardVideoListener);
        mRewardVideoAd.loadAD();
    }


    @Override
    protected void notifyWinPrice() {
        // Without a loaded SDK object there is nothing to notify, so the win price is silently
        // dropped.
        if (mRewardVideoAd != null) {
            //发送竞胜通知
            mRewardVideoAd.sendWinNotification(winPrice);
        }
    }

    // 通过反射取出广告的原始返回数据
    protected JSONObject getRawResponse() throws Throwable {
        // Walks a chain of private fields by name through ReflectionUtils, starting two
        // superclasses above the SDK object. A missing field or a null step throws, and
        // getAdvertisersInformation passes that Throwable up unchanged.
        Object a = ReflectionUtils.getFieldValue(mRewardVideoAd, mRewardVideoAd.getClass().getSuperclass().getSuperclass(), "a");
        Object c = ReflectionUtils.getFieldValue(a, a.getClass(), "c");
        Object o = ReflectionUtils.getFieldValue(c, c.getClass(), "o");
        return (JSONObject) ReflectionUtils.getFieldValue(o, o.getClass().getSuperclass(), "L");
    }

    /**
     * 回传广告平台竞价失败时输给了哪个ADN，以及对方的ecpm
     */
    @Override
    protected void notifyLoss(String winAdnId, int ecpm) {
        if (mRewardVideoAd != null) {
            AdLog.log(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，输给第三方ADN：" + winAdnId + "，输给的ecpm：" + ecpm);
            // The competitor's ecpm and ADN id are forwarded as received, together with a fixed
            // loss reason code.
            mRewardVideoAd.sendLossNotification(
                    ecpm, // 竞胜方 ECPM
                    1, // 竞败原因
                    winAdnId); // 竞胜方 ADN ID
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // This local flag blocks a repeat show even when the SDK object would still allow one.
        if (shownOnce) {
            AdLog.logWarn(null, "gdt reward video has been show once before 1");
            return;
        }
        if(mRewardVideoAd != null) {
            // The SDK's own hasShown is checked as well, so an ad that was already displayed is
            // never shown twice.
            if (!mRewardVideoAd.hasShown()) {
                shownOnce = true;
                AdActionControl.getInstance().startMonitor(monitorKey,activityClassNames);
                mRewardVideoAd.showAD();
            } else {
                AdLog.logWarn(null, "gdt reward video has been show once before 2");
            }
        }

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        return getRawResponse();
    }

    @Override
    public boolean isShow() {
        // True as soon as doShow has started a show, even before the SDK reports hasShown.
        return shownOnce || (mRewardVideoAd != null && mRewardVideoAd.hasShown());
    }

    /**
     * Fixed capability answers for the base loader: the ad may be cached, its ecpm can be
     * calculated, and it counts as video.
     */
    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
