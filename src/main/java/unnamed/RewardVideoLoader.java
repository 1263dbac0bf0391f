/*
 * Loads and shows a reward video through the imported RewardVideoAd. loadAfterInit builds the ad
 * with a listener, configures it and starts the load. The SDK's callbacks are passed on to
 * adListener, and a failed load or download records a stat and calls loadNext to fall through to
 * the next source. In bidding mode the ECPM level sets this source's price on load, success is
 * reported back to the SDK when the ad shows, and biddingECPMLoss reports a loss. doShow and
 * getRawAdObject both rely on the ad that loadAfterInit created.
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
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class RewardVideoLoader extends BaseAdLoader {

    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams adWorkerParams, String uniqueRequestId) {
        super(ctx, adConfig, positionConfigItem, adListener, adWorkerParams,uniqueRequestId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected boolean isVideo() {
        // Marks this loader as a video source.
        return true;
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, this.positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdLoaded() {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onAdLoaded");
                if (isBiddingMode()) {
                    // The price is set before adListener hears of the load, so it is already in
                    // place when the listener reacts.
                    setCurADSourceEcpmPrice(parseEcpm(rewardVideoAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow() {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // 广告展示后，向媒体回传竞价成功及ecpm
                if (rewardVideoAd != null) {
                    AdLog.d(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.e(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadFailed");
                // A failed video download is handled like a failed load: the stat is recorded,
                // then the next source is tried.
                loadFailStat("BaiduLoader6 onVideoDownloadFailed");
                loadNext();
            }

            @Override
            public void playCompletion() {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 playCompletion");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClose(float v) {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                if (adListener != null) {
                    // Each close reports the reward as finished first, then reports the close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onAdClick() {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AdLog.e(AD_LOG_TAG, "BaiduLoader6 onAdFailed " + s);
                loadFailStat(s);
                // Records the SDK's failure message as the fail stat, then moves on to the next
                // source.
                loadNext();
            }

            @Override
            public void onAdSkip(float v) {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                AdLog.i(AD_LOG_TAG, "BaiduLoader6 onRewardFinish " + b);
                if (adListener != null) {
                    // A true result reports success. A false one reports failure code -500 through
                    // IAdListener2, so the listener is cast and must also implement that
                    // interface.
                    if (b) {
                        AdLog.i(AD_LOG_TAG, "BaiduLoader6 onStimulateSuccess ");
                        adListener.onStimulateSuccess();
                    }else{
                        ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(-500,"激励失败"));
                    }

                }
            }

        }, false);
        // All settings are applied before load() on the last line, so the request carries the app
        // id, user id, extra data and request parameters.
        rewardVideoAd.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        RequestParameters requestParameters = getRequestParametersBuilder().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The base handling runs first, and the loss is passed on to the SDK only if an ad was
        // created.
        super.biddingECPMLoss(loader);
        if (rewardVideoAd != null) {
            String lossReason = getLossReason();
            HashMap<String, Object> extraInfo = getLossExtraInfo(loader);
            AdLog.d(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + lossReason + ", 回传信息：" + extraInfo.toString());
            rewardVideoAd.biddingFail(lossReason, extraInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs loadAfterInit to have created rewardVideoAd first.
        rewardVideoAd.show();
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        // Reaches the inner ad object by reading the private field mAdProd and then its field y by
        // reflection. Any reflection failure propagates through the declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field("mAdProd").get()).field("y").get();
    }
}
