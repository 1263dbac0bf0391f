/*
 * Returns what printStackTrace would print, causes included, as one string; a null throwable gives
 * the text "null" instead of an exception.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Formats a throwable as its full stack trace.
 */
public class ThrowableFormatter {
    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
