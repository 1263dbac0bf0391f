package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.Map;

/**
 * Base of the CSJ (Pangle) loaders: AbstractAdLoader's flow with the Pangle ad native, the common slot options,
 * the ad's media extra info and the show/click flags of the express ads. The loaders name their bidding-token
 * hook under several names; each name below is one of those.
 */
public abstract class AdLoaderBase extends AbstractAdLoader {
    /** Server bidding answer (adm) of this request; empty for a plain (waterfall) request. */
    protected String bidAdm;
    /**
     * The bid answer used when bidAdm is empty.
     */
    protected String bidResponse;
    /** Whether the shown ad was clicked / its show was told to the listener. */
    protected boolean mIsClick;
    /**
     * Lets the show event go to the listener only once.
     */
    protected boolean mIsNotifyShowEvent;

    /**
     * Created on first use by getTTAdNative.
     */
    private TTAdNative adNative;

    protected AdLoaderBase(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
    }

    /** The Pangle ad native of this loader, made once from the application's context. */
    protected TTAdNative getTTAdNative() {
        if (adNative == null) {
            // Made from the application context, so it holds no activity.
            adNative = TTAdSdk.getAdManager().createAdNative(application);
        }
        return adNative;
    }

    /**
     * Another name for getTTAdNative; both return the same object.
     */
    protected TTAdNative getAdNative() {
        return getTTAdNative();
    }

    /** The slot of this loader's code id, with the bid answer when there is one and the common options. */
    protected AdSlot getAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId);
        // bidAdm wins over bidResponse. With both empty, the slot carries no bid.
        String adm = bidAdm != null && !bidAdm.isEmpty() ? bidAdm : bidResponse;
        if (adm != null && !adm.isEmpty()) {
            builder.withBid(adm);
        }
        // The common options come last, after the bid.
        applyAdSlotConfig(builder);
        return builder.build();
    }

    /** The options every CSJ slot takes: deep links allowed, one ad. */
    protected void applyAdSlotConfig(AdSlot.Builder builder) {
        builder.setSupportDeepLink(true).setAdCount(1);
    }

    /**
     * Same options as applyAdSlotConfig under another name.
     */
    protected void configureAdSlot(AdSlot.Builder builder) {
        applyAdSlotConfig(builder);
    }

    /**
     * Same options as applyAdSlotConfig under another name.
     */
    protected void applyAdSlotExtras(AdSlot.Builder builder) {
        applyAdSlotConfig(builder);
    }

    /** Keeps the loaded ad's media extra info; its request id goes into the statistics record. */
    protected void handleMediaExtraInfo(Map<String, Object> info) {
        setExtraInfo(info);
        // info may be null; the request id is recorded only when present.
        Object requestId = info != null ? info.get("request_id") : null;
        if (requestId != null) {
            // String.valueOf turns an id that is not a string into text.
            mStatisticsAdBean.setCsjRequestId(String.valueOf(requestId));
        }
    }

    protected void setMediaExtraInfo(Map<String, Object> info) {
        handleMediaExtraInfo(info);
    }

    /** Releases the loader; the platform's ad objects go in onDestroy. */
    @Override
    public void destroy() {
        // The base releases first, then the subclass's platform objects.
        super.destroy();
        onDestroy();
    }

    /**
     * Does nothing by default; subclasses release their ad objects here.
     */
    protected void onDestroy() {
    }

    // ---- the bidding token of the loader's slot, as each loader names it ----

    protected String getBiddingToken2() {
        // Null means no token; a loader overrides the name it uses.
        return null;
    }

    protected String getBiddingToken3() {
        return null;
    }

    protected String getBiddingToken5() {
        return null;
    }

    protected String buildBiddingToken() {
        return null;
    }

    protected String fetchBiddingToken() {
        return null;
    }
}
