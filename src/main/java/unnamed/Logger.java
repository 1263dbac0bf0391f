package unnamed;

import android.util.Log;

/**
 * A sink for {@link LogEntry} lines, plus static shortcuts that write straight to the Android log
 * under {@link #TAG}.
 */
public interface Logger {

    String TAG = "Logger";

    void print(LogEntry logEntry);

    static void e(String message) {
        // String.valueOf prints a null message as "null" instead of passing null to Log.e.
        Log.e(TAG, String.valueOf(message));
    }

    static void log(String message, Throwable throwable) {
        Log.d(TAG, String.valueOf(message), throwable);
    }

    static void error(Throwable throwable) {
        // A null throwable logs "error"; a throwable without a message logs "null".
        Log.e(TAG, throwable == null ? "error" : String.valueOf(throwable.getMessage()), throwable);
    }
}
