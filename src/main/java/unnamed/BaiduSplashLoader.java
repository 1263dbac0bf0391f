/*
 * Loads and shows a Baidu splash ad within the base loader's flow. loadAfterInit builds
 * screen-sized request parameters, creates a SplashAd whose listener forwards cache, click,
 * dismiss and present events to adListener, and starts the load. doShow later puts the cached ad
 * into the container supplied by params. Bidding runs alongside: the price is recorded on cache
 * success when bidding is enabled, a win is reported when the ad is presented, and a loss is
 * reported through biddingECPMLoss. All these methods share splashAd, so loadAfterInit must run
 * before doShow or getAdPayload.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduSplashLoader extends BaseAdLoader {

    public BaiduSplashLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String loaderTag) {
        super(context, source, positionConfigItem, adListener, params, loaderTag);
    }



    /**
     * Assigned only in loadAfterInit and null before that, which is why the loss, present and
     * destroy paths check it.
     */
    private SplashAd splashAd;


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }



    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        // Width and height are passed in dp from the configuration, not in pixels; the extras are
        // all given as string values.
        RequestParameters.Builder builder = newRequestBuilder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra("timeout", "5000")
                .addExtra("fetchAd","false")
                .addExtra("loadAfterCacheEnd", "true");
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdCacheSuccess() {
                // invoke after ad be cached in local, you can call ad show now
                AdLog.d(AD_LOG_TAG,"BaiduLoader1 onAdCacheSuccess");
                // The price is stored before onAdLoaded so that a listener reacting to the load
                // already sees it.
                if(isBiddingEnabled()){
                    double ecpm = convertEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                AdLog.d(AD_LOG_TAG,"BaiduLoader1 onAdClick");
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                AdLog.d(AD_LOG_TAG,"BaiduLoader1 onAdClosed");
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                AdLog.e(AD_LOG_TAG,"BaiduLoader1 onAdFailed "+reason);
                // A failure is recorded and handed to loadNext; adListener gets no callback here.
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdPresent() {
                // 开屏展现中
                AdLog.d(AD_LOG_TAG,"BaiduLoader1 onAdShowed");
                if(adListener != null){
                    adListener.onAdShowed();
                }
                //竞价成功通知
                if(splashAd!=null){
                    AdLog.i(AD_LOG_TAG,"平台："+getSource().getSourceType()+"，代码位："+positionId
                            +" 回传媒体竞价成功，"+"ecpm："+splashAd.getECPMLevel());
                    // The win is reported with the ad's own ECPM level as the price.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onLpClosed() {
                AdLog.d(AD_LOG_TAG,"BaiduLoader1 onLpClosed");
            }

            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // The app id from the SDK config must be set before load is called.
        splashAd.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        splashAd.load();
    }

    @Override
    protected void doShow(Activity activity) {

        // Without a container, show is abandoned with a log entry and a debug toast, and no
        // listener is told.
        if (params.getBannerContainer() == null) {
            AdLog.e(AD_LOG_TAG, "百度 开屏广告容器不可以为空，展示失败");
            debugToast("百度 开屏广告容器不可以为空，展示失败");
            return;
        }
        splashAd.show(params.getBannerContainer());
    }



    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first; Baidu is told about the loss only if an ad was created.
        super.biddingECPMLoss(adLoader);
        if(splashAd!=null){
            String biddingId = getBiddingId();
            HashMap<String, Object> lossInfo = buildBidInfo(adLoader);
            AdLog.i(AD_LOG_TAG,"平台："+getSource().getSourceType()+"，代码位："+positionId
                    +" 回传媒体竞价失败，"+biddingId+", 回传信息："+lossInfo.toString());
            splashAd.biddingFail(biddingId, lossInfo);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        if(splashAd != null){
            splashAd.destroy();
        }
    }

    @Override
    protected Object getAdPayload() throws Throwable {
        // Reads nested non-public SDK fields by reflection; if a field is absent, the error passes
        // up through the declared Throwable.
        Object adProd = ReflectUtils.reflect(splashAd).field("mAdProd").get();
        return ReflectUtils.reflect(adProd).field("N").get();
    }
}
