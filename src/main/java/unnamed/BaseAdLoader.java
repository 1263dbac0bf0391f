package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the loaders that follow AdLoader's flow directly (the Baidu loaders): loadAfterInit sends the platform
 * request, its callbacks report loaded to adListener or hand over with loadFailStat + loadNext; doShow shows and the
 * platform's show, click, close and reward callbacks go to adListener.
 * <p>
 * It adds what these loaders share: the bidding price of the code id (a code id with a bid price range is a
 * bidding one: its price comes from the platform's ECPM level at load, and the platform hears of a lost bid),
 * the platform request parameters, the reward callback data and the show failure report. The loaders call the
 * same helpers under several names; each name below is one of those.
 */
public abstract class BaseAdLoader extends AdLoader {
    /** Loss reason sent to the platform when another code id's price won. */
    protected static final String LOSS_REASON_LOW_PRICE = "203";

    /** The application's context, for platform objects that must not hold an activity. */
    protected final Context application;

    protected BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
        // Falls back to the given context when it has no application context, so the field is not
        // null whenever context is not.
        this.application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Baidu loaders tell their kind themselves; the base knows no kind. */
    @Override
    protected AdSourceType getAdSourceType() {
        // ERROR stands until a loader overrides it.
        return AdSourceType.ERROR;
    }

    /** Records a load failure with the platform's error code. */
    protected void loadFailStat(int code, String message) {
        // Code and message join with a dash: code 40001 with "no fill" is recorded as "40001-no
        // fill".
        loadFailStat(code + "-" + message);
    }

    // ---- bidding ----

    /** Whether this code id takes part in bidding: its config gives a bid price range. */
    protected boolean isBiddingEnabled() {
        // Bidding needs a config whose upper bid price is above 0; a null config or an upper price
        // of 0 or below means a fixed price.
        return positionConfigItem != null && positionConfigItem.getBidPriceHigh() > 0;
    }

    /**
     * This and the next two are aliases of isBiddingEnabled under the names the loaders call.
     */
    protected boolean isBiddingMode() {
        return isBiddingEnabled();
    }

    protected boolean isBiddingSource() {
        return isBiddingEnabled();
    }

    protected boolean shouldCalculateEcpm() {
        return isBiddingEnabled();
    }

    /** A bidding code id's price is computed from the loaded ad; others keep the configured price. */
    @Override
    public boolean isSupportCalculateECPM() {
        // False keeps the configured price, so the ECPM level of the loaded ad is not used.
        return isBiddingEnabled();
    }

    /** Stores the price of the loaded ad (fen per thousand shows). */
    protected void setCurADSourceEcpmPrice(double ecpm) {
        this.ecpm = ecpm;
        // The log is written on every call, also when the price is 0.
        AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 价格：" + ecpm);
    }

    /** The platform's ECPM level (a number in text, fen) as a price; 0 when it is not a number. */
    protected double parseEcpm(String ecpmLevel) {
        // Null, empty or blank text is 0 without a warning; surrounding spaces are ignored, so "
        // 350 " gives 350.0.
        if (ecpmLevel == null || ecpmLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(ecpmLevel.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", logs a warning and counts as price 0.
            AdLog.w(AD_LOG_TAG, "ECPM 不是数字：" + ecpmLevel);
            return 0;
        }
    }

    /**
     * This and the next three are aliases of parseEcpm.
     */
    protected double convertEcpm(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    protected double parseEcpmLevel(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    protected double getEcpmPrice(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    protected double ecpmLevelToPrice(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    /**
     * This loader's ad lost the bid to winner's. Loaders override it to tell their platform; the base records it.
     */
    protected void biddingECPMLoss(AdLoader winner) {
        // Only logs; without a winner the line carries no winner part.
        AdLog.logBidding(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 竞价失败，ecpm：" + ecpm
                + (winner != null ? "，胜出：" + winner.getSource().getSourceType() + " " + winner.getEcpm() : ""));
    }

    /** The reason sent to the platform with a lost bid. */
    protected String getBiddingId() {
        // Always the fixed low-price reason, whatever the winner.
        return LOSS_REASON_LOW_PRICE;
    }

    /**
     * This and the following aliases all return getBiddingId.
     */
    protected String getLossReason() {
        return getBiddingId();
    }

    protected String getBiddingFailReason() {
        return getBiddingId();
    }

    protected String getBiddingLossReason() {
        return getBiddingId();
    }

    protected String getWinnerMediaName() {
        return getBiddingId();
    }

    /** What the platform hears of the winning ad with a lost bid: its price, its platform and the reason. */
    protected HashMap<String, Object> buildBidInfo(AdLoader winner) {
        // The reason is always present; ecpm and adn are added only with a winner.
        HashMap<String, Object> info = new HashMap<>();
        info.put("reason", getBiddingId());
        if (winner != null) {
            // The winner's price is rounded to a whole number: 123.6 becomes 124.
            info.put("ecpm", (int) Math.round(winner.getEcpm()));
            // A winner with no source is sent with an empty adn, not null.
            info.put("adn", winner.getSource() != null ? winner.getSource().getSourceType() : "");
        }
        return info;
    }

    /**
     * This and the following builders are aliases of buildBidInfo.
     */
    protected HashMap<String, Object> getLossExtraInfo(AdLoader winner) {
        return buildBidInfo(winner);
    }

    protected HashMap<String, Object> getBiddingInfo(AdLoader winner) {
        return buildBidInfo(winner);
    }

    protected HashMap<String, Object> buildLossInfo(AdLoader winner) {
        return buildBidInfo(winner);
    }

    protected HashMap<String, Object> getBiddingParams(AdLoader winner) {
        return buildBidInfo(winner);
    }

    protected HashMap<String, Object> getBiddingLossInfo(AdLoader winner) {
        return buildBidInfo(winner);
    }

    protected HashMap<String, Object> buildBiddingLossInfo(AdLoader winner) {
        return buildBidInfo(winner);
    }

    // ---- request ----

    /** Request parameters of the platform: the screen's size in dp; loaders add their own extras. */
    protected RequestParameters.Builder newRequestBuilder() {
        // Size in dp is pixels over density, truncated: 1080 px at density 3.0 is 360, and 1080 at
        // 2.75 is 392.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new RequestParameters.Builder()
                .setWidth((int) (metrics.widthPixels / metrics.density))
                .setHeight((int) (metrics.heightPixels / metrics.density));
    }

    /**
     * This and the following builders are aliases of newRequestBuilder.
     */
    protected RequestParameters.Builder newRequestParametersBuilder() {
        return newRequestBuilder();
    }

    protected RequestParameters.Builder getRequestParametersBuilder() {
        return newRequestBuilder();
    }

    protected RequestParameters.Builder createRequestParametersBuilder() {
        return newRequestBuilder();
    }

    protected RequestParameters.Builder createRequestBuilder() {
        return newRequestBuilder();
    }

    // ---- reward ----

    /** User id the platform sends back with a server-side reward callback. */
    protected String makeRewardCallbackUserid() {
        // No SDK config, or no user key, gives an empty string rather than null.
        SceneAdParams config = SceneAdSdk.getSdkConfig();
        String userKey = config != null ? config.getUserKey() : null;
        return userKey != null ? userKey : "";
    }

    /** Data the platform sends back with a reward callback: which ad position and request it is for. */
    protected String makeRewardCallbackExtraData(boolean withUser) {
        // In org.json a null value leaves its key out, so a missing sessionId or position id is
        // omitted from the text, not written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("sceneAdId", sceneAdId);
            json.put("positionId", positionId);
            json.put("sourceType", getSource() != null ? getSource().getSourceType() : "");
            json.put("sessionId", sessionId);
            json.put("prdId", SceneAdSdk.getProductId());
            // userId is added only when the caller asks, for server-side reward callbacks.
            if (withUser) {
                json.put("userId", makeRewardCallbackUserid());
            }
        } catch (JSONException e) {
            // A put failure is logged and whatever was built so far is still returned.
            AdLog.e(AD_LOG_TAG, e);
        }
        return json.toString();
    }

    // ---- show ----

    /** The ad could not be shown: recorded, and the listener hears it with the code and reason. */
    protected void showFailStat(int code, String message) {
        // The failure is recorded first; then an IAdListener2 gets the code and message, a plain
        // listener only the call, and a null listener nothing.
        showFailStat(code + "-" + message);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    protected void reportShowFailed(int code, String message) {
        showFailStat(code, message);
    }

    /** A toast for the developer while the SDK runs in debug mode. */
    protected void debugToast(String message) {
        // Outside debug mode nothing is shown.
        if (AdLog.isDebug()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- the platform's ad object, read for advertiser information ----

    protected Object getAdPayload() throws Throwable {
        return null;
    }

    protected Object getRawAdObject() throws Throwable {
        return null;
    }

    protected Object getInnerAdObject() throws Throwable {
        return null;
    }

    protected Object getAdObject() throws Throwable {
        return null;
    }

    protected Object getNativeAd() throws Throwable {
        return null;
    }

    protected Object getAdInstanceInfo() throws Throwable {
        return null;
    }

    protected Object fetchAdInstanceInfo() throws Throwable {
        return null;
    }

    protected Object getAdInfo() throws Throwable {
        return null;
    }

    /** The platform's ad object that carries the advertiser's information, from whichever hook the loader gives. */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Hooks are asked in this order and the first non-null result wins; when every hook gives
        // null the result is null.
        Object info = getAdPayload();
        if (info == null) info = getRawAdObject();
        if (info == null) info = getInnerAdObject();
        if (info == null) info = getAdObject();
        if (info == null) info = getNativeAd();
        if (info == null) info = getAdInstanceInfo();
        if (info == null) info = fetchAdInstanceInfo();
        if (info == null) info = getAdInfo();
        return info;
    }
}
