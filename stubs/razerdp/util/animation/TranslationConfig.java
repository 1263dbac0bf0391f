// Stand-in for BasePopup's razerdp.util.animation.TranslationConfig: a move step for AnimationHelper, in fractions
// of the view's own size.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {

    /**
     * Only vertical moves exist here; the library also offers horizontal ones such as FROM_LEFT
     * and TO_RIGHT.
     */
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(0f, 0f, 1f, 0f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 0f, 0f, 1f);
    public static final TranslationConfig FROM_TOP = new TranslationConfig(0f, 0f, -1f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, 0f, 0f, -1f);

    final float fromX;
    final float toX;
    final float fromY;
    final float toY;

    public TranslationConfig(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    Animation build(boolean show) {
        return new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, show ? fromX : toX, Animation.RELATIVE_TO_SELF, show ? toX : fromX,
                Animation.RELATIVE_TO_SELF, show ? fromY : toY, Animation.RELATIVE_TO_SELF, show ? toY : fromY);
    }
}
