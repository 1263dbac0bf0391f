/*
 * Reports how long the current thread has been running, in milliseconds, using
 * SystemClock.currentThreadTimeMillis rather than wall-clock time or uptime.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.Clock;

public abstract class Timing {
   @KeepForSdk
   public static long getCurrentThreadTime(@RecentlyNonNull Clock preferredClock) {
      return SystemClock.currentThreadTimeMillis();
   }
}
