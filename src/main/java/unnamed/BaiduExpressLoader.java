/*
 * Loads one express feed ad through the Baidu SDK, shows it in the banner container and reports
 * bidding results back to the SDK. The constructor creates the manager for positionId.
 * loadAfterInit requests ads, keeps the first response in expressResponse, attaches the
 * interaction listener and renders it, and onAdLoaded is signalled only after a successful render.
 * Failures during load, an empty result and render failures each record the error and call
 * loadNext to move on. doShow, biddingECPMLoss and the exposure callback all read the shared
 * expressResponse: before a load stores it, doShow reports a show failure and biddingECPMLoss
 * skips its report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

public class BaiduExpressLoader extends BaseAdLoader {

    /**
     * Created once per loader for positionId; each call to loadAfterInit reuses it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad stores the first returned item; read by doShow,
     * biddingECPMLoss, getInnerAdObject and the exposure callback.
     */
    private ExpressResponse expressResponse;
    /**
     * Style type checked in doShow: a response of this style gets three quarters of the screen
     * width instead of the full parent width.
     */
    private static final int STYLE_TYPE_FEED = 41;

    public BaiduExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {

        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        // positionId is read after super() returns, so the manager uses whatever value the base
        // constructor set.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loseByAd) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loseByAd);
        if (expressResponse != null) {
            String baiduLossReasonEnum = getBiddingFailReason();
            HashMap biddingInfo = getBiddingInfo(loseByAd);
            AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + baiduLossReasonEnum + ", 回传信息：" + biddingInfo.toString());
            expressResponse.biddingFail(baiduLossReasonEnum, biddingInfo);
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are printed only when they exceed this fixed threshold, as in every
        // method of this class.
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View view = expressResponse.getExpressAdView();
            if (this.params.getBannerContainer() == null || view == null) {
                reportShowFailed(-100, "BaiduLoader4 onAdShowFailed 广告容器为空 或 expressAd.getExpressAdView() == null");
            } else {
                ViewGroup.LayoutParams layoutParams;
                if (expressResponse.getStyleType() == STYLE_TYPE_FEED) {
                    // Integer math multiplies before dividing. A 1080 px screen gives 1080 * 3 / 4
                    // = 810 px, and a 1081 px screen also gives 810 because the remainder is
                    // dropped. Height wraps the content.
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The interaction activity is bound on every show, before the view is added.
                expressResponse.bindInteractionActivity(activity);
                // Expects one call per response: Android's addView throws if the view already has
                // a parent.
                this.params.getBannerContainer().addView(view, layoutParams);
            }
        } else {
            reportShowFailed(-100, "BaiduLoader4 onAdShowFailed expressAd 为空或广告已超时");
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // A fresh request is built on every load. The app id from the SDK config is set on the
        // manager before the request is sent.
        RequestParameters requestParameters = newRequestBuilder().build();
        nativeManager.setAppSid(SceneAdSdk.getSdkConfig().getBaiduAppId());

        this.nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader4 onLpClosed ");
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }

            @Override
            public void onNativeFail(int i, String str) {
                long startTime = System.currentTimeMillis();
                String error = i + "-" + str;
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onNativeFail " + error);
                loadFailStat(error);
                loadNext();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader4 onAdLoaded");
                // A null or empty list counts as a failure, like onNoAd, so the chain still
                // advances.
                if (list == null || list.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                } else {
                    // Only the first response is kept; any further items are ignored.
                    expressResponse = list.get(0);
                    // The price is parsed from getECPMLevel only when shouldCalculateEcpm allows
                    // it.
                    if (shouldCalculateEcpm()) {
                        setCurADSourceEcpmPrice(parseEcpm(expressResponse.getECPMLevel()));
                    }
                    // The listener is attached before render() is called below, so render results
                    // reach it.
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            long startTime = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onAdClick");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1698667479154L) {
                                System.out.println((endTime - startTime) + "ms)");
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            long startTime = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onADExposed");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (expressResponse != null) {
                                AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + expressResponse.getECPMLevel());
                                expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1698667479154L) {
                                System.out.println((endTime - startTime) + "ms)");
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String str, int i) {
                            long startTime = System.currentTimeMillis();
                            String error = i + "-" + str;
                            AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onAdRenderFail " + error);
                            loadFailStat(error);
                            loadNext();
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1698667479154L) {
                                System.out.println(endTime - startTime + "ms)");
                            }
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float f, float f2) {
                            long startTime = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onAdRenderSuccess: " + f + ", " + f2);
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1698667479154L) {
                                System.out.println((endTime - startTime) + "ms)");
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            long startTime = System.currentTimeMillis();
                            AdLog.logDebug(AD_LOG_TAG, "onAdUnionClick");
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1698667479154L) {
                                System.out.println((endTime - startTime) + "ms)");
                            }
                        }
                    });
                    // Starts rendering; the result arrives in onAdRenderSuccess or onAdRenderFail.
                    expressResponse.render();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }

            @Override
            public void onNoAd(int i, String str) {
                long startTime = System.currentTimeMillis();
                String error = i + "-" + str;
                AdLog.logDebug(AD_LOG_TAG, "BaiduLoader4 onNoAd " + error);
                loadFailStat(error);
                loadNext();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader4 onVideoDownloadFailed ");
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, "BaiduLoader4 onVideoDownloadSuccess ");
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1698667479155L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    @Override
    protected Object getInnerAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object innerAd = ReflectUtils.reflect(expressResponse).field("h").get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }

        return innerAd;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }

        return adSourceType;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667479155L) {
            System.out.println((endTime - startTime) + "ms)");
        }

        return supportCalculateECPM;
    }
}
