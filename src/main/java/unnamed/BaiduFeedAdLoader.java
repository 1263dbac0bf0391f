/*
 * Ad loader for a feed type from the imported ad SDK that never actually loads an ad. Once
 * initialisation completes, it reports a load failure and hands over to the next source through
 * loadNext(). Caching is disabled, and doShow() only makes the banner container visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @deprecated
 * 百度已经不再维护这个类型
 */
@Deprecated
public class BaiduFeedAdLoader extends BaseAdLoader {

    private AdView adView;

    private final AtomicBoolean shownFlag = new AtomicBoolean(false);

    public BaiduFeedAdLoader(Context ctx, AdSource adInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params,String requestPositionId) {
        super(ctx, adInfo, positionConfigItem, adListener, params,requestPositionId);
    }

    private void addBannerToContainer() {
        // The ad view is added hidden and fills the container, MATCH_PARENT for both sizes.
        // doShow() makes it visible.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Returning false keeps this loader's results out of any ad cache.
     */
    @Override
    public boolean isSupportCache() {
        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadAfterInit() {
        // The failure code -100 and its fixed message go to the load-failure statistics first, so
        // the failure is recorded before the next source is tried.
        loadFailStat(-100, "\u767e\u5ea6\u5df2\u7ecf\u4e0d\u518d\u7ef4\u62a4\u8fd9\u4e2a\u7c7b\u578b");
        loadNext();
    }
}
