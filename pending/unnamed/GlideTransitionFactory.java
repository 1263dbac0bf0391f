package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Gives a fade only to a first image that did not come from memory cache; others get an empty sink
 * so they appear at once.
 */
public class GlideTransitionFactory<R> implements TransitionFactory<R> {

	private final FadeTransition.AnimationFactory factory;
	/**
	 * Built lazily once and reused for every later qualifying load.
	 */
	private FadeTransition<R> transition;

	public GlideTransitionFactory(FadeTransition.AnimationFactory factory) { this.factory = factory; }

	@Override
	public ResourceSink<R> build(DataSource dataSource, boolean isFirstResource) {
		// Memory-cache hits and any later resource skip the fade, so cached images do not flicker.
		if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) return EmptyResourceSink.empty();
		if (transition == null) transition = new FadeTransition<>(factory);
		return transition;
	}
}
