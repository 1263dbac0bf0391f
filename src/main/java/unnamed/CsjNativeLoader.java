/*
 * Loads one native ad through the TTAdSdk, using an AdSlot built from the position id and an
 * optional bid adm. On success it keeps the first ad, wraps it in a CsjNativeAdWrapper and tells
 * the listener. On failure it moves on with loadNext and records a failure stat. Showing,
 * destroying and reading advertiser data all work on the held ad, so they only act on a real ad
 * after a successful load. The bidding token is requested with the same slot settings as the load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class CsjNativeLoader extends AdLoaderBase {


    /**
     * Sets a 600x257 image size, native type 2 and a count of one ad. Both loadAd and
     * getBiddingToken3 call this, so the token and the load request describe the same slot.
     */
    private AdSlot buildAdSlot() {
        long a=System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600,257)
                .setNativeAdType(2)
                .setAdCount(1);
        // The bid adm is attached only when it is non-empty, so a load without bidding sends a
        // plain slot.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // This hook runs after the fixed settings, so any value it sets on the builder replaces
        // them.
        configureAdSlot(builder);
        AdSlot o = builder.build();
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");return o;
    }


    @Override
    protected void loadAd() {
        long a=System.currentTimeMillis();
        TTAdNative adNative = getAdNative();


        adNative.loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int error, String msg) {
                long a=System.currentTimeMillis();
                // The next source is started before the failure is recorded. The stat text joins
                // code and message, so error 20001 with message "no fill" becomes "20001-no fill".
                loadNext();
                loadFailStat(error +"-"+msg);
                long b=System.currentTimeMillis()-a;if(b>1698667481897L)System.out.println(b+"ms)");
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                long a=System.currentTimeMillis();
                // A null or empty list takes the same path as onError: the next source is tried
                // and a failure stat is recorded.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    long b=System.currentTimeMillis()-a;if(b>1698667481897L)System.out.println(b+"ms)");return;
                }
                // Only the first ad is kept, which matches the count of one set in buildAdSlot.
                csjNativeAd = ads.get(0);
                handleMediaExtraInfo(csjNativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdWrapper(csjNativeAd, adListener ,CsjNativeLoader.this);
                AdLog.log(AD_LOG_TAG,"CSJLoader onNativeAdLoad");
                // The ad and its wrapper are stored even when no listener is set, so a later show
                // still has data.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long b=System.currentTimeMillis()-a;if(b>1698667481897L)System.out.println(b+"ms)");
            }
        });
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");
    }

    @Override
    public void destroy() {
        long a=System.currentTimeMillis();
        // The ad is null if no load succeeded, so the SDK destroy is skipped and only the base
        // cleanup runs.
        if (csjNativeAd != null) {
            csjNativeAd.destroy();
        }
        super.destroy();
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");
    }


    /**
     * Set in onNativeAdLoad, then read by destroy and readMediaExtraInfo.
     */
    private TTNativeAd csjNativeAd;

    @Override
    protected void doShow(Activity activity) {
        long a=System.currentTimeMillis();
        renderNativeInteraction(activity);
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");
    }


    // Reads the advertiser data from the SDK's internal fields via reflection
    protected JSONObject readMediaExtraInfo() throws Throwable {
        long a=System.currentTimeMillis();
        // Walks bh, then h, then calls ar on the held ad. A null ad or a missing field makes
        // ReflectUtils throw, and that error passes up through the throws clause.
        Object bh = ReflectUtils.reflect(csjNativeAd).field("bh").get();
        Object h = ReflectUtils.reflect(bh).field("h").get();
        JSONObject ar = ReflectUtils.reflect(h).method("ar").get();
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");return  ar;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long a=System.currentTimeMillis();
        // Returns the reflected JSON unchanged, so any reflection error reaches the caller.
        JSONObject jo = readMediaExtraInfo();
        long b=System.currentTimeMillis()-a;if(b>1698667481898L)System.out.println(b+"ms)");return  jo;
    }
    /**
     * Passes every argument to the base class and does no setup of its own.
     */
    public CsjNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);

    }
    @Override
    protected String getBiddingToken3() {
        long a=System.currentTimeMillis();
        // Builds a fresh slot, including the bid adm when one is present, before asking the ad
        // manager for a token.
        String b=TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
        long c=System.currentTimeMillis()-a;if(c>1698667481898L)System.out.println(c+"ms)");return  b;
    }

}
