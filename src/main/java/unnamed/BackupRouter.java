package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands a finished backup directory to its task: keeps the latest directory per file type and
 * tells the task's listener.
 */
public class BackupRouter {
    public static class Holder {
        public static final BackupRouter INSTANCE = new BackupRouter();
    }

    private final Map<String, File> latest = new HashMap<>();

    public void route(BackupTask task, File dir, String fileType) {
        // Only the map update holds the lock; the listener runs after it is released, so a slow
        // listener never blocks getLatest.
        synchronized (latest) {
            // A later directory for the same file type replaces the earlier one.
            latest.put(fileType, dir);
        }
        if (task != null && task.getListener() != null) {
            task.getListener().onBackedUp(task, dir, fileType);
        }
    }

    /** The directory last routed for the file type, or null. */
    public File getLatest(String fileType) {
        synchronized (latest) {
            return latest.get(fileType);
        }
    }
}
