/*
 * Receives download progress in bytes, per-task progress with totals, failures, errors and
 * completion; handleError returns a boolean.
 */
package unnamed;

public interface DownloadCallback {
    void onProgress(long soFarBytes);
    void onFailure(Exception e);
    void onComplete();

    void onError(Exception e);

    boolean handleError(Exception e);

    void onTaskProgress(com.liulishuo.filedownloader.download.JGy downloadTask, long soFarBytes, long totalBytes);
}
