package unnamed;

import java.util.Calendar;

/**
 * Clock and expiry checks of the SDK's caches.
 */
public final class ExpiryChecker {
    /**
     * 86,400,000 ms: a fixed 24 hours, not a calendar day.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private ExpiryChecker() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True when timestamp falls on the same calendar day as now: a count kept since timestamp is
     * still today's.
     */
    public static boolean isValid(long now, long timestamp) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(now);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timestamp);
        // Compared in the default time zone; 23:59 and 00:01 the next day are different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when a value fetched at requestTime is less than a day old.
     */
    public static boolean isFresh(long now, long requestTime) {
        // A requestTime after now, as when the clock has moved back, counts as stale.
        return now >= requestTime && now - requestTime < ONE_DAY;
    }
}
