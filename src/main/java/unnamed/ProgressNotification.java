/*
 * Keeps the state of one progress notification (id, title, text, progress, max) and leaves drawing
 * to subclasses through showNotification. A target value is kept apart from the last target handed
 * to showNotification, and updateNotification compares the two, commits the target, then calls
 * showNotification. cancel removes the notification through a NotificationManager fetched lazily
 * from the app context.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public abstract class ProgressNotification {

    private int notificationId;
    private String text;
    private String title;

    private int target = 0;
    /**
     * Changes only in commitTarget, so it records the target last passed to showNotification.
     */
    private int shownTarget = 0;
    private int progress;
    private int max;

    private NotificationManager notificationManager;

    public ProgressNotification(int id, String title, String text){
        this.notificationId = id;
        this.title = title;
        this.text = text;
    }

    protected NotificationManager getNotificationManager(){
        if(notificationManager == null){
            // Fetched once from the app context and cached for later calls.
            notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void update(int progress, int max) {
        this.progress = progress;
        this.max = max;
        // Always passes true as the caller flag, whether or not the target moved.
        updateNotification(true);
    }

    public void setTarget(int targetProgress) {
        this.target = targetProgress;
    }

    public boolean isTargetChanged(){
        return shownTarget != target;
    }

    public int getMax() {
        return max;
    }

    public int getShownTarget() {
        return shownTarget;
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void updateNotification(boolean targetChanged){
        // Arguments are evaluated left to right, so the change check sees the old shownTarget
        // before commitTarget updates it; with target 50 and shownTarget 30 the call gets true and
        // 50, and a repeat call gets false.
        showNotification(isTargetChanged(), commitTarget(), targetChanged);
    }

    public abstract void showNotification(boolean isTargetChanged, int target, boolean targetChanged);

    public String getTitle() {
        return title;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int commitTarget() {
        shownTarget = target;
        return shownTarget;
    }

    /**
     * Same effect as setTarget.
     */
    public void setTargetProgress(int targetProgressPercent) {
        this.target = targetProgressPercent;
    }

    public void cancel() {
        // Only removes the shown notification; all stored state is kept.
        getNotificationManager().cancel(notificationId);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(int id) {
        this.notificationId = id;
    }
}
