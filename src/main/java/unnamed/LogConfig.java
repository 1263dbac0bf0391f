package unnamed;

import android.util.Log;

/**
 * Settings of the LogUtil stack, built once with {@link #newBuilder()}.
 *
 * logLevel is a verbosity counted down from {@link Log#ASSERT}: a line of a given priority is
 * printed when priority > ASSERT - logLevel, so 7 prints every priority, 1 only ASSERT and 0 none.
 */
public class LogConfig {

    /** Tag every line is printed under; a caller's own tag is appended to it. */
    public final String tag;
    /** Whether debug lines pass the logLevel filter. */
    public final boolean consoleDebug;
    public final LogPrinter logPrinter;
    public final boolean threadInfo;
    public final int stackDepth;
    public final int logLevel;

    private LogConfig(Builder builder) {
        this.tag = builder.tag;
        this.logPrinter = builder.logPrinter;
        this.threadInfo = builder.threadInfo;
        // Negative depths become 0.
        this.stackDepth = Math.max(0, builder.stackDepth);
        this.logLevel = builder.logLevel;
        // Derived after logLevel is set. With the default 7, DEBUG (3) passes because 3 > 0. With
        // 4 it fails, because 3 > 3 is false.
        this.consoleDebug = passesLevel(Log.DEBUG);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean passesLevel(int priority) {
        // logLevel 3 sets the bar at 4: WARN (5), ERROR (6) and ASSERT (7) pass, INFO (4) does
        // not.
        return priority > Log.ASSERT - logLevel;
    }

    public static class Builder {
        private String tag = "LogUtil";
        /**
         * There is no default printer; it stays null unless set.
         */
        private LogPrinter logPrinter;
        private boolean threadInfo = true;
        private int stackDepth = 0;
        /**
         * The default, ASSERT (7), sets the bar at 0, so every priority is printed.
         */
        private int logLevel = Log.ASSERT;

        public Builder logPrinter(LogPrinter logPrinter) {
            this.logPrinter = logPrinter;
            return this;
        }

        public Builder threadInfo(boolean threadInfo) {
            this.threadInfo = threadInfo;
            return this;
        }

        public Builder stackDepth(int stackDepth) {
            this.stackDepth = stackDepth;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
