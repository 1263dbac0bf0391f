package unnamed;

import android.util.Log;

/**
 * Log of the OAID reading: log starts a line, append ends it with a value and writes it.
 */
public final class OaidLogger {
    public static final String TAG = "Oaid";

    private OaidLogger() {
    }

    /**
     * Nothing is written yet; every append on the line writes one entry with this prefix.
     */
    public static Line log(String message) {
        return new Line(message);
    }

    public static final class Line {
        private final String message;

        Line(String message) {
            this.message = message;
        }

        public Line append(Object value) {
            // Each append writes its own entry; chained appends repeat the message.
            Log.d(TAG, message + value);
            return this;
        }
    }
}
