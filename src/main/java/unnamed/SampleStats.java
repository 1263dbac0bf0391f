/*
 * Immutable holder of a count, a ratio and a timestamp, all fixed in the constructor.
 */
package unnamed;

public class SampleStats {
    private final double ratio;
    private final long timestamp;
    private final int count;

    /**
     * The argument order is count, ratio, timestamp, not the order the fields are declared in.
     */
    public SampleStats(int count, double ratio, long timestamp) {
        this.count = count;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public double getRatio() {
        return ratio;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }
}
