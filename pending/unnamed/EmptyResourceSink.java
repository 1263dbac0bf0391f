package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * 空实现的 ResourceSink。
 */
public class EmptyResourceSink<R> implements ResourceSink<R> {
  /**
   * One shared instance is safe for all type arguments because it holds no state and never uses R.
   */
  static final EmptyResourceSink<?> EMPTY_SINK = new EmptyResourceSink<>();

  private static final ResourceSinkFactory<?> EMPTY_FACTORY = new EmptyTransitionFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> ResourceSink<R> empty() {
    // The unchecked cast holds because the sink never produces or stores an R.
    return (ResourceSink<R>) EMPTY_SINK;
  }

  @SuppressWarnings("unchecked")
  public static <R> ResourceSinkFactory<R> emptyFactory() {
    return (ResourceSinkFactory<R>) EMPTY_FACTORY;
  }

  @Override
  public boolean onResult(Object resource, ResourceSink.ResultCallback resultCallback) {
    // Always false, meaning no result is handled, so the caller must fall back to its own
    // handling.
    return false;
  }

  /** 空实现的 ResourceSinkFactory，提供空的 ResourceSink。 */
  public static class EmptyTransitionFactory<R> implements ResourceSinkFactory<R> {
    @Override
    public ResourceSink<R> createTransition(DataSource dataSource, boolean isFirstResource) {
      // Ignores the data source and first-resource flag and always returns the shared empty sink.
      return EmptyResourceSink.empty();
    }
  }
}
