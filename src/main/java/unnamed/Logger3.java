/*
 * Two-method log sink addressed by java.util.logging levels. Default picks the logcat form when
 * android.util.Log can be loaded, and the java.util.logging form otherwise. The static shortcuts
 * log at SEVERE through a fresh instance from Default on every call.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

/**
 * A log handler of the event bus and the view helpers, with an Android (logcat) and a plain Java
 * (java.util.logging) form, and static shortcuts that write to the default one.
 */
public interface Logger3 {

    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);

    static void logError(String msg) {
        Default.get().log(Level.SEVERE, msg);
    }

    static void logException(Throwable th) {
        // A null throwable gets the fixed message "error"; a throwable whose own message is null
        // logs the text "null".
        Default.get().log(Level.SEVERE, th == null ? "error" : String.valueOf(th.getMessage()), th);
    }

    class Default {
        static Logger3 get() {
            return AndroidLogger.isAndroidLogAvailable() ? new AndroidLogger("ViewUtils") : new JavaLogger();
        }
    }

    class AndroidLogger implements Logger3 {
        private final String tag;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        /** True when android.util.Log can be loaded (a real or emulated Android runtime). */
        public static boolean isAndroidLogAvailable() {
            try {
                Class.forName("android.util.Log");
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public void log(Level level, String msg) {
            if (level != Level.OFF) {
                Log.println(mapLevel(level), tag, String.valueOf(msg));
            }
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            if (level != Level.OFF) {
                // Log.println takes no throwable, so the message and stack trace are joined into
                // one string; level OFF prints nothing.
                Log.println(mapLevel(level), tag, msg + "\n" + Log.getStackTraceString(th));
            }
        }

        /**
         * Maps java.util.logging level values onto logcat priorities: below 500 (FINER, FINEST)
         * becomes VERBOSE, 500 to 799 (FINE, CONFIG) DEBUG, 800 INFO, 900 WARN, and 1000 or more
         * ERROR; for example CONFIG (700) becomes DEBUG.
         */
        private int mapLevel(Level level) {
            int value = level.intValue();
            if (value < 800) {
                return value < 500 ? Log.VERBOSE : Log.DEBUG;
            } else if (value < 900) {
                return Log.INFO;
            } else if (value < 1000) {
                return Log.WARN;
            }
            return Log.ERROR;
        }
    }

    class JavaLogger implements Logger3 {
        private final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("EventBus");

        @Override
        public void log(Level level, String msg) {
            logger.log(level, msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            logger.log(level, msg, th);
        }
    }
}
