package unnamed;

/**
 * Final with a private constructor, so it is never instantiated or subclassed.
 */
public final class AdConstants {

    /**
     * let's hide the constructor
     */
    private AdConstants() {
    }
}
