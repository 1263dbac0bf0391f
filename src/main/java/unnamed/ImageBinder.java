package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a native ad's main image into an image view; the view is hidden when the ad has no image.
 */
public class ImageBinder {
    private final ImageView imageView;

    public ImageBinder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bind(NativeAdData<?> ad) {
        // A null ad is treated like an ad without an image.
        String url = ad != null ? ad.getImageUrl() : null;
        if (url == null || url.isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Shown again because an earlier bind may have hidden this view.
        imageView.setVisibility(View.VISIBLE);
        // Glide.with(view) ties the load to the view's lifecycle.
        Glide.with(imageView).load(url).into(imageView);
    }
}
