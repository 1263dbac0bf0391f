package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 22 of AdLoaderFactory: splash (the factory lists it beside 3), served by GdtSplashLoader.
 */
public class GdtType22Loader extends GdtSplashLoader {

    public GdtType22Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        // Adds no behavior of its own; AdLoaderFactory picks it by type number, and
        // GdtSplashLoader does the work.
        super(context, source, item, listener, adParams, selfRequestId);
    }
}
