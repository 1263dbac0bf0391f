/*
 * Holds a process-wide ScreenCallback, which starts as an EmptyHolder instance that noOpImpl also
 * keeps.
 */
package unnamed;

public final class ImplHolder {

    private static final ScreenCallback noOpImpl;
    /**
     * volatile so that readers on any thread see the latest assignment.
     */
    private static volatile ScreenCallback currentImpl;

    static {
        ScreenCallback screenCallback = new EmptyHolder();
        noOpImpl = screenCallback;
        currentImpl = screenCallback;
    }

    public static ScreenCallback getCurrentImpl() {
        return currentImpl;
    }
}
