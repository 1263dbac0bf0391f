package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the item views of a looping banner (LoopAdapterWrapper): createItemView inflates one page,
 * which holds an ImageView with id iv_loop_banner; loadImage puts the banner's picture into it.
 */
public interface OnLoadImageViewListener {
    /**
     * The returned page must hold an ImageView with id iv_loop_banner for loadImage to fill.
     */
    View createItemView(Context context, boolean animationEnabled);

    void loadImage(ImageView imageView, String url);
}
