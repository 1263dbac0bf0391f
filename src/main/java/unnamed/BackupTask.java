package unnamed;

import java.io.File;

/**
 * One backup request: its id and the listener told where the backed-up files went or why it failed.
 */
public class BackupTask {
    /**
     * Both methods get the task back, so one listener shared by several tasks can tell them apart
     * by id.
     */
    public interface Listener {
        void onBackedUp(BackupTask task, File dir, String fileType);

        void onFailed(BackupTask task, String reason);
    }

    private final String id;
    private final Listener listener;

    public BackupTask(String id, Listener listener) {
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public Listener getListener() {
        return listener;
    }
}
