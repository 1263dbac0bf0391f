/*
 * Makes a Glide bitmap Transformation work on GifDrawable. It transforms the first frame once and
 * then gives the transformation to the drawable, which applies it to its frames. equals, hashCode
 * and the disk cache key all delegate to the wrapped transformation, so two wrappers around equal
 * transformations count as the same for Glide's caches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * An {@link Transformation} for {@link GifDrawable} objects that wraps a given {@link
 * Transformation} for {@link Bitmap}s.
 */
public class GifDrawableTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        // checkNotNull rejects a null transformation at construction, so later calls never have to
        // check for it.
        this.bitmapTransformation = Preconditions.checkNotNull(wrapped);
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context,
                                               @NonNull Resource<GifDrawable> resource,
                                               int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();

        Bitmap firstFrame = gifDrawable.getFirstFrame();
        // The first frame is wrapped in a pool-backed BitmapResource because the bitmap
        // transformation only accepts a Resource.
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);

        Resource<Bitmap> transformed =
                bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // If the transformation returned a new resource, the temporary wrapper is recycled into
        // the pool. If it returned the same one, the wrapper is kept because transformed still
        // points to it.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        Bitmap transformedBitmap = transformed.get();
        // The drawable stores both the transformation and the transformed first frame. The same
        // resource is returned, since the GIF was changed in place.
        gifDrawable.setFrameTransformation(bitmapTransformation, transformedBitmap);

        return resource;
    }

    /**
     * Equality depends only on the wrapped transformation, which keeps it consistent with hashCode
     * and updateDiskCacheKey below.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
