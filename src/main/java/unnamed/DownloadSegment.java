package unnamed;

/**
 * One connection's part of a download: the task id, the part's index, its byte range and how far
 * it has got.
 */
public class DownloadSegment {
    private int id;
    /**
     * The part's place among the task's segments, as in DownloadStore.updateSegment's
     * segmentIndex.
     */
    private int index;
    private long startOffset;
    /**
     * Setters check nothing: currentOffset is not kept between startOffset and endOffset here.
     */
    private long currentOffset;
    private long endOffset;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }
}
