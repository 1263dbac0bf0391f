/*
 * String keys for settings lookups, such as upload intervals, hosts, encryption and fetch
 * settings.
 */
package unnamed;

/**
 * The fields are public and not final, so assigning one anywhere changes the key that every later
 * reader uses.
 */
public class ConfigKeys {
    public static String reportSetting = "report_setting";
    public static String fetchSettingInterval = "fetch_setting_interval";
    public static String slardarApiSettings = "slardar_api_settings";
    public static String cleanup = "cleanup";
    public static String enableEncrypt = "enable_encrypt";
    public static String customEventSettings = "custom_event_settings";
    public static String fetchSetting = "fetch_setting";
    public static String networkImageModules = "network_image_modules";
    public static String enableActiveUploadAlog = "enable_active_upload_alog";
    public static String uploadingIntervalBackground = "uploading_interval_background";
    public static String general = "general";
    public static String uploadingInterval = "uploading_interval";
    public static String network = "network";
    public static String hosts = "hosts";
}
