/*
 * Process-wide queue of Runnables: schedule appends under the instance lock, and flushPending runs
 * the queued tasks in the order they were scheduled, on the caller's thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * User data writes the SDK schedules for later; flushPending runs them at once.
 */
public class ScheduleManager {
    private static final ScheduleManager INSTANCE = new ScheduleManager();
    private final List<Runnable> pending = new ArrayList<>();

    public static ScheduleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(Runnable task) {
        pending.add(task);
    }

    public void flushPending() {
        List<Runnable> tasks;
        synchronized (this) {
            // The tasks run from a copy, outside the lock, so a task that schedules more work
            // leaves it for the next flush.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
