package unnamed;

import android.util.Log;

/**
 * Log lines of the downloader, tagged with the reporting object's class.
 */
public class Logger4 {

    public static void warn(Object source, String msg) {
        Log.w(tag(source), msg);
    }

    private static String tag(Object source) {
        // A Class source is tagged by its own simple name, e.g. "FileDownloader.Foo"; a null
        // source is tagged "FileDownloader.null".
        return "FileDownloader." + (source == null ? "null" : source instanceof Class ? ((Class<?>) source).getSimpleName() : source.getClass().getSimpleName());
    }
}
