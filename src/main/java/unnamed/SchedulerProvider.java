package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates a single-threaded scheduled executor that cannot be reconfigured.
 */
final class SchedulerProvider implements SchedulerPool.ExecutorProvider {

  @Override public final ScheduledExecutorService createScheduler() {
    // Hooks run before every new scheduler is built.
    SchedulerHooks.beforeCreate();
    // One thread keeps tasks serial, and the wrapper hides the pool size setters.
    return Executors.unconfigurableScheduledExecutorService(
            Executors.newScheduledThreadPool(1)
    );
  }
}
