package unnamed;

/**
 * Listener side of a download task. Callback is the side a task offers to the code that drives
 * it (see Downloadable).
 */
public interface TaskListener {

    /**
     * Declares no methods; it only marks the type.
     */
    interface Callback {
    }
}
