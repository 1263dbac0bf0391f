package unnamed;

/**
 * Marker for the listeners a camera engine reports to (focus, size and state callbacks).
 */
public interface CameraEngineListener {
}
