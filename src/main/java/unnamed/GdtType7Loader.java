package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * GDT ad type 7 of AdLoaderFactory: banner (7 is the banner view in Baidu's numbering too), served by GdtBannerLoader.
 */
public class GdtType7Loader extends GdtBannerLoader {

    public GdtType7Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
        // Adds no behavior of its own; AdLoaderFactory picks it by type number, and
        // GdtBannerLoader does the work.
        super(context, source, item, listener, adParams, selfRequestId);
    }
}
