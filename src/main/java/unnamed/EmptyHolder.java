package unnamed;

/**
 * A ScreenCallback that does nothing; its constructor is package-private, so only ImplHolder and this package create one.
 */
final class EmptyHolder implements ScreenCallback {
    EmptyHolder() {
        
    }
}
