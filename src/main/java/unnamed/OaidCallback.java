package unnamed;

/**
 * Registered with OaidManager to hear of the device's OAID.
 */
public interface OaidCallback {
}
