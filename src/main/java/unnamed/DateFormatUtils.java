/*
 * Formats a timestamp for display: full date for another year, month-day and time for an earlier
 * day this year, otherwise hours or minutes ago, or just now.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import com.bytedance.common.utility.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@Deprecated
public final class DateFormatUtils implements DateFormatter {
  private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

  private DateFormatUtils() {
  }

  /**
   * The year is checked before today. For example, 7,500,000 ms ago today gives 2 hours ago, and
   * 90,000 ms gives 1 minute ago. Anything under a minute gives just now, including a future time
   * today, whose diff is negative.
   */
  public static String formatRelative(Context context, long timeMillis) {
    if (!isThisYear(timeMillis)) {
      return fullDateFormat.format(Long.valueOf(timeMillis));
    }
    if (!DateUtils.isToday(timeMillis)) {
      return shortDateFormat.format(Long.valueOf(timeMillis));
    }
    long diff = System.currentTimeMillis() - timeMillis;
    if (diff >= 3600000) {
      return context.getString(R.string.hours_ago, Long.valueOf(diff / 3600000));
    }
    if (diff >= 60000L) {
      return context.getString(R.string.minutes_ago, Long.valueOf(diff / 60000L));
    }
    return context.getString(R.string.just_now);
  }

  public static boolean isThisYear(long timeMillis) {
    int thisYear;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    // Field 1 is Calendar.YEAR; the same Calendar is reused to read the current year.
    int timeYear = calendar.get(1);
    calendar.setTimeInMillis(System.currentTimeMillis());
    thisYear = calendar.get(1);
    return timeYear == thisYear;
  }
}
