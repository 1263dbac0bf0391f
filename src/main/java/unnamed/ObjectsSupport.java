package unnamed;

/**
 * Base of the static object helpers; holds no state.
 */
public class ObjectsSupport {
    /**
     * Protected: the class can't be created directly, only extended.
     */
    protected ObjectsSupport() {
    }
}
