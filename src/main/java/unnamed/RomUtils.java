/*
 * Detects which vendor ROM the device runs (MIUI, EMUI, Flyme or other) and converts between
 * platform strings and int type codes. On API 26 and above it looks only at Build.MANUFACTURER.
 * Below that it reads build.prop from the system root, checks known property keys and falls back
 * to the display id to spot Flyme. getPlatform works the answer out again on every call and saves
 * it in cachedPlatform, while getPlatformType reuses that saved value once it is set. OPPO is
 * detected only by isOppo; getPlatform has no branch that returns sys_oppo.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 用于获取手机rom版本的工具类
 *
 */

public class RomUtils {

    /**
     * Starts as null and is overwritten each time getPlatform runs. getPlatformType fills it only
     * while it is still empty.
     */
    private static String cachedPlatform;
    public static final String TAG = "bj2";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String LETV_EUI_PROP = "ro.letv.eui";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String OPPO_ROM_PROP = "ro.build.version.opporom";
    private static final String MEIZU = "Meizu";
    private static final String XIAOMI = "Xiaomi";
    private static final String HUAWEI = "HUAWEI";

    private static final String OPPO = "OPPO";

    private static final String LETV_MODEL_PROP = "ro.product.letv_model";
    public static boolean sEnabled = false;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_MIUI = 2;
    public static final int TYPE_EMUI = 3;
    public static final int TYPE_FLYME = 4;
    public static final int TYPE_OPPO = 5;

    public static final String PLATFORM_OTHER = "sys_other";
    public static final String PLATFORM_MIUI = "sys_miui";
    public static final String PLATFORM_EMUI = "sys_emui";
    public static final String PLATFORM_EUI = "sys_eui";
    public static final String PLATFORM_FLYME = "sys_flyme";
    public static final String PLATFORM_OPPO = "sys_oppo";


    /**
     * Calls the hidden android.os.SystemProperties.get through reflection; the method is static,
     * so the receiver passed to invoke is not used. Any failure, such as the class being absent,
     * prints the stack trace and returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Matches the manufacturer without regard to case, so "huawei" gives sys_emui. An empty or
     * unmatched value, including OPPO, stays sys_other.
     */
    public static String getManufacturerPlatform() {

        String platform = "sys_other";

        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.equalsIgnoreCase(HUAWEI)) {
                platform = "sys_emui";
            } else if (manufacturer.equalsIgnoreCase(XIAOMI)) {
                platform = "sys_miui";
            } else if (manufacturer.equalsIgnoreCase(MEIZU)) {
                platform = "sys_flyme";
            }
        }
        return platform;
    }

    /**
     * Returns true if either LeTV key is present in build.prop, and false if the file cannot be
     * read.
     */
    public static boolean hasLetvProperties() {
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            return properties.getProperty(LETV_MODEL_PROP, null) != null || properties.getProperty(LETV_EUI_PROP) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Example: a cached "sys_emui" gives TYPE_EMUI (3), and any string not listed in the switch
     * gives TYPE_OTHER (1). getPlatform never returns null, so the switch always has a value.
     */
    public static int getPlatformType() {
        if (TextUtils.isEmpty(cachedPlatform)) {
            cachedPlatform = RomUtils.getPlatform();
        }

        int type = TYPE_OTHER;
        switch (cachedPlatform) {
            case PLATFORM_MIUI:
                type = TYPE_MIUI;
                break;
            case PLATFORM_EMUI:
                type = TYPE_EMUI;
                break;
            case PLATFORM_FLYME:
                type = TYPE_FLYME;
                break;
            case PLATFORM_OPPO:
                type = TYPE_OPPO;
                break;
            default:
                type = TYPE_OTHER;
                break;

        }
        return type;
    }


    public static String getPlatform() {
        String platform = "sys_other";

        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 26) {
            platform = getManufacturerPlatform();
        } else {
            try {
                Properties properties = new Properties();
                properties.load(
                        new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));

                // MIUI keys are checked before EMUI keys, so a build.prop that contains both
                // reports sys_miui.
                if (properties.getProperty(MIUI_VERSION_CODE_PROP, null) != null ||
                        properties.getProperty(MIUI_VERSION_NAME_PROP, null) != null ||
                        properties.getProperty(MIUI_STORAGE_PROP, null) != null) {
                    platform = "sys_miui";
                } else if (properties.getProperty(EMUI_API_LEVEL_PROP, null) != null ||
                        properties.getProperty(EMUI_VERSION_PROP, null) != null ||
                        properties.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
                    platform = "sys_emui";
                } else {
                    // getDisplayId falls back to an empty string, so toLowerCase always has a
                    // value, and a missing display id leaves sys_other.
                    String name = getDisplayId().toLowerCase();
                    if (name.contains("flyme")) {
                        platform = "sys_flyme";
                    }
                }

            } catch (IOException e) {
                // An unreadable build.prop leaves the result at sys_other, and that result is
                // still cached below.
                e.printStackTrace();
            }
        }
        cachedPlatform = platform;
        return platform;
    }


    /**
     * Works on its own instead of going through getPlatform. On API 26 and above it compares the
     * manufacturer; below that it looks for the OPPO ROM key in build.prop, where a read error
     * counts as false.
     */
    public static boolean isOppo() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 26) {
            if (Build.MANUFACTURER.equalsIgnoreCase(OPPO)) {
                return true;
            }
        } else {
            Properties properties = new Properties();
            try {
                properties.load(
                        new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                if (properties.getProperty(OPPO_ROM_PROP, null) != null) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /***
     * @return 是否是miui系统
     */
    public static boolean isMiui() {
        String platform = RomUtils.getPlatform();
        return platform.equals("sys_miui");
    }

    public static boolean isFlyme() {
        String platform = RomUtils.getPlatform();
        return platform.equals("sys_flyme");
    }

    /***
     * @param platformtype platformtype
     * @return 系统名字
     */
    public static String getPlatformName(int platformtype) {
        String platform = "";
        // Only 0 and values above TYPE_OPPO are rejected. A negative type gets past this check,
        // reaches default and returns an empty string. Example: 2 gives "sys_miui".
        if (platformtype == 0 || platformtype > TYPE_OPPO) {
            throw new IllegalArgumentException("platformtype is illegal,pleas check");
        }
        switch (platformtype) {
            case TYPE_OTHER:
                platform = "sys_other";
                break;
            case TYPE_MIUI:
                platform = "sys_miui";
                break;
            case TYPE_EMUI:
                platform = "sys_emui";
                break;
            case TYPE_FLYME:
                platform = "sys_flyme";
                break;
            case TYPE_OPPO:
                platform = "sys_oppo";
                break;
            default:
                break;
        }
        return platform;

    }


    /***
     * @return 是否是 其他rom
     */
    public static boolean isOtherRom() {
        // Each check calls getPlatform again, so older devices can read build.prop up to three
        // times. OPPO is not excluded, so an OPPO device gives true here.
        return !isFlyme() && !isMiui() && !isEmui();
    }

    /***
     * @return 是否是emui rom
     */
    public static boolean isEmui() {
        String platform = RomUtils.getPlatform();
        return platform.equals("sys_emui");
    }

    /**
     * Returns an empty string when the property is missing or cannot be read.
     */
    private static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

}
