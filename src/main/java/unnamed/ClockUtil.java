package unnamed;

import android.system.Os;
import android.system.OsConstants;

/**
 * Clock values of the system, used by NativeMemoryInfo.
 */
public final class ClockUtil {

    private ClockUtil() {
    }

    /**
     * The system clock source: get() gives the kernel's clock ticks per second (USER_HZ), 100 when the
     * system cannot tell.
     */
    public static final class ClockSource {
        private static volatile long ticks;

        private ClockSource() {
        }

        public static long get() {
            // Threads racing here may each compute the value, but all of them write the same one.
            long value = ticks;
            if (value <= 0) {
                try {
                    // Any error, like a non-positive answer, falls back to 100.
                    value = Os.sysconf(OsConstants._SC_CLK_TCK);
                } catch (Throwable ignored) {
                    value = 0;
                }
                if (value <= 0) {
                    value = 100;
                }
                ticks = value;
            }
            return value;
        }
    }
}
