/*
 * Holds three points that callers read and change in place.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ControlPoints {
  private final PointF first;
  private final PointF second;
  private final PointF third;

  /**
   * Each point starts at (0, 0), as a new PointF does.
   */
  public ControlPoints() {
    this.first = new PointF();
    this.second = new PointF();
    this.third = new PointF();
  }

  /**
   * The given PointF objects are stored, not copied, so the setters here also change the caller's
   * points.
   */
  public ControlPoints(PointF factor1, PointF factor2, PointF factor3) {
    this.first = factor1;
    this.second = factor2;
    this.third = factor3;
  }

  public void setFirst(float x, float y) {
    this.first.set(x, y);
  }

  public void setThird(float x, float y) {
    this.third.set(x, y);
  }

  public PointF getSecond() {
    return this.second;
  }

  public PointF getThird() {
    return this.third;
  }

  /**
   * Getters return the live points, so changing a returned PointF changes this holder.
   */
  public PointF getFirst() {
    return this.first;
  }

  public void setSecond(float x, float y) {
    this.second.set(x, y);
  }
}
