package unnamed;

import java.util.List;

/**
 * Base of the printf-style loggers: subclasses write the entry; the helpers here join the tags
 * and format the message.
 */
public abstract class BaseLogger {

    protected abstract void printLog(int level, int category, List<String> tags, Throwable throwable, String msgFormat, Object... args);

    /** Tags joined with ", ", or null when there are none. */
    protected String joinTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // A null entry is appended as "null"; an empty list already returned null above.
        for (String tag : tags) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(tag);
        }
        return sb.toString();
    }

    /** The format applied to args; a format that does not match its args is returned as is. */
    protected String formatMessage(String msgFormat, Object... args) {
        if (msgFormat == null) {
            return "";
        }
        // With no args the format is returned untouched, so a literal "%" in a plain message is
        // never parsed.
        if (args == null || args.length == 0) {
            return msgFormat;
        }
        try {
            return String.format(msgFormat, args);
        } catch (java.util.IllegalFormatException e) {
            return msgFormat;
        }
    }
}
