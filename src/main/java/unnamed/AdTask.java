package unnamed;

/**
 * A download task as the task listeners see it: its id, its status and its byte counts in int
 * range (files below 2 GB).
 */
public interface AdTask {

    int getId();

    byte getStatus();

    /**
     * Counts past Integer.MAX_VALUE (2,147,483,647 bytes) cannot be held, hence the 2 GB bound.
     */
    int getSmallFileSoFarBytes();

    int getSmallFileTotalBytes();

    /**
     * A task while it runs; getOrigin gives the task it runs for.
     */
    interface RunningTask {
        AdTask getOrigin();
    }
}
