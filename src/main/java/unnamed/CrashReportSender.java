package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Sends a crash record: without a target file it is written to the app's crash folder
 * (files/crash/&lt;time&gt;.json), where the crash monitor picks it up for upload.
 */
public final class CrashReportSender {
    private static final String TAG = "CrashReportSender";

    private CrashReportSender() {
    }

    /** Sends the record and notes its time as the last crash. */
    public static boolean send(CrashRecord record, File target, CrashConfig config) {
        boolean written = write(record, target);
        if (written) {
            // The last crash time moves only when the file was written.
            CrashConfig.lastCrashTime = record.getTime();
        }
        return written;
    }

    /** Sends the record and tells the callback of it. */
    public static boolean send(CrashRecord record, File target, CrashCallback callback) {
        boolean written = write(record, target);
        // The callback hears only of records that were written.
        if (written && callback != null) {
            callback.onCrash(crashTypeOf(record), record);
        }
        return written;
    }

    private static com.apm.insight.CrashType crashTypeOf(CrashRecord record) {
        try {
            // crash_type must match a constant name exactly; missing gives "" and so ALL.
            return com.apm.insight.CrashType.valueOf(record.getJson().optString("crash_type"));
        } catch (IllegalArgumentException e) {
            return com.apm.insight.CrashType.ALL;
        }
    }

    private static boolean write(CrashRecord record, File target) {
        if (record == null) {
            return false;
        }
        if (target == null) {
            Context context = AppContextHolder.getContext();
            // No app context or crash folder: nothing is written and false comes back.
            if (context == null) {
                return false;
            }
            File dir = new File(context.getFilesDir(), "crash");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // Named by crash time, e.g. 1700000000000.json; a second record with the same time
            // replaces the first.
            target = new File(dir, record.getTime() + ".json");
        }
        // An existing target is overwritten; the stream is closed even when writing fails.
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(record.getJson().toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "crash record not written", e);
            return false;
        }
    }
}
