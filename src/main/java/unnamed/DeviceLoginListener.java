package unnamed;

/**
 * Hears the SDK account of this device being logged in (or failing to).
 */
public interface DeviceLoginListener {
    void onLoginResult(boolean success, String userId);
}
