/*
 * Glide transition factory that animates only images loaded from outside the memory cache as the
 * first resource, reusing one lazily built ViewPropertyTransition around the given animator; every
 * other load gets the transition from EmptyResourceSink.empty().
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public class GlideTransitionFactory<R> implements TransitionFactory<R> {

	private final ViewPropertyTransition.Animator factory;
	private ViewPropertyTransition<R> transition;

	public GlideTransitionFactory(ViewPropertyTransition.Animator factory) { this.factory = factory; }

	@Override
	public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
		// Memory-cache hits, and resources that are not the first for a request (for example the
		// full image after a thumbnail), skip the animation.
		if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) return EmptyResourceSink.empty();
		// Built once, the first time an animated load arrives, and then returned by every later
		// call.
		if (transition == null) transition = new ViewPropertyTransition<>(factory);
		return transition;
	}
}
