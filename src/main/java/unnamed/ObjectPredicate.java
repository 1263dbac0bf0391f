/*
 * A yes-or-no test on any object; implementations must accept null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ObjectPredicate {
    boolean test(@Nullable Object obj);
}
