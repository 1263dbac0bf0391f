/*
 * Wraps each loaded bitmap in a RoundedDrawable and sets it on the target view, so the image
 * appears as a rounded rectangle inset by margin. The drawable paints through a clamped
 * BitmapShader. Each time its bounds change, it recomputes the inset target rectangle and a shader
 * matrix that maps the inset part of the bitmap onto it. draw then fills that rectangle with
 * rounded corners.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Displays bitmap with rounded corners.
 */
public class RoundedBitmapDisplayer
        implements BitmapDisplayer {
    protected final int cornerRadius;
    protected final int margin;

    /**
     * @param cornerRadius Rounded corner radius (in pixels)
     */
    public RoundedBitmapDisplayer( int cornerRadius ) {
        // No margin: the image fills the whole view area.
        this(cornerRadius, 0);
    }

    /**
     * @param cornerRadius Rounded corner radius (in pixels)
     * @param margin       Margin between {@link Bitmap} and ImageView borders (in pixels)
     */
    public RoundedBitmapDisplayer( int cornerRadius, int margin ) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    @Override
    public void display( Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom ) {
        // Only ImageViewAware is accepted. Any other wrapper throws IllegalArgumentException
        // before a drawable is built.
        if (!( imageAware instanceof ImageViewAware )) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
    }

    public static class RoundedDrawable
            extends Drawable {
        protected final float cornerRadius;
        protected final int margin;

        protected final RectF bounds = new RectF();
        protected final RectF bitmapRect;
        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        public RoundedDrawable( Bitmap bitmap, int cornerRadius, int margin ) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;

            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source area inside the bitmap. A 100x80 bitmap with margin 5 gives (5, 5, 95, 75).
            bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        protected void onBoundsChange( Rect bounds ) {
            super.onBoundsChange(bounds);
            // Uses only the width and height of the new bounds, so the rectangle is measured from
            // the drawable's origin. A 200x160 bounds with margin 5 gives (5, 5, 195, 155).
            this.bounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis separately, so in the example above the 90x70 source is
            // stretched to 190x150 without keeping the aspect ratio.
            shaderMatrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw( Canvas canvas ) {
            // bounds is empty until the first onBoundsChange, so nothing visible is drawn before
            // the drawable is given bounds.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners and margin stay transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha( int i ) {
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter( ColorFilter colorFilter ) {
            paint.setColorFilter(colorFilter);
        }
    }
}
