package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks handed in before the SDK was initialised; they run once init has finished.
 */
public class DelayedTaskRunner {
    private static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean ran;

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }

    /** Runs the task now when init has finished, else keeps it for runPending. */
    public void post(Runnable task) {
        // Checked under the lock, so no task is added after runPending has taken the list.
        synchronized (this) {
            if (!ran) {
                pending.add(task);
                return;
            }
        }
        // Runs on the caller's thread, outside the lock.
        task.run();
    }

    public void runPending() {
        List<Runnable> tasks;
        synchronized (this) {
            ran = true;
            // Copied and cleared under the lock, run outside it, so a task may call post; posts
            // from now on run at once.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        // An exception from a task stops the rest of this batch, which is already cleared.
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
