/*
 * Pool of reusable Bitmaps looked up by width, height and config. It has a size limit that can be
 * scaled, and it can be cleared or trimmed by level.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {

  long getMaxSize();

  void setSizeMultiplier(float sizeMultiplier);

  void put(Bitmap bitmap);

  @NonNull
  Bitmap get(int width, int height, Bitmap.Config config);

  @NonNull
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  void clear();

  void trimMemory(int level);
}
