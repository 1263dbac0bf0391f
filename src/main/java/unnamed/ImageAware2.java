package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * The view (or other target) an image load displays into, as Universal Image Loader sees it.
 */
public interface ImageAware2 extends ImageAware {
}
