/*
 * Writes LogEntry objects to Logcat under the fixed tag "AppLog", choosing the Log method from the
 * entry's numeric level. The constructor logs one entry that reports the config's consoleDebug
 * flag.
 */
package unnamed;

import android.util.Log;

// 将日志输出到 Logcat
public class AppLogger implements Logger {

    /**
     * The entry built here has level 1, so print sends it to Log.d. The entry's tag is set from
     * logConfig, but print never reads it.
     */
    public AppLogger(LogConfig logConfig) {
        print(LogEntry.builder()
                .tag(logConfig.tag)
                .level(1)
                .threadName(Thread.currentThread().getName())
                .message(StringUtils4.newBuilder("Console logger debug is:").append(logConfig.consoleDebug).toString())
                .build());
    }

    @Override
    public void print(LogEntry logEntry) {
        // Level 2 goes to Log.i, 3 to Log.w, and 4 or 5 to Log.e. Any other level goes to Log.d.
        // Only the warn and error branches pass the throwable on.
        switch (logEntry.getLevel()) {
            case 2:
                Log.i("AppLog", logEntry.getMessage());
                break;
            case 3:
                Log.w("AppLog", logEntry.getMessage(), logEntry.getThrowable());
                break;
            case 4:
            case 5:
                Log.e("AppLog", logEntry.getMessage(), logEntry.getThrowable());
                break;
            default:
                Log.d("AppLog", logEntry.getMessage());
                break;
        }
    }
}
