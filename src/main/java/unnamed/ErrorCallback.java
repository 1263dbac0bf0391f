/*
 * Single-method callback interface whose onError receives a non-null Exception.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ErrorCallback {
    void onError(@NonNull Exception exception);
}
