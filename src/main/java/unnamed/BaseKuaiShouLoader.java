package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * Base of the Kuaishou video loaders: BaseAdLoader2's flow, with the request scene under the name these loaders call.
 */
public abstract class BaseKuaiShouLoader extends BaseAdLoader2 {

    protected BaseKuaiShouLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, source, positionConfigItem, adListener, params, sessionId);
    }

    /**
     * Delegates to createSceneBuilder, so overriding that method also changes what this returns.
     * Both names give the same builder.
     */
    protected KsScene.Builder createAdRequestBuilder() {
        return createSceneBuilder();
    }
}
