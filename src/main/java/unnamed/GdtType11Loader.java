package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 11 of AdLoaderFactory: the self-rendered feed ad of type 9, shown as an interstitial over the
 * activity (as CsjNativeLoader shows CSJ's).
 */
public class GdtType11Loader extends GdtType9Loader {

    public GdtType11Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        super(context, source, item, listener, adParams, selfRequestId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Only the show differs from type 9. Loading, bidding and teardown are inherited, and the
        // ad goes over the activity, not into the banner container.
        renderNativeInteraction(activity);
    }
}
