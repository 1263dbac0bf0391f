package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 13 of AdLoaderFactory: full-screen video (13 in Baidu's numbering too), served by GdtInterstitialLoader.
 */
public class GdtType13Loader extends GdtInterstitialLoader {

    public GdtType13Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        // Adds no behavior of its own; AdLoaderFactory picks it by type number,
        // GdtInterstitialLoader does the work.
        super(context, source, item, listener, adParams, selfRequestId);
    }
}
