package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Pool of scheduled executors; an ExecutorProvider creates each one.
 */
public interface SchedulerPool {
    interface ExecutorProvider {
        /**
         * Called for each scheduler the pool creates.
         */
        ScheduledExecutorService createScheduler();
    }
}
