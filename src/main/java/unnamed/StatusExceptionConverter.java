/*
 * Single-method interface that converts a Status into an Exception; both the argument and the
 * result are annotated non-null.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface StatusExceptionConverter {
    @RecentlyNonNull
    @KeepForSdk
    Exception toException(@RecentlyNonNull Status status);
}
