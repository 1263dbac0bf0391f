package unnamed;

import android.view.View;

public interface ImageSelectorListener {
    /**
     * Each callback receives a millisecond timestamp supplied by the caller.
     */
    void onExposed(long currentTimeMillis);

    void onExposureChanged(long currentTimeMillis, boolean visible);

    void onViewVisibilityChanged(View view, boolean visible);

    /** A tap (no drag) on a material image view; chosen tells whether it already holds a picked image. */
    void onImageClick(View view, boolean chosen);

    /** Same as onImageClick, from the crop view (CopeImageView). */
    void onTouchDown(View view, boolean chosen);

    /** The picked image of the group was moved, scaled or rotated (a drag ended). */
    void onImageSelected(long groupIndex);

    /** The picked image of the group is being transformed (reported while it changes). */
    void onTransformChanged(long groupIndex);

    /** A transform of the group's picked image ended. */
    void onTransformEnd(long groupIndex);
}
