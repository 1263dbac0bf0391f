// Stand-in for BasePopup's razerdp.util.animation.ScaleConfig: a scale step for AnimationHelper (from/to scale, pivot).
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleConfig {

    /** Grows from nothing about the centre when shown; shrinks back when dismissed. */
    public static final ScaleConfig CENTER = new ScaleConfig(0f, 1f, 0.5f, 0.5f);

    final float from;
    final float to;
    final float pivotX;
    final float pivotY;

    public ScaleConfig(float from, float to, float pivotX, float pivotY) {
        this.from = from;
        this.to = to;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    Animation build(boolean show) {
        float start = show ? from : to;
        float end = show ? to : from;
        return new ScaleAnimation(start, end, start, end,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
    }
}
