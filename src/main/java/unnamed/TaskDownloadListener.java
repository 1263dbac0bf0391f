/*
 * Forwards task lifecycle callbacks to a required TaskNotificationHelper. Start, failure and
 * preparing push the task's status; preparing first adds a notification built by createTaskInfo;
 * and progress, error and finish go through updateTask. Each public method that takes a task
 * returns early when shouldIgnore(task) is true, which by default it never is.
 */
package unnamed;

public abstract class TaskDownloadListener extends AbstractTaskListener {
    private final TaskNotificationHelper helper;

    public TaskDownloadListener(TaskNotificationHelper helper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = helper;
    }

    /**
     * 将task的状态交给helper
     *
     * @param task
     */
    public void saveCompletedTask(AdTask task) {
        if (shouldIgnore(task)) {
            return;
        }
        helper.updateStatus(task.getId(), task.getStatus());
    }

    @Override
    protected void onTaskStart(AdTask task) {
        super.onTaskStart(task);
        saveCompletedTask(task);
    }

    @Override
    protected void onTaskFailed(AdTask task, Throwable e, int totalSoFarBytes, int totalBytes) {
        super.onTaskFailed(task, e, totalSoFarBytes, totalBytes);
        saveCompletedTask(task);
    }

    @Override
    protected void onPreparing(AdTask task, int totalCardinality, int bytesPerFile) {
        // Runs before the status push, so any notification created here is already in the helper
        // when the status arrives.
        persistTaskInfo(task);
        saveCompletedTask(task);
    }

    public void persistTaskInfo(AdTask task) {
        if (shouldIgnore(task)) {
            return;
        }
        ProgressNotification info = createTaskInfo(task);
        // A null result from createTaskInfo means no notification is added.
        if (info != null) {
            helper.add(info);
        }
    }

    protected abstract ProgressNotification createTaskInfo(AdTask task);

    @Override
    protected void onTaskBegin(AdTask task) {
    }

    /**
     * 更新task状态, 已有的信息未标记为最新时将其取消
     *
     * @param task
     */
    public void updateTask(AdTask task) {
        if (shouldIgnore(task)) {
            return;
        }
        helper.updateStatus(task.getId(), task.getStatus());
        ProgressNotification completedTask = helper.get(task.getId());
        // Because the default isInfoUpToDate always returns false, any existing notification for
        // the id is cancelled right after its status is updated. A subclass keeps it by returning
        // true.
        if (!isInfoUpToDate(task, completedTask)) {
            if (completedTask != null) {
                completedTask.cancel();
            }
        }
    }

    protected boolean isInfoUpToDate(AdTask task, ProgressNotification completedTask) {
        return false;
    }

    public void persistTaskById(int taskId) {
        // Id 0 is skipped, and an id with no running task in TaskList does nothing.
        if (taskId == 0) {
            return;
        }
        AdTask.RunningTask taskInfo = TaskList.getImpl().get(taskId);
        if (taskInfo != null) {
            AdTask task = taskInfo.getOrigin();
            persistTaskInfo(task);
        }
    }

    /**
     * 根据task更新其下载进度
     *
     * @param task          传入download task
     * @param totalBytesDownloaded
     * @param totalBytes
     */
    public void updateProgress(AdTask task, int totalBytesDownloaded, int totalBytes) {
        if (shouldIgnore(task)) {
            return;
        }
        // Both int arguments are unused; the counts come from the task's small-file byte fields,
        // so the statuses passed by onStatusChanged do not reach the helper.
        helper.updateProgress(task.getId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }

    @Override
    protected void onError(AdTask task, Throwable throwable) {
        updateTask(task);
    }

    @Override
    protected void onProgress(AdTask task, int soFarBytes, int totalBytes) {
        updateTask(task);
    }

    /**
     * Cancel and begin callbacks leave the helper untouched.
     */
    @Override
    protected void onCancel(AdTask task) {
    }

    @Override
    protected void onFinish(AdTask task) {
        updateTask(task);
    }

    /**
     * 是否跳过对该task的处理, 默认 {@code false}.
     * 可以Override.
     *
     * @param task to download task.
     * @return
     */
    protected boolean shouldIgnore(AdTask task) {
        return false;
    }

    public TaskNotificationHelper getHelper() {
        return helper;
    }

    @Override
    protected void onStatusChanged(AdTask task, int oldStatus, int newStatus) {
        updateProgress(task, oldStatus, newStatus);
    }
}
