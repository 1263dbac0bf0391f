/*
 * Deprecated event-reporting entry point kept for SDK callers. getInstance returns one eagerly
 * created object. Every reporting method (event, intent, metrics, timed event) and handleIntent
 * has an empty body, so calls return without recording or sending anything. The KeepForSdk markers
 * keep these signatures present for code that calls them by name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.List;

@Deprecated
@KeepForSdk
public class EventReporter {
  /**
   * Created when the class loads, so getInstance never returns null and needs no synchronization.
   */
  private static EventReporter instance = new EventReporter();

  @RecentlyNonNull
  @KeepForSdk
  public static EventReporter getInstance() {
    return instance;
  }

  @KeepForSdk
  public void reportEvent(
      @RecentlyNonNull Context context,
      @RecentlyNonNull String key,
      int type,
      @RecentlyNonNull String name,
      @RecentlyNonNull String tag,
      @RecentlyNonNull String detail,
      int count,
      @RecentlyNonNull List<String> values) {}

  @KeepForSdk
  public void handleIntent(@RecentlyNonNull Context context, @RecentlyNonNull Intent intent) {}

  @KeepForSdk
  public void reportIntent(
      @RecentlyNonNull Context context,
      @RecentlyNonNull Intent intent,
      @RecentlyNonNull String key,
      @RecentlyNonNull String name,
      @RecentlyNonNull String tag,
      int type,
      @RecentlyNonNull String detail) {}

  @KeepForSdk
  public void reportMetrics(
      @RecentlyNonNull Context context,
      @RecentlyNonNull String key,
      @RecentlyNonNull String name,
      @RecentlyNonNull String tag,
      int type,
      @RecentlyNonNull List<String> values,
      boolean flag,
      long time) {}

  @KeepForSdk
  public void reportEventWithTime(
      @RecentlyNonNull Context context,
      @RecentlyNonNull String key,
      int type,
      @RecentlyNonNull String name,
      @RecentlyNonNull String tag,
      @RecentlyNonNull String detail,
      int count,
      @RecentlyNonNull List<String> values,
      long time) {}
}
