/*
 * Loads a full-screen video ad from the ad SDK, keeps it, and passes its show, click, close,
 * completion and skip events to the shared listener. startLoad builds an ad slot from positionId
 * and any bidAdm and requests the ad. On error it moves on with loadNext and records the failure.
 * On success it stores the ad and its interaction listener in fields and reports onAdLoaded.
 * doShow depends on that successful load, and the same slot builder also feeds the bidding-token
 * request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoLoader2 extends AdLoaderBase {
    /**
     * Assigned only in onFullScreenVideoAdLoad, so it stays null after an error and doShow and
     * getBidInfo then have no ad to use.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept in a field so doShow can attach the same listener again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoLoader2(Context context, AdSource requestInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, requestInfo, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void startLoad() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.error(AD_LOG_TAG, toString() + " CsjLoader27 onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: " + code + ", message: " + message);
                // The chain moves to the next source first, then the failure is recorded as code
                // and message joined by a dash, e.g. code 20001 with message "no fill" becomes
                // "20001-no fill".
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.info(AD_LOG_TAG, toString() + " CsjLoader27 onFullScreenVideoAdLoad sceneAdId:" + sceneAdId + ",position:" + positionId);
                fullScreenVideoAd = ad;
                // The ad's extra info goes to the base class before any listeners are attached.
                handleMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader2.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){

                    @Override
                    public void onAdShow() {
                        AdLog.info(AD_LOG_TAG, "CsjLoader27 onAdShow sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // When params is null, an empty string is passed, so the show is still
                        // tracked.
                        AdTracker.getInstance(application).trackVideoShow(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.info(AD_LOG_TAG, "CsjLoader27 onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.info(AD_LOG_TAG, "CsjLoader27 onAdClose");
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, whether the
                            // video completed or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.info(AD_LOG_TAG, "CsjLoader27 onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        AdTracker.getInstance(application).trackVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.info(AD_LOG_TAG, "CsjLoader27 onSkippedVideo");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Reported only after the download and interaction listeners are set, so a show
                // that starts right away already has its callbacks.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Neither cached callback changes state; readiness is signalled only from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.info(AD_LOG_TAG, toString() + " CsjLoader27 onFullScreenVideoCached");

            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given, and reports nothing to the
        // listener.
        if (fullScreenVideoAd != null && activity != null) {
            // Download and interaction listeners are set again on each show, repeating what the
            // load callback did.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected String getBiddingToken5() {
        // Uses the same slot as loading, so the token is tied to the same positionId and any
        // bidAdm.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(1);
        // A null or empty bidAdm leaves the slot as a plain request without bid data.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Runs after the bid is added, so the base configuration acts on the nearly final builder.
        applyAdSlotConfig(builder);
        return builder.build();
    }

    // Reads the SDK's internal ad data through its private fields
    protected JSONObject getBidInfo() throws Throwable {
        // Each step reads from the object the previous step returned, so a null ad or a missing
        // field or method throws, and that Throwable reaches the caller.
        Object bh = ReflectUtils.reflect(fullScreenVideoAd).field("bh").get();
        Object h = ReflectUtils.reflect(bh).field("h").get();
        JSONObject extMap = (JSONObject) ReflectUtils.reflect(h).method("ar").get();

        return extMap;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is the same JSON object that getBidInfo extracts.
        return getBidInfo();
    }

}
