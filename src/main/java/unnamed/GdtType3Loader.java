/*
 * Binds GDT ad type 3 to GdtSplashLoader. The constructor only hands its arguments to the parent,
 * so this type loads and shows exactly as that splash loader does.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 3 of AdLoaderFactory: splash, served by GdtSplashLoader.
 */
public class GdtType3Loader extends GdtSplashLoader {

    public GdtType3Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        super(context, source, item, listener, adParams, selfRequestId);
    }
}
