package unnamed;

import android.util.SparseArray;

/**
 * Holds one ProgressNotification per task id and passes status and progress updates on to it.
 */
public class TaskNotificationHelper {
    private final SparseArray<ProgressNotification> notifications = new SparseArray<>();

    public synchronized void add(ProgressNotification notification) {
        // A second notification with the same id replaces the first.
        notifications.put(notification.getNotificationId(), notification);
    }

    public synchronized ProgressNotification get(int id) {
        return notifications.get(id);
    }

    /**
     * The status becomes the notification's target; it is shown at once, as a status change
     * rather than a progress step.
     */
    public void updateStatus(int id, int status) {
        // get takes the lock, but the update calls below run outside it.
        ProgressNotification notification = get(id);
        // Unknown ids are ignored.
        if (notification == null) {
            return;
        }
        notification.setTarget(status);
        notification.updateNotification(false);
    }

    public void updateProgress(int id, int soFarBytes, int totalBytes) {
        ProgressNotification notification = get(id);
        if (notification == null) {
            return;
        }
        notification.update(soFarBytes, totalBytes);
    }
}
