/*
 * An interface for a callback that receives a SampleStats result, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResultListener {
    void onResult(@Nullable SampleStats stats);
}
