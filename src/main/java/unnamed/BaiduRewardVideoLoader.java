/*
 * Wraps the Baidu SDK RewardVideoAd in the app's ad-loader framework. loadAfterInit creates the ad
 * with a listener, configures it and starts loading; SDK callbacks are forwarded to adListener,
 * and load or download failures are recorded and passed on to loadNext. The rewardVideoAd field is
 * shared by every method, so doShow and getRewardProduct depend on loadAfterInit having run first.
 * Bid results go back to the SDK: a win with the ECPM level when the ad shows, a loss with a
 * reason and bidding info when another loader wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoLoader extends BaiduBaseLoader{

    /**
     * Created in loadAfterInit and null until then, which is why biddingECPMLoss and onAdShow
     * check it.
     */
    private RewardVideoAd rewardVideoAd;


    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams,requestId);
    }

    /**
     * Reads field mAdProd of rewardVideoAd, then field y of that object; a failure in either step
     * is thrown to the caller.
     */
    @Override
    protected Object getRewardProduct() throws Throwable{
        // reads the SDK's internal ad product object via reflection
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                        .field("mAdProd").get())
                .field("y").get();
    }

    /**
     * Called when realLoader won the bid. After the base handling, the loss is reported to the SDK
     * with the reason from getBidFailReason and the map from getBiddingInfo(realLoader). Nothing
     * is reported if no ad was created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader realLoader) {
        super.biddingECPMLoss(realLoader);

        if(rewardVideoAd!=null){
            String reason = getBidFailReason();
            HashMap params = getBiddingInfo(realLoader);
            AdLog.logBidding(AD_LOG_TAG,"平台："+getSource().getSourceType()+"，代码位："+positionId+" 回传媒体竞价失败，"+reason+", 回传信息："+params.toString());
            rewardVideoAd.biddingFail(reason, params);
        }
    }

    /**
     * Calls show without a null check, so this only works after loadAfterInit has created the ad.
     */
    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        // The listener turns SDK callbacks into IAdListener calls, and each forward first checks
        // adListener for null.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // Showing counts as winning the bid, so the current ECPM level is passed to
            // biddingSuccess here.
            @Override
            public void onAdShow() {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onAdShowed");
                if(adListener!=null){
                    adListener.onAdShowed();
                }

                if(rewardVideoAd!=null){
                    AdLog.logBidding(AD_LOG_TAG,"平台："+getSource().getSourceType()+"，代码位："+positionId+" 回传媒体竞价成功，ecpm："+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }

            }

            @Override
            public void onAdClose(float v) {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onAdClosed");
                if(adListener!=null){
                    adListener.onAdClosed();
                }
            }

            // The error text goes to loadFailStat and loadNext moves on to the next source;
            // adListener is not told of the failure.
            @Override
            public void onAdFailed(String s) {
                AdLog.logError(AD_LOG_TAG,"BaiduLoader11 onAdFailed "+s);
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdSkip(float v) {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onAdClosed");
                if(adListener!=null){
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdClick() {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onAdClicked");
                if(adListener!=null){
                    adListener.onAdClicked();
                }
            }

            // adListener hears of the load only here, after the video has downloaded; the SDK's
            // onAdLoaded below only logs. When an ECPM is needed, the level is converted by
            // toEcpmPrice and stored before the listener is notified.
            @Override
            public void onVideoDownloadSuccess() {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onVideoDownloadSuccess");
                if(isNeedCalcEcpm()) {
                    double ecpm = toEcpmPrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if(adListener!=null){
                    adListener.onAdLoaded();
                }
            }

            // A failed download is handled the same way as a failed load.
            @Override
            public void onVideoDownloadFailed() {
                AdLog.logError(AD_LOG_TAG,"BaiduLoader11 onVideoDownloadFailed");
                loadFailStat("BaiduLoader11 onVideoDownloadFailed");
                loadNext();
            }

            @Override
            public void playCompletion() {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 playCompletion");
                if(adListener!=null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void onAdLoaded() {
                AdLog.logEvent(AD_LOG_TAG,"BaiduLoader11 onAdLoaded");
            }
        },false);
        // Every setting, including the app id, user id and extra data from the reward-callback
        // helpers, is applied before load is called at the end.
        rewardVideoAd.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        RequestParameters requestParameters = createRequestParamsBuilder()
                .build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Returns false when the base class does, otherwise true, so the result always matches the
     * base class.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if(!super.isSupportCalculateECPM()){
            return false;
        }
        return true;
    }
}
