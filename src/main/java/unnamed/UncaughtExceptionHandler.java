package unnamed;

/**
 * Two abstract hooks for an uncaught throwable: one returns an int result, the other returns
 * nothing.
 */
public abstract class UncaughtExceptionHandler {

    /**
     *
     * @param exception
     * @param thread
     * @return 处理结果
     */
    public abstract int handleUncaughtResult(Throwable exception, Thread thread);

    /**
     *
     * @param exception
     * @param thread
     */
    public abstract void handleUncaught(Throwable exception, Thread thread);
}
