/*
 * Picks an AdLoader for one ad position by switching first on the source's type string and then on
 * the config's integer ad type. Every argument is passed unchanged to the chosen loader's
 * constructor. Only one source type string has loaders, and within it only ad types 2 through 15
 * map to a class. Every other combination, including a null source or null config, returns null,
 * so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory3 {
    public static AdLoader createLoader(
            Context context,
            AdSource source,
            PositionConfigBean.PositionConfigItem config,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String positionId
    ) {
        long fid = System.currentTimeMillis();
        AdLoader loader;
        // A null source becomes "" instead of going into the switch, because switching on a null
        // String throws NullPointerException; "" matches no case and ends in the outer default.
        String adSource = source != null ? source.getSourceType() : "";
        // -1 stands for a missing config and is only looked at when the source type matches; it
        // then falls to the inner default and yields null.
        int adType = config != null ? config.getAdType() : -1;

        // Only one case is listed, so any other source type string, including the "" used for a
        // null source, produces no loader.
        switch (adSource) {
            case "baidu":
                {
                    // baidu sdk, chosen by ad type
                    switch (adType) {
                        case 2:
                            {
                                loader = new BaiduFeedLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 3:
                            {
                                loader = new BaiduSplashLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 4:
                            {
                                loader = new BaiduInterstitialLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 5:
                            {
                                loader = new BaiduBannerAdLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 6:
                            {
                                loader = new BaiduRewardVideoLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 7:
                            {
                                loader = new BaiduFeedAdLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 8:
                            {
                                loader = new RewardVideoLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 9:
                            {
                                loader = new BaiduFeedAdLoader2(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 10:
                            {
                                loader = new BaiduFeedLoader2(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 11:
                            {
                                loader = new BaiduFeedLoader3(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 12:
                            {
                                loader = new BaiduPopupAdLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 13:
                            {
                                loader = new BaiduFullScreenLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 14:
                            {
                                loader = new BaiduExpressLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        case 15:
                            {
                                loader = new BaiduAppWallAdLoader(context, source, config, adListener, adWorkerParams, positionId);
                                break;
                            }
                        // Types below 2 or above 15 give null; for example a null config gives
                        // adType -1, which lands here.
                        default:
                            loader = null;
                    }
                }
                // Without this break, control would fall into the outer default and overwrite the
                // loader just built with null.
                break;

            default: {
                loader = null;
            }
        }
        if (System.currentTimeMillis() - fid > 1698667479161L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        // Null here means no loader exists for this source and type pair, not a failure inside a
        // constructor.
        return loader;
    }
}
