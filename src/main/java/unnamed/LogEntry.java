/*
 * Immutable log record assembled through a fluent Builder. The set-prefixed builder methods and
 * the bare-named ones write the same fields, so both styles can be chained together.
 */
package unnamed;

/**
 * One log line with its level (1 debug, 2 info, 3 warn, 4/5 error), category, thread, extras and
 * throwable, as handed to a {@link Logger} or {@link BaseLogger}.
 */
public class LogEntry {

    private final String tag;
    private final int level;
    private final int category;
    private final String threadName;
    private final String message;
    private final String extras;
    private final Throwable throwable;

    /**
     * Reads each builder field once. Fields the builder never set stay null, or 0 for level and
     * category.
     */
    private LogEntry(Builder builder) {
        this.tag = builder.tag;
        this.level = builder.level;
        this.category = builder.category;
        this.threadName = builder.threadName;
        this.message = builder.message;
        this.extras = builder.extras;
        this.throwable = builder.throwable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public int getCategory() {
        return category;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getMessage() {
        return message;
    }

    public String getExtras() {
        return extras;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public static class Builder {
        private String tag;
        private int level;
        private int category;
        private String threadName;
        private String message;
        private String extras;
        private Throwable throwable;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        /**
         * Alias of level(int); setThreadName and setMessage below delegate to their bare-named
         * twins in the same way.
         */
        public Builder setLevel(int level) {
            return level(level);
        }

        /**
         * Category and extras have only set-prefixed setters; category stays 0 when never set.
         */
        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public Builder threadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        public Builder setThreadName(String threadName) {
            return threadName(threadName);
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(String message) {
            return message(message);
        }

        public Builder setExtras(String extras) {
            this.extras = extras;
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        /**
         * Each call makes a new entry, but the Builder is not reset, so values set for one entry
         * carry over to the next entry built from the same Builder.
         */
        public LogEntry build() {
            return new LogEntry(this);
        }
    }
}
