package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-tag time records of the analytics settings: when a tag was last marked, and whether that
 * moment falls inside a window.
 */
public class SettingsUtils {
    /**
     * Kept in memory only, so marks are lost when the process ends; guarded by the class lock.
     */
    private static final Map<String, Long> MARKS = new HashMap<>();

    /** Records now as the tag's time. */
    public static synchronized void mark(String tag) {
        MARKS.put(tag, System.currentTimeMillis());
    }

    /**
     * True when the tag's recorded time (or now, for a tag never marked) lies within
     * [start, end]; an end of 0 or less means no upper bound.
     */
    public static synchronized boolean isInTimeRange(String tag, long start, long end) {
        Long marked = tag == null ? null : MARKS.get(tag);
        long time = marked != null ? marked : System.currentTimeMillis();
        // Example: start 1000 with end 0 accepts any time from 1000 on; end 5000 stops at 5000
        // inclusive.
        return time >= start && (end <= 0 || time <= end);
    }
}
