package unnamed;

/**
 * Holder of the ad task type that task listeners and task collections work on.
 */
public final class AdTasks {

    /**
     * Not instantiable; the class only holds the nested interface.
     */
    private AdTasks() {
    }

    /**
     * One ad task, as kept by an ItemCollection and reported to an AbstractTaskListener. It declares no members.
     */
    public interface AdTask {
    }
}
