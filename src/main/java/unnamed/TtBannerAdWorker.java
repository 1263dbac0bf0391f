/*
 * Loads and shows one template banner ad through the TTAdSdk open ad SDK. loadAd builds an AdSlot
 * sized from the banner container, requests one banner, keeps the first ad, attaches the download
 * and interaction listeners, and renders it. A successful render reports loaded to adListener,
 * while a load error or a render failure leads to loadNext. doShow later adds the rendered view to
 * the banner container and sets a dislike callback that removes the view and reports it closed.
 * expressAd is state shared by the load callback, doShow, the reflection lookup and onDestroy, so
 * showing and reading ad info need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲模板 Banner 广告
 */
public class TtBannerAdWorker extends AdLoaderBase {



    /**
     * Requested template height in dp, passed to setExpressViewAcceptedSize; it stays 0 unless it
     * is changed before buildAdSlot runs.
     */
    protected int expressHeight = 0;

    /**
     * Holds the first ad from the latest successful load; it is null before loading and after
     * onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept so that doShow can set again the same callbacks that the load attached.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    public TtBannerAdWorker(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String platformStr) {
        super(context, adsource, positionConfigItem, adListener, params,platformStr);
    }



    /**
     * Width defaults to 320 dp. A banner container with a positive inner width (width minus start
     * and end padding) replaces it, converted from px to dp. For example, a 1080 px container with
     * 24 px padding on each side gives 1032 px for px2dp. A container not yet laid out has width
     * 0, so it keeps 320.
     */
    private AdSlot buildAdSlot() {
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int containerViewWidth = bannerContainer.getWidth() - bannerContainer.getPaddingStart() - bannerContainer.getPaddingEnd();
            if(containerViewWidth > 0) {
                adWidth = DisplayUtils.px2dp(containerViewWidth);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, expressHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);

        // A non-empty bid response turns this into a bidding request.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }

        // Base-class slot settings are applied after the defaults above.
        applyAdSlotConfig(builder);

        return builder.build();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        getTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The reason is recorded as "code-message" before moving on with loadNext.
                loadFailStat(code+"-"+message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result neither records a failure nor calls loadNext, so the load ends
                // with no callback.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is kept, which matches setAdCount(1).
                expressAd = ads.get(0);

                handleMediaExtraInfo(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new AdDownloadListener(TtBannerAdWorker.this));

                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdShow(View view, int type) {
                        // Base-class click and show-notification flags are reset on each show.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AdLog.info(AD_LOG_TAG, "穿山甲模板信息流--onAdShow");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AdLog.info(AD_LOG_TAG, "穿山甲模板信息流--onAdClicked");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only once rendering succeeds, not when the ad
                        // data arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AdLog.info(AD_LOG_TAG, "穿山甲模板信息流--onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure moves on like a load error, but without loadFailStat.
                        loadNext();
                        AdLog.error(AD_LOG_TAG, "穿山甲模板信息流--onRenderFail");
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The outcome of render arrives through onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });
    }

    /**
     * Walks nested SDK fields and a method by their literal names using ReflectUtils. Any lookup
     * failure is thrown to the caller, here getAdvertisersInformation.
     */
    protected JSONObject getReflectedAdInfo() throws Throwable {
        Object mTTNativeAdImpl = ReflectUtils.reflect(expressAd).field("bh").get();
        Object mTTFeedAdInfoImpl = ReflectUtils.reflect(mTTNativeAdImpl).field("pz").get();
        JSONObject jsonObject = ReflectUtils.reflect(mTTFeedAdInfoImpl).method("ar").get();
        return jsonObject;
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check makes a repeat call a no-op once the view is attached, and nothing is
        // shown without a banner container.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(params==null || params.getBannerContainer() == null){
                return;
            }
            // The listeners stored during the load are set again before the view is added.
            expressAd.setDownloadListener(new AdDownloadListener(TtBannerAdWorker.this));
            expressAd.setExpressInteractionListener(expressInteractionListener);

            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    // A dislike choice detaches the ad view and reports the ad closed to
                    // adListener.
                    if (TtBannerAdWorker.this.expressAd != null) {
                        AdViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }

                    if (TtBannerAdWorker.this.adListener != null) {
                        TtBannerAdWorker.this.adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy, so later doShow calls skip the released ad.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh slot with the current container width and bid response for the token
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,1);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // Relies on the reflective lookup, so it needs a loaded expressAd.
        return getReflectedAdInfo();
    }
}
