package unnamed;

/**
 * A ScreenCallback with a private constructor, so no code outside this class can create one.
 */
final class EmptyHolder implements ScreenCallback {
    private EmptyHolder() {
        
    }
}
