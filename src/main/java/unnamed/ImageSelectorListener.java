package unnamed;

import android.view.View;

public interface ImageSelectorListener {
    /**
     * Each callback receives a millisecond timestamp supplied by the caller.
     */
    void onExposed(long currentTimeMillis);

    void onExposureChanged(long currentTimeMillis, boolean visible);

    void onViewVisibilityChanged(View view, boolean visible);
}
