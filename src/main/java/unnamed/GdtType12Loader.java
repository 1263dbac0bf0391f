/*
 * Binds GDT ad type 12 to the interstitial flow of AdInterstitialLoader. The constructor only
 * passes its arguments on, so loading, showing and reporting are all inherited unchanged.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 12 of AdLoaderFactory: interstitial, served by AdInterstitialLoader.
 */
public class GdtType12Loader extends AdInterstitialLoader {

    public GdtType12Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        super(context, source, item, listener, adParams, selfRequestId);
    }
}
