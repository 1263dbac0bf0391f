package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * Where the downloader keeps its tasks' models and their segments (one per connection), and the
 * task-state callbacks it reports to the store.
 */
public interface DownloadStore {

    FileDownloadModel getModel(int id);

    List<DownloadSegment> getSegments(int id);

    /**
     * segmentIndex is the segment's DownloadSegment.index; currentOffset is its new position.
     */
    void updateSegment(int id, int segmentIndex, long currentOffset);

    void removeSegments(int id);

    void clear();

    void insert(FileDownloadModel model);

    /**
     * The task and place come from the segment's own id and index.
     */
    void addSegment(DownloadSegment segment);

    boolean remove(int id);

    void update(FileDownloadModel model);

    void onSegmentPaused(int id, int index);

    void onConnected(int id, long total, String etag, String fileName);

    void onProgressUpdate(int id, long soFar);

    void onError(int id, Throwable error);

    void onStarted(int id, String path, long soFar, long total, int count);

    void onPending(int id);

    void onSegmentProgress(int id, long soFar);

    void onTaskCompleted(int id, long total);

    void onTaskStart(int id);

    void onErrorWithSoFar(int id, Throwable error, long soFar);

    ModelCollection createModelCollection();

    /** The stored models to walk through, told of changes made while walking. */
    interface ModelCollection extends Iterable<FileDownloadModel> {
        void onInserted(FileDownloadModel model);

        void onUpdated(FileDownloadModel model);

        void onAdded(int id, FileDownloadModel model);

        void onCleared();
    }
}
