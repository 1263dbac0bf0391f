package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Base of the animators that show and hide one view; subclasses say how. It keeps whether the view
 * is hidden: a hide animation's end marks it hidden, a show animation's end visible again.
 */
public abstract class ViewVisibilityAnimator {
    protected final View view;
    protected final int animationDuration;
    /**
     * Set by the hide listener when an animation ends, so it lags behind an animation that is
     * still running.
     */
    protected boolean hidden;

    public ViewVisibilityAnimator(View view, int proposedAnimationDuration) {
        this.view = view;
        this.animationDuration = proposedAnimationDuration;
    }

    public abstract void showView();

    public abstract void hideView();

    public abstract void resetView();

    /**
     * The listener stays on the view's animator, so it also sees the end of a later show animation:
     * the view counts as hidden while it is fully transparent.
     */
    protected ViewPropertyAnimator attachHideListener(ViewPropertyAnimator animator) {
        return animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Onanimationend also runs on cancel: a fade cancelled midway leaves alpha above
                // 0, so hidden becomes false.
                hidden = view.getAlpha() == 0f;
            }
        });
    }
}
