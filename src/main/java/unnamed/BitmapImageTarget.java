/*
 * Glide target that puts each loaded Bitmap into its ImageView; the base class drives the request
 * lifecycle and calls setResource with every result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class BitmapImageTarget extends ImageViewTarget<Bitmap> {


   public BitmapImageTarget(final ImageView view) {
      super(view);
   }

   @Deprecated
   public BitmapImageTarget(final ImageView view, final boolean attachToWindow) {
      super(view, attachToWindow);
   }

   @Override
   protected void setResource(final Bitmap resource) {
      view.setImageBitmap(resource);
   }

}
