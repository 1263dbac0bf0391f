/*
 * Reads a field, private ones included, by reflection and returns null when the field is missing
 * or cannot be read.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static Object getFieldValue(Object instance, Class<?> clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredField searches only clazz itself, not its superclasses, so clazz must be
            // the declaring class.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (Throwable t) {
            // A missing or inaccessible field yields null
        }
        return null;
    }
}
