package unnamed;

import android.view.View;

/**
 * Shows and hides a view by animating its alpha between 0 and 1 over animationDuration, drawing
 * through a layer while it animates.
 */
public class FadeViewAnimator extends ViewVisibilityAnimator {

	public FadeViewAnimator(View view, int proposedAnimationDuration) {
		super(view, proposedAnimationDuration);
	}

	@Override
	public void showView() {
		this.view.animate().alpha(1.0F).setDuration(this.animationDuration).withLayer().start();
	}

	@Override
	public void hideView() {
		// A hide is not started again once hidden is set.
		if (this.hidden) {
			return;
		}
		attachHideListener(this.view.animate().alpha(0.0F).setDuration(this.animationDuration).withLayer()).start();
	}

	@Override
	public void resetView() {
		// Sets alpha to 0 at once, with no animation.
		this.view.setAlpha(0.0f);
	}

}
