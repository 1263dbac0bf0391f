/*
 * Loads a Baidu native feed ad for one position, keeps the first returned response, wraps it in
 * BaiduNativeAdData and tells the listener it loaded. No-ad, failed or empty results record a
 * failure stat and hand off through loadNext. Showing attaches the activity, installs a show
 * listener and renders the native view. The stored response is shared by the load callback, the
 * show listener and bidding-loss reporting, so bidding results are sent only after a load has
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader3 extends BaseAdLoader {
    private final BaiduNativeManager baiduNativeManager;
    private NativeResponse nativeResponse;
    public BaiduFeedLoader3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sceneAdPlace, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, sceneAdPlace, adListener, adWorkerParams, tag);
        // Bound once to the inherited positionId, so every later loadFeedAd call requests that
        // same position.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected Object getAdInstanceInfo() throws Throwable{
        // Reads the SDK response's private mAdInstanceInfo field by reflection; any reflection
        // failure propagates to the caller as the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader loserLoader) {
            super.biddingECPMLoss(loserLoader);
            // Nothing is reported when no ad was loaded, because the loss notice is sent through
            // the loaded response.
            if(nativeResponse != null) {
                String message = getBiddingId();
                HashMap properties = getBiddingParams(loserLoader);
                AdLog.i(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + message + ", 回传信息：" + properties.toString());
                nativeResponse.biddingFail(message, properties);
            }
        }

    @Override
    protected void doShow(Activity activity) {
        if(nativeAdData != null) {
            if(nativeAdData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData)nativeAdData).attachActivity(activity);
            }
            nativeAdData.setAdShowListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported only when bidding is on, passing the same ECPM level that
                    // was priced at load time.
                    if (isBiddingEnabled() && nativeResponse != null) {
                        AdLog.i(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Set and rendered even when no ad data exists, after the show listener has been
        // installed.
        adStyle = 2;
        renderNativeView();
    }
    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = createRequestBuilder().build();
        // The app id is reapplied from the SDK config before each load request.
        baiduNativeManager.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                AdLog.d(AD_LOG_TAG, "BaiduLoader3 onAdClosed");
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Code and text are joined with a dash, so code 3 with text "x" gives "3-x".
                String message = i + "-" + s;

                AdLog.w(AD_LOG_TAG, "BaiduLoader3 onNativeFail " + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLog.d(AD_LOG_TAG, "BaiduLoader3 onAdLoaded");
                // A null or empty list takes the same failure path as onNoAd.
                if (list == null || list.size() == 0) {
                    String msg = "百度信息流返回数据为空";
                    loadFailStat(msg);
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further entries are dropped.
                nativeResponse = list.get(0);
                if(isBiddingEnabled()) {
                    // The ECPM level is converted to a price only under bidding, so non-bidding
                    // loads leave the current price unchanged.
                    double ecpm = getEcpmPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // Built before onAdLoaded so the ad data already exists when the listener reacts.
                nativeAdData = new BaiduNativeAdData(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String message = i + "-" + s;

                AdLog.w(AD_LOG_TAG, "BaiduLoader3 onNoAd " + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged and do not change the load or failure
                // flow.
                AdLog.w(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.d(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadSuccess ");
            }
        });
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Only delegates to the base class.
        return super.isSupportCalculateECPM();
    }
}
