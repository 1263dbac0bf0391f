/*
 * Loads and shows an interstitial express ad through the Baidu ad SDK as one source in the base
 * loader's chain. loadAfterInit builds the ad, sets the app id, registers a listener and starts
 * the request. The SDK then calls back: the listener forwards exposure, click and close to
 * adListener, while a failure or no fill records the error and calls loadNext. Readiness reaches
 * adListener only from onVideoDownloadSuccess, after a bidding source's price is set from the
 * SDK's eCPM level. doShow and biddingECPMLoss use the ad object made by loadAfterInit and fall
 * back when it is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度插屏加载器
 *
 */
public class BaiduInterstitialLoader extends BaseAdLoader {

    /**
     * Null until loadAfterInit runs; doShow and biddingECPMLoss check for that, but getNativeAd
     * does not.
     */
    private ExpressInterstitialAd baiduAd;

    public BaiduInterstitialLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adPlatformConfig) {
        super(ctx, adSource, positionConfigItem, listener, params, adPlatformConfig);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        // The base loss handling always runs; the SDK is told of the loss only once an ad object
        // exists, and it gets the same reason and info that are logged.
        super.biddingECPMLoss(loser);
        if (baiduAd != null) {
            String reason = getBiddingLossReason();
            HashMap rewardInfo = getBiddingLossInfo(loser);
            AdLog.warn(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + reason + ", 回传信息：" + rewardInfo.toString());

            baiduAd.biddingFail(reason, rewardInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a ready ad, a show failure with code -100 is recorded instead of calling the
        // SDK.
        if (baiduAd != null && baiduAd.isReady()) {
            baiduAd.show(activity);
        } else {
            showFailStat(-100, "BaiduLoader10 展示还未准备好");
        }
    }

    /**
     * Reaches the SDK's inner ad in two steps: it reads the private field
     * mNativeInterstitialAdProd of baiduAd, then field A of that object. Any reflection failure is
     * thrown to the caller.
     */
    @Override
    protected Object getNativeAd() throws Throwable {
        // 通过反射取出百度 SDK 内部的广告对象
        ReflectUtils field = ReflectUtils.reflect(baiduAd).field("mNativeInterstitialAdProd");
        Object mInterstitAdProd = field.get();
        ReflectUtils fieldAdInf = ReflectUtils.reflect(mInterstitAdProd).field("A");
        return fieldAdInf.get();
    }

    @Override
    protected void loadAfterInit() {
        // Each load makes a new ad object, replacing any earlier one held in baiduAd.
        baiduAd = new ExpressInterstitialAd(application, positionId);
        baiduAd.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        baiduAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onADExposed");
                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                showFailStat(-100, "BaiduLoader10 onADExposureFailed");
            }

            // Only logged; the loaded state is reported from onVideoDownloadSuccess instead.
            @Override
            public void onADLoaded() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onADLoaded");


            }

            @Override
            public void onAdCacheFailed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onAdCacheFailed");
            }

            @Override
            public void onAdCacheSuccess() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onAdCacheSuccess");

            }

            @Override
            public void onAdClick() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onAdClick");
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onAdClose");
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            // Like onNoAd, records the error and hands over to the next source so the chain keeps
            // going.
            @Override
            public void onAdFailed(int errCode, String errMessage) {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onAdFailed");
                loadFailStat(errCode, errMessage);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onLpClosed");

            }

            @Override
            public void onNoAd(int code, String msg) {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onNoAd");
                loadFailStat(code, msg);
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadFailed");

            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {

                // The price is set before onAdLoaded fires, so it is in place before listeners
                // hear the ad is ready.
                if (isBiddingSource()) {
                    double ecpmPrice = ecpmLevelToPrice(baiduAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                // With no adListener, the success is neither logged nor reported.
                if (adListener != null) {
                    AdLog.info(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadSuccess");
                    adListener.onAdLoaded();
                }
            }

        });

        // Request parameters come from the base class helper and are applied just before load
        // starts the request.
        RequestParameters.Builder builder = getRequestParametersBuilder();

        baiduAd.setRequestParameters(builder.build());
        baiduAd.load();
    }


}
