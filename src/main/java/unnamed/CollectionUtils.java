/*
 * Null-safe emptiness check: isEmpty returns true both for a null collection and for an empty one.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils {
    public static <T> boolean isEmpty(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
