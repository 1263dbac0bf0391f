/*
 * Loads one Baidu feed ad for a position through BaiduNativeManager, wraps it in an ad item the
 * base loader can render, and reports bidding outcomes back to Baidu. loadAfterInit sends the
 * request, sizing it to the banner container's width when that is known. On success, onNativeLoad
 * stores the first response in nativeResponse and builds nativeAdData. The failure callbacks
 * record the failure and hand over with loadNext. doShow and biddingECPMLoss act on the stored
 * response afterwards, and both skip their reports to Baidu while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader2 extends BaseAdLoader {
    /**
     * Created once in the constructor and reused for every load of this loader.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; later read by getAdInfo, doShow and
     * biddingECPMLoss.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams adWorkerParams, String sid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams,sid);
        // positionId is inherited state, so the manager is bound to this loader's code position
        // from the start.
        nativeManager = new BaiduNativeManager(context,positionId);
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        
        // Reads the SDK's private field "mAdInstanceInfo" by reflection, so the name must match
        // the response class; the throws clause lets a reflection failure reach the caller.
        Object result = ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479159L)
            System.out.println(duration + "ms)");
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossWinner) {
        long startTime = System.currentTimeMillis();
        
        // The base handling runs whether or not an ad was loaded; only the Baidu report below
        // depends on a response.
        super.biddingECPMLoss(lossWinner);

        // Without a loaded response there is nothing to tell Baidu about, so the loss report is
        // skipped.
        if(nativeResponse != null){
            // Both the loss reason and the info map come from inherited helpers; the map is built
            // from the winning loader.
            String lossReason = getLossReason();
            HashMap lossInfo = buildLossInfo(lossWinner);
            AdLog.logDebug(AD_LOG_TAG ,"平台："+getSource().getSourceType() + "，代码位："
                    +positionId+ " 回传媒体竞价失败，"+lossReason +", 回传信息："+lossInfo.toString());
            // Passes that same reason and map to the SDK.
            nativeResponse.biddingFail(lossReason , lossInfo);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479159L)
            System.out.println(duration + "ms)");
    }


    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        
        // nativeAdData stays null when loading failed, in which case no show listener is attached
        // but rendering is still attempted below.
        if(nativeAdData != null ){
            // Only the video item type takes the Activity; the image-text item is left as is.
            if(nativeAdData instanceof BaiduNativeAdItem) {
                ((BaiduNativeAdItem) nativeAdData).setActivity(activity);
            }
            nativeAdData.setInteractionListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    
                    super.onAdShowed();
                    // The win is reported when the ad is shown, not when it loads, and only in
                    // bidding mode; the ECPM level string goes back to Baidu unchanged.
                    if(BaiduFeedAdLoader2.this.isBiddingMode() && nativeResponse != null){
                        AdLog.logDebug(AD_LOG_TAG, "平台："+BaiduFeedAdLoader2.this.getSource().getSourceType() + "，代码位："
                                +positionId+" 回传媒体竞价成功，ecpm："+nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1698667479159L)
                        System.out.println(duration + "ms)");
                }
            });
        }
        // Rendering is done by the inherited renderNativeView and runs even when nativeAdData is
        // null.
        renderNativeView();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479160L)
            System.out.println(duration + "ms)");
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();

        RequestParameters.Builder requestParametersBuilder = createRequestParametersBuilder();
        AdWorkerParams adWorkerParams = this.params;
        // Width defaults to 0 and only changes when params and a banner container both exist; a
        // container that has not been laid out yet also reports 0.
        int width =0;
        if(adWorkerParams!= null){
            ViewGroup bannerContainer =  adWorkerParams.getBannerContainer();
            if(bannerContainer !=null){
                width = bannerContainer.getWidth();
            }
        }
        int defaultWidth = width;
        // A positive width is sent, e.g. a 1080 px container gives setWidth(1080); at 0 the
        // builder is left at its default width.
        if(defaultWidth>0){
            requestParametersBuilder.setWidth(defaultWidth);
        }
        // The app sid from the global SDK config is applied before every request.
        nativeManager.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());

        nativeManager.loadFeedAd(requestParametersBuilder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason , String message) {
                long startTime = System.currentTimeMillis();

                // Joins code and text, e.g. reason 3 with message "no fill" gives "3-no fill".
                message = reason+"-"+message;

                AdLog.logError(AD_LOG_TAG, "BaiduLoader8 onNativeFail " + message);
                loadFailStat(message);
                // Records the failure first, then passes control on to the next source.
                loadNext();

                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }


            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader8 onAdLoaded");
                // A null or empty list counts as a failure and returns early, so nativeResponse
                // and nativeAdData keep whatever they held before.
                if (list == null || list.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();

                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1698667479159L)
                        System.out.println(duration + "ms)");
                    return;
                }

                // Only the first response is used; any further entries are ignored.
                nativeResponse = list.get(0);

                if(isBiddingMode()){
                    // In bidding mode the ECPM level string is turned into a numeric price by the
                    // inherited parser and stored as this source's price.
                    double ecpm = parseEcpmLevel(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }


                // The style type decides which item class wraps the response; only type 37 gets
                // the video item and a material preload.
                if (nativeResponse.getStyleType() == 37) {
                    //视频类型广告
                    AdLog.logInfo(AD_LOG_TAG, "加载到视频类型广告");
                    nativeAdData = new BaiduNativeAdItem(context, nativeResponse, adListener);
                    ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                } else {
                    //图文
                    AdLog.logInfo(AD_LOG_TAG, "加载到图文类型广告");
                    nativeAdData = new BaiduImageTextAdItem(nativeResponse, adListener);
                }
                // The listener is told only after nativeAdData is set, so a show triggered from
                // onAdLoaded finds the item ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                
                // Only logs; video download results change no state.
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadSuccess ");
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                
                // A failed video download is only logged and does not fail the load.
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadFailed ");
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                
                // Landing page close is logged only.
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader8 onLpClosed");
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }

            @Override
            public void onNoAd(int reason, String message) {
                long startTime = System.currentTimeMillis();

                // Handled the same way as onNativeFail: combined message, failure stat, then
                // loadNext.
                message = reason+"-"+message;

                AdLog.logError(AD_LOG_TAG, "BaiduLoader8 onNoAd " + message);
                loadFailStat(message);
                loadNext();

                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1698667479159L)
                    System.out.println(duration + "ms)");
            }

        });

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479159L)
            System.out.println(duration + "ms)");
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        // Always reports this loader as the feed ad type.
        AdSourceType result = AdSourceType.FEED;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479160L)
            System.out.println(duration+"ms)");
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        
        // No Baidu-specific rule; the base class decides.
        boolean result = super.isSupportCalculateECPM();

        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1698667479160L)
            System.out.println(duration+"ms)");
        return result;
    }
}
