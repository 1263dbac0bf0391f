package unnamed;

import android.view.View;

/**
 * A drawn native ad: its root view, and the binding of the ad's data into it.
 */
public interface AdView {
    View getRootView();

    /**
     * Fills the views under getRootView with the given ad's data.
     */
    void bindAd(NativeAdData<?> adData);
}
