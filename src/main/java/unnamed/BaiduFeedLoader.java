/*
 * Loads one native feed ad through the Baidu ad SDK and fits it into the shared loader flow.
 * loadAfterInit requests ads and keeps the first response. It then hands a BaiduNativeAdData
 * wrapper to the listener, or records a failure and moves on with loadNext. The stored response is
 * the state the other methods share, so a load must succeed before showing, bidding feedback or
 * instance lookup has anything to act on. In bidding mode the price comes from the response's ECPM
 * level, a win is reported to the SDK when the ad is shown, and a loss is reported when another
 * loader wins.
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

public class BaiduFeedLoader extends BaseAdLoader {

    /**
     * Created once in the constructor for the inherited positionId and reused by every load
     * request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds; holds only the first response of the returned list, and a later
     * successful load replaces it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adType);
        // positionId comes from the superclass, which the super constructor call above has already
        // run.
        this.nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Reads the response's private mAdInstanceInfo field by reflection, so it depends on that
     * internal field name and is only meaningful after a successful load; reflection failures
     * propagate as the declared Throwable.
     */
    @Override
    protected Object getAdInstanceInfo() throws Throwable {
        long _e2,_e= System.currentTimeMillis();
        Object ret=ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
        return ret;
    }

    /**
     * Runs the base loss handling first, then, only if an ad was loaded, passes the loss reason
     * and the info map built from the winning loader to the response's biddingFail.
     */
    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long _e2,_e= System.currentTimeMillis();
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String winInfo = getBiddingLossReason();
            HashMap map = getBiddingLossInfo(winner);
            AdLog.debug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + winInfo + ", 回传信息：" + map.toString());
            nativeResponse.biddingFail(winInfo,map);
        }
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
    }

    /**
     * Binds the activity to the wrapper and installs a show listener before rendering;
     * renderNativeView is called even when no ad data exists.
     */
    @Override
    protected void doShow(Activity activity) {
        long _e2,_e= System.currentTimeMillis();
        if (nativeAdData != null) {
            if(nativeAdData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData) nativeAdData).setActivity(activity);
            }
            // Delegates to the base show handling and, in bidding mode, confirms the win at the
            // moment of display rather than at load, passing the same ECPM level that set the
            // price.
            nativeAdData.setAdListener(new AdShowListener(adListener,null){
                @Override
                public void onAdShowed() {
                    long _e22,_e2= System.currentTimeMillis();
                    super.onAdShowed();
                    if (BaiduFeedLoader.this.isBiddingMode() && nativeResponse != null) {
                        AdLog.debug(AD_LOG_TAG, "平台：" + BaiduFeedLoader.this.getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    _e22 = System.currentTimeMillis()-_e2;
                    if ( _e22> 1698667479154L) System.out.println(_e22+"ms)");
                }
            });
        }
        renderNativeView();
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
    }

    /**
     * Builds request parameters, sets the app id from the SDK config on the manager, then starts
     * an asynchronous feed request whose callbacks decide between success and falling through to
     * the next loader.
     */
    @Override
    protected void loadAfterInit() {
        long _e2,_e= System.currentTimeMillis();
        RequestParameters nativeParam = createRequestParametersBuilder().build();
        nativeManager.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());
        nativeManager.loadFeedAd(nativeParam, new BaiduNativeManager.FeedAdListener() {
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                long _e2,_e= System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a failure, so the chain advances via loadNext
                // just as it does for an SDK error.
                if (nativeResponseList == null || nativeResponseList.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                    _e2 = System.currentTimeMillis()-_e;
                    if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = nativeResponseList.get(0);
                if (isBiddingMode()) {
                    // The price is stored before onAdLoaded fires, so it is already set when the
                    // listener is notified.
                    double curPrice = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(curPrice);
                }
                nativeAdData = new BaiduNativeAdData(context,nativeResponse,adListener);
                // The listener may be null; the wrapped ad is still kept for a later show.
                if(adListener != null)adListener.onAdLoaded();
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }

            public void onNoAd(int code, String msg) {
                long _e2,_e= System.currentTimeMillis();
                // Failures are recorded as code and message joined by a dash, e.g. code 3001 with
                // message "no fill" gives "3001-no fill".
                String error = code + "-" + msg;
                AdLog.error(AD_LOG_TAG, "BaiduLoader3 onNoAd " + error);
                loadFailStat(error);
                loadNext();
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }

            // Video download events only log; they do not change load success or failure.
            public void onVideoDownloadSuccess() {
                long _e2,_e= System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadSuccess ");
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }

            public void onVideoDownloadFailed() {
                long _e2,_e= System.currentTimeMillis();
                AdLog.error(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadFailed ");
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }

            // Has no effect on loader state.
            public void onLpClosed() {
                long _e2,_e= System.currentTimeMillis();
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }

            // Handled exactly like onNoAd: record the joined code and message, then try the next
            // loader.
            @Override
            public void onNativeFail(int code, String msg) {
                long _e2,_e= System.currentTimeMillis();
                String error = code + "-" + msg;
                AdLog.error(AD_LOG_TAG, "BaiduLoader3 onNativeFail " + error);
                loadFailStat(error);
                loadNext();
                _e2 = System.currentTimeMillis()-_e;
                if ( _e2> 1698667479153L) System.out.println(_e2+"ms)");
            }


        });
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
    }

    /**
     * Adds nothing to the base class result.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long _e2,_e= System.currentTimeMillis();
        boolean ret=super.isSupportCalculateECPM();
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
        return ret;
    }

    /**
     * Reports this loader as a feed ad source.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long _e2,_e= System.currentTimeMillis();
        AdSourceType ret=AdSourceType.FEED;
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667479154L) System.out.println(_e2+"ms)");
        return ret;
    }
}
