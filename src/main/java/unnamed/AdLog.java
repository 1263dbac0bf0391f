package unnamed;

import android.util.Log;

/**
 * Log facade of the ad SDK. Every method takes (tag, message); a null tag logs under "xmscenesdk". Debug and info
 * lines are written only while debug is on (SceneAdSdk sets it from its params); warnings and errors always.
 */
public final class AdLog {
    private static final String DEFAULT_TAG = "xmscenesdk";
    /**
     * Volatile so a setDebug on one thread is seen by loggers on other threads without locking.
     */
    private static volatile boolean debug;

    private AdLog() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static void write(int priority, String tag, String msg) {
        // VERBOSE, DEBUG and INFO rank below WARN, so they are dropped while debug is off; WARN
        // and ERROR always pass.
        if (priority < Log.WARN && !debug) {
            return;
        }
        // Log.println throws on a null message, so "null" is written in its place.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg == null ? "null" : msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logd(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDetail(String tag, String msg) {
        // The only VERBOSE entry point; it also needs debug on to be written.
        write(Log.VERBOSE, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logi(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    /** Bidding results (win or loss notices sent to the platforms). */
    public static void logBidding(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    /** Funnel events of ad positions (request, load, show). */
    public static void logEvent(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Log.getStackTraceString gives "" for a null throwable, so that call logs an empty error
     * line.
     */
    public static void e(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void error(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }
}
