package unnamed;

import android.util.Log;

/**
 * Base of a backup step for one kind of data (named by getTypeName).
 */
public abstract class BackupTaskBase {
    private static final String TAG = "BackupTask";

    public abstract String getTypeName();

    /** Runs the backup for the task; true when the step finished (whatever its outcome). */
    public abstract boolean runBackup(BackupTask task);

    /** Logs the failure and tells the task's listener. */
    protected void reportFailure(String reason, BackupTask task) {
        Log.w(TAG, getTypeName() + ": " + reason);
        // The failure is always logged; the listener hears it only when the task and its listener
        // are not null.
        if (task != null && task.getListener() != null) {
            task.getListener().onFailed(task, reason);
        }
    }
}
