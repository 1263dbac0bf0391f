package unnamed;

/**
 * Where an analytics instance's settings are read from.
 */
public interface SettingsSource {
    /**
     * Implementations supply each value; this interface holds no defaults.
     */
    String getCollectUrl();

    String getAppId();

    String getTag();

    String getChannel();

    String getAppVersion();

    String getUserId();

    String getDeviceId();
}
