/*
 * Picks a concrete loader for an ad source and a position config item. The source type string
 * selects the provider branch, and the item's ad type selects the class within that branch. Only
 * the "GDT" source type has a branch, covering ad types 3, 6 to 13, 22 and 23. Any other
 * combination leaves the result null, so callers must handle a null loader. Every loader created
 * here receives the same six constructor arguments.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adParams, String selfRequestId) {
            long startTs = System.currentTimeMillis();
        AbstractAdLoader loader = null;
        // A null source becomes the empty string, which matches no case, so the method returns
        // null instead of throwing in the switch.
        String sourceType =  (source == null) ? "" : source.getSourceType();
        // A null item maps to -1, which no case matches; for example, source "GDT" with a null
        // item returns null.
        int adType = (item == null) ? -1 : item.getAdType();
        switch (sourceType) {
            case "GDT":
                switch (adType) {
                    case 3:
                        loader = new GdtType3Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 22:
                        loader = new GdtType22Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 23:
                        loader = new GdtType23Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 6:
                        loader = new GdtType6Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 7:
                        loader = new GdtType7Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 8:
                        loader = new GdtType8Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 9:
                        loader = new GdtType9Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 10:
                        loader = new GdtType10Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 11:
                        loader = new GdtType11Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 12:
                        loader = new GdtType12Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    case 13:
                        loader = new GdtType13Loader(context, source, item, listener, adParams, selfRequestId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        long useTs = System.currentTimeMillis() - startTs;
        // The elapsed time is printed only when it exceeds this fixed constant; the timing never
        // changes which loader is returned.
        if (useTs > 1698667481831L) {
            System.out.println(useTs + "ms)");
        }
        return loader;
    }

}
