package unnamed;

/**
 * The build's version and channel, as the manifest declares them (versionCode 113, versionName
 * 1.1.3) and the default channel of an APK without a channel mark.
 */
public final class BuildInfo {
    /**
     * Keep in step with the manifest's versionCode and versionName.
     */
    public static final int VERSION_CODE = 113;
    public static final String VERSION_NAME = "1.1.3";
    public static final String CHANNEL = "default";

    private BuildInfo() {
    }
}
