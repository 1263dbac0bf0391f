/*
 * In-memory download store that keeps models and per-id segment lists in two SparseArrays, each
 * locked on itself. The two maps are independent: clearing or removing a model leaves its
 * segments, and removeSegments leaves the model. Of the progress callbacks, only task completion
 * acts, by dropping the model. The model collection it hands out iterates as empty.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SparseDownloadStore implements DownloadStore {
    /**
     * insert, update, remove and clear touch only this map.
     */
    final SparseArray<FileDownloadModel> modelsById = new SparseArray<>();
    /**
     * Lists are created by addSegment and changed in place by updateSegment.
     */
    final SparseArray<List<DownloadSegment>> segmentsById = new SparseArray<>();

    @Override
    public FileDownloadModel getModel(int id) {
        FileDownloadModel fileDownloadModel;
        synchronized (this.modelsById) {
            fileDownloadModel = this.modelsById.get(id);
        }
        return fileDownloadModel;
    }

    @Override
    public List<DownloadSegment> getSegments(int id) {
        // Returns a new list, so adding to or removing from it leaves the stored list as it was.
        // The DownloadSegment objects are shared, so a later updateSegment shows through them. An
        // unknown id gives an empty list, never null.
        ArrayList arrayList = new ArrayList();
        List<DownloadSegment> list = null;
        synchronized (this.segmentsById) {
            List<DownloadSegment> stored = this.segmentsById.get(id);
            if (stored != null) {
                list = stored;
            }
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    @Override
    public void updateSegment(int id, int segmentIndex, long currentOffset) {
        // Sets the offset of the first segment with a matching index only; an unknown id or index
        // is ignored without notice.
        synchronized (this.segmentsById) {
            List<DownloadSegment> list = this.segmentsById.get(id);
            if (list == null) {
                return;
            }
            for (DownloadSegment segment : list) {
                if (segment.getIndex() == segmentIndex) {
                    segment.setCurrentOffset(currentOffset);
                    return;
                }
            }
        }
    }

    @Override
    public void removeSegments(int id) {
        synchronized (this.segmentsById) {
            this.segmentsById.remove(id);
        }
    }

    @Override
    public void clear() {
        // Segment lists are left in place.
        synchronized (this.modelsById) {
            this.modelsById.clear();
        }
    }

    @Override
    public void insert(FileDownloadModel model) {
        synchronized (this.modelsById) {
            // An existing model with the same id is replaced.
            this.modelsById.put(model.getId(), model);
        }
    }

    @Override
    public void addSegment(DownloadSegment segment) {
        int id = segment.getId();
        synchronized (this.segmentsById) {
            // The list is created on the first segment of an id. A segment whose index is already
            // present is appended again, not merged.
            List<DownloadSegment> list = this.segmentsById.get(id);
            if (list == null) {
                list = new ArrayList<>();
                this.segmentsById.put(id, list);
            }
            list.add(segment);
        }
    }

    @Override
    public boolean remove(int id) {
        boolean removed;
        synchronized (this.modelsById) {
            // Returns true whether or not a model existed for the id.
            this.modelsById.remove(id);
            removed = true;
        }
        return removed;
    }

    @Override
    public void update(FileDownloadModel model) {
        // A null model is only logged; a new id is inserted and a known id replaced.
        if (model == null) {
            Logger4.warn(this, "update but model == null!");
        } else if (getModel(model.getId()) == null) {
            insert(model);
        } else {
            synchronized (this.modelsById) {
                this.modelsById.remove(model.getId());
                this.modelsById.put(model.getId(), model);
            }
        }
    }

    @Override
    public void onSegmentPaused(int id, int index) {
    }

    @Override
    public void onConnected(int id, long total, String etag, String fileName) {
    }

    @Override
    public void onProgressUpdate(int id, long soFar) {
    }

    @Override
    public void onError(int id, Throwable error) {
    }

    @Override
    public void onStarted(int id, String path, long soFar, long total, int count) {
    }

    @Override
    public void onPending(int id) {
    }

    @Override
    public void onSegmentProgress(int id, long soFar) {
    }

    @Override
    public void onTaskCompleted(int id, long total) {
        // Only the model is removed; the id's segments stay until removeSegments.
        remove(id);
    }

    @Override
    public void onTaskStart(int id) {
    }

    public static SparseDownloadStoreFactory createFactory() {
        return new SparseDownloadStoreFactory();
    }

    @Override
    public void onErrorWithSoFar(int id, Throwable error, long soFar) {
    }

    @Override
    public DownloadStore.ModelCollection createModelCollection() {
        return new ModelCollectionImpl();
    }

    class ModelIterator implements Iterator<FileDownloadModel> {
        ModelIterator() {
        }

        @Override
        public boolean hasNext() {
            // Always reports no elements, so iterating the model collection yields nothing.
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {
        }
    }

    class ModelCollectionImpl implements DownloadStore.ModelCollection {
        ModelCollectionImpl() {
        }

        @Override
        public void onInserted(FileDownloadModel model) {
        }

        @Override
        public void onUpdated(FileDownloadModel model) {
        }

        @Override
        public void onAdded(int id, FileDownloadModel model) {
        }

        @Override
        public void onCleared() {
        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new ModelIterator();
        }
    }

    public static class SparseDownloadStoreFactory implements StoreFactory.Factory {
        @Override
        public DownloadStore create() {
            return new SparseDownloadStore();
        }
    }
}
