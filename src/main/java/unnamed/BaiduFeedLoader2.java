/*
 * Loads one native feed ad through BaiduNativeManager and adapts it to the loader framework.
 * loadAfterInit requests a feed sized to the screen width. onNativeLoad keeps the first response,
 * records its ECPM in bidding mode, wraps it in a BaiduNativeAdItem and notifies the listener,
 * while failures and empty results call loadFailStat then loadNext. doShow later attaches the
 * activity and a show listener that reports a bidding win on display, and biddingECPMLoss reports
 * a loss on the same response. nativeResponse is the shared state; both bidding reports skip when
 * it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流
 */
public class BaiduFeedLoader2 extends BaseAdLoader {

    /**
     * Created once in the constructor for this loader's positionId and reused for every load.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest successful load and is overwritten by each later one.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader2(Context context,
                            AdSource adSource,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener,
                            AdWorkerParams params,
                            String sceneAdId) {
        // positionId is read after super returns, so the manager gets whatever value the base
        // constructor set.
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        nativeManager = new BaiduNativeManager(context, positionId
                , true);
    }
    
    /**
     * Reads the response's private mAdInstanceInfo field by reflection. Any reflection failure
     * propagates through the throws clause.
     */
    @Override
    protected Object fetchAdInstanceInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        Object object = ReflectUtils.reflect(nativeResponse)
                .field("mAdInstanceInfo")
                .get();
        
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
        return object;
    }

    /**
     * Base loss handling runs first. Then the reason and info from the base helpers are sent to
     * the SDK, but only when a response was loaded.
     */
    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        long startTime1 = System.currentTimeMillis();
        super.biddingECPMLoss(winLoader);
        if (nativeResponse != null) {
            String reason = getBiddingLossReason();
            HashMap<String, Object> biddingInfo = buildBiddingLossInfo(winLoader);
            AdLog.logInfo(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + reason + ", 回传信息：" + biddingInfo.toString());
            nativeResponse.biddingFail(reason, biddingInfo);
        }
        long tag = System.currentTimeMillis() - startTime1;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
    }

    /**
     * Shows the loaded ad, or treats a missing params or banner container as a load failure and
     * moves on to the next loader without rendering.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime3 = System.currentTimeMillis();
        if(params == null || params.getBannerContainer() == null){
            //不应该走到这里
            AdLog.logError(AD_LOG_TAG, "BaiduLoader5 params.getBannerContainer() is null");
            loadFailStat("BaiduLoader5 params.getBannerContainer() is null");
            loadNext();
            long tag = System.currentTimeMillis() - startTime3;
            if (tag > 1698667479156L) {
                System.out.println(tag + "ms)");
            }
            return;
        }

        // When no ad item exists, no show listener is registered, but renderNativeView still runs.
        if(nativeAdData != null) {
            if(nativeAdData instanceof BaiduNativeAdItem ) {
                ((BaiduNativeAdItem)nativeAdData).setActivity(activity);
            }
            // Passing adListener lets super.onAdShowed run the base show callbacks before the
            // bidding win is reported.
            nativeAdData.registerShowListener(new AdShowListener(adListener,null) {
                @Override
                public void onAdShowed() {
                    long startTime2 = System.currentTimeMillis();
                    super.onAdShowed();
                    //展示上报竞胜
                    if (BaiduFeedLoader2.this.isBiddingMode() && nativeResponse != null) {
                        AdLog.logInfo(AD_LOG_TAG, "平台：" + BaiduFeedLoader2.this.getSource().getSourceType() + "，代码位：" + positionId
                                + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        // The response's own ECPM level is sent back as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long tag = System.currentTimeMillis() - startTime2;
                    if (tag > 1698667479156L) {
                        System.out.println(tag + "ms)");
                    }
                }
            });
        }
        renderNativeView();
        long tag = System.currentTimeMillis() - startTime3;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
        
    }

    /**
     * Height is width divided by about 16/9. A width of 1080 gives about 607.5, and the int cast
     * truncates it to 607.
     */
    @Override
    protected void loadAfterInit() {
        long startTime5 = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        int height = (int) (width / 1.7777778f);
        // newRequestBuilder is the base helper; only width and height are added here.
        RequestParameters requestParameters = newRequestBuilder()
                .setWidth(width)
                .setHeight(height).build();

        // The app sid is set on every load, right before the request, from the SDK config's Baidu
        // app id.
        nativeManager.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        // Each failure callback reports through loadFailStat and then calls loadNext, so the chain
        // moves on after any failed load.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime4 = System.currentTimeMillis();
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader5 onLpClosed");
                long tag = System.currentTimeMillis() - startTime4;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }

            // The error string joins code and message, so code 5 with message "x" becomes "5-x".
            @Override
            public void onNativeFail(int i, String s) {
                long startTime3 = System.currentTimeMillis();
                String error = i + "-" + s;
                AdLog.logError(AD_LOG_TAG, "BaiduLoader5 onNativeFail " + error);
                BaiduFeedLoader2.this.loadFailStat(error);
                BaiduFeedLoader2.this.loadNext();
                long tag = System.currentTimeMillis() - startTime3;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime2 = System.currentTimeMillis();
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader5 onNativeLoad");
                // A null or empty list is handled like onNoAd, so an empty success never reaches
                // onAdLoaded.
                if(list == null || list.size() == 0){
                    BaiduFeedLoader2.this.loadFailStat("BaiduLoader5 数据返回为空");
                    BaiduFeedLoader2.this.loadNext();
                    long tag = System.currentTimeMillis() - startTime2;
                    if (tag > 1698667479156L) {
                        System.out.println(tag + "ms)");
                    }
                    return;
                }
                // Only the first response is kept; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBiddingMode()) {
                    // The ECPM level string is parsed into a price only in bidding mode, so the
                    // source price stays unset otherwise.
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // The wrapper is built before onAdLoaded fires, so the listener can already rely
                // on nativeAdData.
                nativeAdData = new BaiduNativeAdItem(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // Without a listener, the ad is still stored but nobody is told it loaded.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long tag = System.currentTimeMillis() - startTime2;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }

            // Follows the same failure path as onNativeFail, with the same code-message format.
            @Override
            public void onNoAd(int i, String s) {
                long startTime1 = System.currentTimeMillis();
                String error = i + "-" + s;
                AdLog.logError(AD_LOG_TAG, "BaiduLoader5 onNoAd " + error);
                BaiduFeedLoader2.this.loadFailStat(error);
                BaiduFeedLoader2.this.loadNext();
                long tag = System.currentTimeMillis() - startTime1;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }

            // Video download results are only logged and never change the load state.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadFailed");
                long tag = System.currentTimeMillis() - startTime;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadSuccess");
                long tag = System.currentTimeMillis() - startTime;
                if (tag > 1698667479156L) {
                    System.out.println(tag + "ms)");
                }
            }
        });
        long tag = System.currentTimeMillis() - startTime5;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
    }

    /**
     * Always reports the FEED source type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        @SuppressWarnings("UnnecessaryLocalVariable")
        AdSourceType returnVar = AdSourceType.FEED;
        
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
        return returnVar;
    }

    /**
     * Defers entirely to the base implementation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        @SuppressWarnings("UnnecessaryLocalVariable")
        boolean returnVar = super.isSupportCalculateECPM();
        
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
        return returnVar;
    }

    /**
     * Always reports video, whatever material the loaded response has.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667479156L) {
            System.out.println(tag + "ms)");
        }
        return true;
    }
}
