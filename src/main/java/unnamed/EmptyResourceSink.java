/*
 * Supplies a Glide Transition that never animates, plus a factory that hands it out. A single
 * shared instance of each is cast unchecked to whatever R the caller asks for. The cast is
 * harmless because neither object holds any state that depends on R.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * 空实现的 Transition。
 */
public class EmptyResourceSink<R> implements Transition<R> {
  static final EmptyResourceSink<?> EMPTY_SINK = new EmptyResourceSink<>();

  private static final TransitionFactory<?> EMPTY_FACTORY = new EmptyTransitionFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> empty() {
    return (Transition<R>) EMPTY_SINK;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> emptyFactory() {
    return (TransitionFactory<R>) EMPTY_FACTORY;
  }

  @Override
  public boolean transition(Object resource, Transition.ViewAdapter resultCallback) {
    // Returning false tells Glide that the transition did not place the resource, so the target
    // sets it directly with no animation.
    return false;
  }

  /** 空实现的 TransitionFactory，提供空的 Transition。 */
  public static class EmptyTransitionFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return EmptyResourceSink.empty();
    }
  }
}
