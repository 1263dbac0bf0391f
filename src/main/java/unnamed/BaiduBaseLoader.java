package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * Base of the Baidu video loaders that carry a reward: BaseAdLoader's flow, with the rewarded ad's product object
 * (getRewardProduct) as the source of the advertiser's information, and the helper names these loaders call.
 */
public abstract class BaiduBaseLoader extends BaseAdLoader {

    protected BaiduBaseLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
    }

    /** The platform's rewarded ad object; null until the loader has one. */
    protected Object getRewardProduct() throws Throwable {
        return null;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Object product = getRewardProduct();
        // The rewarded product wins; BaseAdLoader's hooks are asked only when it is null.
        return product != null ? product : super.getAdvertisersInformation();
    }

    /**
     * This and the three methods below only give BaseAdLoader's bidding and request helpers the
     * names these loaders call.
     */
    protected boolean isNeedCalcEcpm() {
        return isBiddingEnabled();
    }

    /**
     * An empty or non-numeric level gives 0, the same as a real price of 0.
     */
    protected double toEcpmPrice(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    protected String getBidFailReason() {
        return getBiddingId();
    }

    protected RequestParameters.Builder createRequestParamsBuilder() {
        return newRequestBuilder();
    }
}
