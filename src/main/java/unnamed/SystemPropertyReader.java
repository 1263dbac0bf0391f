/*
 * Reads an Android system property. It goes through the reflection-based reader while
 * useReflection is true, and uses SystemPropertiesFallback when the flag is false or when
 * reflection throws anything. The reflector is one shared static instance, created when the class
 * loads.
 */
package unnamed;

@Deprecated
public final class SystemPropertyReader {

    private static final String TAG = "SystemPropertiesUtils";
    private static SystemPropertiesReflector reflector = new SystemPropertiesReflector();

    /**
     * The flag is volatile so that a change from any thread is seen on the next lookup.
     */
    public static volatile boolean useReflection = true;

    public static String getProperty(String key) {
        String value;
        if (useReflection) {
            try {
                value = reflector.get(key);
            } catch (Throwable t) {
                Logger2.error(TAG, "android.os.SystemProperties reflect fail.", t);
                value = SystemPropertiesFallback.get(key);
            }
        } else {
            value = SystemPropertiesFallback.get(key);
        }
        return value;
    }

    private SystemPropertyReader() {
    }
}
