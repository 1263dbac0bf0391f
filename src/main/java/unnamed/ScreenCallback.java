package unnamed;

/**
 * The screen callback implementation ImplHolder holds; EmptyHolder is the one that does nothing. It declares
 * no members.
 */
public interface ScreenCallback {
}
