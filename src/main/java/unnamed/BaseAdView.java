package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the interstitial ad views: a template bound through bindData.
 */
public abstract class BaseAdView extends BaseAdTemplate {

    public BaseAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    public void bindData(NativeAdData<?> ad) {
        // Goes through bindAd, so the close button is wired here as well.
        bindAd(ad);
    }
}
