package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks that are running now, looked up by task id.
 */
public final class TaskList {
    private static final TaskList INSTANCE = new TaskList();

    private final List<AdTask.RunningTask> running = new ArrayList<>();

    private TaskList() {
    }

    public static TaskList getImpl() {
        return INSTANCE;
    }

    public synchronized void add(AdTask.RunningTask task) {
        // Nulls and duplicates are ignored; contains compares with equals.
        if (task != null && !running.contains(task)) {
            running.add(task);
        }
    }

    public synchronized boolean remove(AdTask.RunningTask task) {
        // false when the task was not in the list.
        return running.remove(task);
    }

    /**
     * The running task whose origin has this id, or null when none runs.
     */
    public synchronized AdTask.RunningTask get(int id) {
        for (AdTask.RunningTask task : running) {
            // Tasks without an origin never match; the first match in the scan wins.
            if (task.getOrigin() != null && task.getOrigin().getId() == id) {
                return task;
            }
        }
        return null;
    }
}
