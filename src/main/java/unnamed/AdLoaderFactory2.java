/*
 * Picks a concrete ad loader for an ad source and position config. When the source type is
 * "KuaiShou", the config item's ad type selects one of the KuaiShou loader classes, and each one
 * is built from the same six arguments. Any other source type, a null source, a null config or an
 * unmapped ad type leaves the result null, so callers must handle a null loader. The call also
 * times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory2 {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener iAdListener, AdWorkerParams params, String adUnitId) {
        long start = System.currentTimeMillis();
        AdLoader loader = null;

        // Stays -1 when configItem is null, and -1 matches no inner case, so the result is null.
        int adType = -1;
        // A null source becomes "" because a switch on a null String throws NullPointerException;
        // "" matches no case and yields null.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        switch (adSourceType) {
            case "KuaiShou":
                // Types share loaders: 1 and 11 give splash, 2 and 5 give reward video, 3 and 7
                // give full-screen video, 4 and 9 give KsInterstitialLoader2, and 10 gives banner.
                // Types 6, 8 and any others leave the loader null.
                switch (adType) {
                    case 1:
                        loader = new KuaiShouSplashLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 2:
                        loader = new KuaiShouRewardVideoLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 3:
                        loader = new KuaiShouFullScreenVideoLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 4:
                        loader = new KsInterstitialLoader2(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 5:
                        loader = new KuaiShouRewardVideoLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 7:
                        loader = new KuaiShouFullScreenVideoLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 9:
                        loader = new KsInterstitialLoader2(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;

                    case 10:
                        loader = new KsBannerLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                    case 11:
                        loader = new KuaiShouSplashLoader(context, adSource, configItem, iAdListener, params, adUnitId);
                        break;
                }
                break;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469207L) {
            System.out.println((cost) + "ms)");
        }
        return loader;
    }
}
