package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.style.BaseAdStyle;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * Base of the native ad templates: a BaseAdStyle whose close button, once an ad is bound, takes the ad view away
 * and tells the ad's listener that the ad closed.
 */
public abstract class BaseAdTemplate extends BaseAdStyle {

    public BaseAdTemplate(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void bindAd(final NativeAdData<?> ad) {
        super.bindAd(ad);
        View closeView = getCloseView();
        // The close button is shown and wired only when both the ad and the close view exist.
        if (ad != null && closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(v -> {
                // The view is taken away first, so it goes even when the ad has no listener to
                // tell.
                AdViewUtils.removeFromParent(rootView);
                // The listener is read at click time, not when the ad is bound.
                IAdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
