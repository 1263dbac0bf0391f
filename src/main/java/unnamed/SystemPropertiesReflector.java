package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a system property through android.os.SystemProperties.get, found by reflection once.
 */
final class SystemPropertiesReflector {
    private Method getMethod;

    SystemPropertiesReflector() {
    }

    String get(String key) throws Exception {
        // Looked up on first use and kept; later calls only invoke it.
        if (getMethod == null) {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            getMethod = clazz.getMethod("get", String.class);
        }
        // The method is static, so the receiver is null.
        return (String) getMethod.invoke(null, key);
    }
}
