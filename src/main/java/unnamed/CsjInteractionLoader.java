/*
 * Loads one interstitial express ad through the TTAdNative SDK for a configured position and
 * relays its events to the shared IAdListener. loadAd builds an AdSlot and requests the ad. On
 * success it keeps the first result in expressAd, wires download and interaction listeners and
 * renders it. Only a successful render reports onAdLoaded, while request errors, empty results and
 * render failures hand off to loadNext. doShow later displays the kept ad on an Activity and
 * destroy releases it. For bidding, the same slot feeds the bidding token, and the loaded ad is
 * read by reflection for advertiser data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * 插屏广告加载器(穿山甲)(已废弃)
 */
@Deprecated
public class CsjInteractionLoader extends AdLoaderBase {

    /**
     * Set from the first ad of a successful load and cleared by destroy; doShow and the reflection
     * helper both read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept so doShow can reattach the same callbacks that were set at load time.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * Read once from the position config; it picks the template height in adaptHeight.
     */
    private int adStyle;

    public CsjInteractionLoader(Context appCompatActivity, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String loadForAdType) {
        super(appCompatActivity, adSource, configItem, adListener, adWorkerParams, loadForAdType);
        adStyle = configItem.getAdStyle();
    }

    // 按广告样式计算模板高度
    private int adaptHeight(int width) {
        // Integer division happens before the multiply, so for width 350, style 53 gives 3 * 175 =
        // 525 and style 54 gives 2 * 116 = 232; any style other than 52, 53 or 54 yields height 0.
        int height;
        if (adStyle == 52) {
            height = width;
        } else if (adStyle == 53) {
            height = 3 * (width / 2);
        } else if (adStyle == 54) {
            height = 2 * (width / 3);
        } else {
            height = 0;
        }
        return height;

    }

    /**
     * Requests a single ad with a 350-wide express size whose height comes from adaptHeight;
     * buildBiddingToken reuses this slot.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, adaptHeight(350))
                .setImageAcceptedSize(640, 320);
        // Only a non-empty bid payload turns the slot into a bid request; otherwise it is a normal
        // load.
        if (!TextUtils.isEmpty(bidAdm)){
            //竞价广告专属
            builder.withBid(bidAdm);
        }
        applyAdSlotExtras(builder);
        return builder.build();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative ttAdNative = getAdNative();
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.error(AD_LOG_TAG, "CSJLoader onError i : " + i + ", s: " + s);
                // The failure stat is the code and message joined by a dash, so code 20001 with
                // message x becomes 20001-x, recorded before the next source is tried.
                loadFailStat(i + "-" + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list moves on to the next source without recording a failure
                // stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                expressAd = list.get(0);
                setMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(CsjInteractionLoader.this));
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        AdLog.info(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        AdLog.info(AD_LOG_TAG,"CSJLoader onAdShow");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        AdLog.error(AD_LOG_TAG, "CSJLoader onError 模板draw 渲染出错 ： " + s);
                        // A render failure also falls through to the next source, so the ad is
                        // never reported as loaded.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The load is reported only after rendering succeeds, not when the SDK
                        // returns the ad.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AdLog.info(AD_LOG_TAG,"CSJLoader onAdDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering starts here; its outcome arrives in onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the SDK ad after the base cleanup and clears the field so a later doShow
        // returns early.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activityObj) {
        // Shows nothing if no ad has loaded yet or the Activity is null.
        if (expressAd == null)  {
            return ;
        }
        if (activityObj == null) {
            return ;
        }
        // Download and interaction listeners are set again right before showing.
        expressAd.setDownloadListener(new AdDownloadListener(this));
        expressAd.setExpressInteractionListener(interactionListener);
        expressAd.showInteractionExpressAd(activityObj);
    }


    //-------------------------------------竞价

    /**
     * 反射获取广告主信息
     */
    protected JSONObject getReflectedExtraInfo() throws Throwable {
        // Reads the private field cu of the ad object and calls its no-argument method iz, casting
        // the result to JSONObject; a null expressAd or any reflection failure propagates as a
        // Throwable to the caller.
        Field m = expressAd.getClass().getDeclaredField("cu");
        m.setAccessible(true);
        Object obj = m.get(expressAd);
        return (JSONObject) obj.getClass().getDeclaredMethod("iz").invoke(obj);
    }

    @Override
    protected String buildBiddingToken() {
        // The token is built from the same slot as a real load, including the bid payload when one
        // is set.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getReflectedExtraInfo();
    }
}
