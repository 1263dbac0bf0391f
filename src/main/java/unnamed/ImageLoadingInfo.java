/*
 * Bundles everything one image load needs: URI, cache keys, target view, scale types, downloader,
 * downloader extra, a sync flag and bitmap decoding options. The constructor reads the scale type,
 * the extra and the sync flag out of the DisplayImageOptions once, so later reads through the
 * getters do not consult the options again. Decoding options are copied field by field into a
 * fresh BitmapFactory.Options. Changing this request's decoding options therefore leaves the
 * options object of the shared DisplayImageOptions untouched. The getters only return the stored
 * values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageLoadingInfo {

    final private String imageUri;
    final private ImageAware2 imageAware;
    final private ImageScaleType imageScaleType;
    final private ViewScaleType viewScaleType;
    final private ImageDownloader downloader;
    final private Object extra;
    final private String diskCacheKeyValue;
    final private String memoryCacheKeyValue;
    final private BitmapFactory.Options decodingOptions;
    final private boolean syncLoading;

    public ImageLoadingInfo(String uri, String memoryCacheKey, String diskCacheKey, ImageAware2 imageAware,
                                  ViewScaleType viewScaleType, ImageDownloader downloader,
                                  DisplayImageOptions options) {
        this.imageUri = uri;
        this.memoryCacheKeyValue = memoryCacheKey;
        this.diskCacheKeyValue = diskCacheKey;
        this.imageAware = imageAware;
        this.imageScaleType = options.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        this.extra = options.getExtraForDownloader();
        this.syncLoading = DisplayOptionsReader.isSyncLoading(options);
        // A new Options instance is created so that the copy below has its own target.
        // inTempStorage and inBitmap are still shared by reference with the source.
        this.decodingOptions = new BitmapFactory.Options();
        copyOptions(options.getDecodingOptions(), decodingOptions);
    }

    /**
     * Copies the decode settings that exist on every API level, then delegates the fields added in
     * API 10 and 11 to separate methods. Each of those methods carries its own TargetApi
     * annotation for lint. Any field not listed here keeps its default in destOptions.
     */
    private void copyOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inDensity = srcOptions.inDensity;
        destOptions.inDither = srcOptions.inDither;
        destOptions.inInputShareable = srcOptions.inInputShareable;
        destOptions.inJustDecodeBounds = srcOptions.inJustDecodeBounds;
        destOptions.inPreferredConfig = srcOptions.inPreferredConfig;
        destOptions.inPurgeable = srcOptions.inPurgeable;
        destOptions.inSampleSize = srcOptions.inSampleSize;
        destOptions.inScaled = srcOptions.inScaled;
        destOptions.inScreenDensity = srcOptions.inScreenDensity;
        destOptions.inTargetDensity = srcOptions.inTargetDensity;
        destOptions.inTempStorage = srcOptions.inTempStorage;
        copyPreferQuality(srcOptions, destOptions);
        copyInBitmap(srcOptions, destOptions);
    }

    /**
     * inPreferQualityOverSpeed was added in API 10. Keeping it in its own annotated method limits
     * the TargetApi scope to this single assignment.
     */
    @TargetApi(10)
    private void copyPreferQuality(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
    }

    /**
     * inBitmap and inMutable were added in API 11. The bitmap is copied as a reference, so both
     * Options objects point at the same reusable bitmap.
     */
    @TargetApi(11)
    private void copyInBitmap(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
        destOptions.inBitmap = srcOptions.inBitmap;
        destOptions.inMutable = srcOptions.inMutable;
    }

    public String getDiskCacheKey() {
        return diskCacheKeyValue;
    }

    public String getMemoryCacheKey() {
        return memoryCacheKeyValue;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public Object getExtra() {
        return extra;
    }

    public ImageAware2 getImageAware() {
        return imageAware;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getImageUri() {
        return imageUri;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

}
