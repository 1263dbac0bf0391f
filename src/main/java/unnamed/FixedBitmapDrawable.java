/*
 * Drawable that draws one Bitmap stretched to fill its bounds through a filtering Paint. It
 * reports the bitmap's width and height as both intrinsic and minimum size. Alpha and colour
 * filter settings go straight to the Paint. Alpha is also kept in a field so that getAlpha can
 * return it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class FixedBitmapDrawable extends Drawable {


    private final Paint paint;
    private Bitmap bitmap;
    /**
     * Starts at 255, fully opaque, matching the Paint's own default.
     */
    private int alpha;
    private int intrinsicWidth;
    private int intrinsicHeight;

    public FixedBitmapDrawable(Bitmap b) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        alpha = 255;
        this.setBitmap(b);
    }

    /**
     * The size is read once here. With a null bitmap both dimensions become 0, so a layout sees an
     * empty drawable.
     */
    public void setBitmap(Bitmap b) {
        bitmap = b;
        if(b != null) {
            intrinsicWidth = b.getWidth();
            intrinsicHeight = bitmap.getHeight();
        } else {
            intrinsicWidth = intrinsicHeight = 0;
        }

    }

    public void draw(Canvas canvas) {
        // Null or recycled bitmaps are skipped, because drawing a recycled bitmap makes Canvas
        // throw.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            // A null source rectangle takes the whole bitmap and scales it into the current
            // bounds.
            canvas.drawBitmap(this.bitmap, null, this.getBounds(), this.paint);

        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    public void setFilterBitmap(boolean filter) {
        this.paint.setFilterBitmap(filter);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    public int getOpacity() {
        // Returns the same opacity value whatever the bitmap or alpha is.
        return -3;
    }
}
