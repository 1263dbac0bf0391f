package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

/**
 * Turns a crash of one type into a crash record: header, type and kind flags, then sends it
 * (processRecord) and records it (processCrash). Subclasses switch the steps on and off.
 */
public abstract class BaseCrashReporter {
    protected final CrashType crashType;
    protected final Context context;
    protected final CrashConfig config;
    protected final CrashCallback crashCallback;

    BaseCrashReporter(CrashType crashType, Context context, CrashConfig config, CrashCallback crashCallback) {
        this.crashType = crashType;
        this.context = context;
        this.config = config;
        this.crashCallback = crashCallback;
    }

    /** A silent crash is not told to the callback. */
    protected boolean isSilent() {
        return false;
    }

    /** Whether processRecord sends the record itself. */
    protected boolean isUploadEnabled() {
        return true;
    }

    /** Whether processCrash records the crash. */
    protected boolean isCrashReportEnabled() {
        return true;
    }

    /**
     * Kind flags written into every record. All are false here; a subclass for that kind overrides
     * its flag.
     */
    protected boolean isBlockCrash() {
        return false;
    }

    protected boolean isNativeCrash() {
        return false;
    }

    protected boolean isAnrCrash() {
        return false;
    }

    /**
     * Builds a fresh header for the context each time and puts it on the record. A subclass can
     * override this to change the header every sent record carries.
     */
    public CrashRecord processHeader(CrashRecord record) {
        Header header = Header.PSzw(context);
        Header.PCd(header);
        record.setHeader(header);
        return record;
    }

    /**
     * The header and the kind flags are set before the send, so a sent record always carries them.
     * Sending happens here, whether or not processCrash goes on to record the crash.
     */
    public CrashRecord processRecord(CrashRecord record) {
        record = processHeader(record);
        record.put("crash_type", crashType.name());
        record.put("is_native", isNativeCrash());
        record.put("is_anr", isAnrCrash());
        record.put("is_block", isBlockCrash());
        if (isUploadEnabled()) {
            CrashReportSender.send(record, null, config);
        }
        return record;
    }

    /**
     * Always runs processRecord first, so the record is sent (when upload is on) before it is
     * recorded and told to the callback.
     */
    public CrashRecord processCrash(CrashRecord record) {
        record = processRecord(record);
        if (isCrashReportEnabled()) {
            recordCrash(record);
        }
        return record;
    }

    /** Tells the callback of the record unless the crash is silent. */
    protected void reportRecord(CrashRecord record) {
        if (!isSilent() && crashCallback != null) {
            crashCallback.onCrash(crashType, record);
        }
    }

    /** Notes the crash time as the last crash and reports the record. */
    protected void recordCrash(CrashRecord record) {
        // Set even for a silent crash; only the callback is skipped.
        CrashConfig.lastCrashTime = record.getTime();
        reportRecord(record);
    }
}
