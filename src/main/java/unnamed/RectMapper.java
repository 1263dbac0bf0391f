/*
 * Maps a rectangle, together with its index, to the caller's type, and maps points to points.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface RectMapper<T> {
  @NonNull
  T mapRect(@NonNull RectF rectF, int index);

  @NonNull
  PointF mapPoint(@NonNull PointF point);
}
