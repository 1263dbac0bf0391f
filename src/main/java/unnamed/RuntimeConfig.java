package unnamed;

/**
 * Switches of the SDK read at run time.
 */
public class RuntimeConfig {
    /** Debug behaviour of the SDK (set from SceneAdParams.isDebug at init). */
    public static volatile boolean debugEnabled = false;
}
