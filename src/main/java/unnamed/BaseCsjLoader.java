/*
 * Passes the six construction arguments unchanged to AdLoaderBase and adds a single overridable
 * token method, which yields null unless a subclass supplies one.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * Base of the CSJ video loaders: AdLoaderBase with the reward video's bidding-token hook.
 */
public abstract class BaseCsjLoader extends AdLoaderBase {

    protected BaseCsjLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
    }

    /**
     * Null by default; a subclass that has a token overrides this.
     */
    protected String getBiddingToken4() {
        return null;
    }
}
