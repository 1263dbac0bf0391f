/*
 * Crash handler for CrashType.BLOCK records that reports itself as non-silent, upload-disabled and
 * a block crash.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;

public class BlockCrashHandler extends BaseCrashReporter {

    BlockCrashHandler(Context context, CrashConfig config, CrashCallback callback) {
        super(CrashType.BLOCK, context, config, callback);
    }

    @Override
    protected boolean isSilent() {
        return false;
    }

    @Override
    protected boolean isUploadEnabled() {
        return false;
    }

    @Override
    public CrashRecord processRecord(CrashRecord record) {
        // super.processRecord runs first, so reportRecord and CrashReportSender.send both receive
        // the processed record, which is also the value returned.
        record = super.processRecord(record);
        reportRecord(record);
        CrashReportSender.send(record, null, config);
        return record;
    }

    @Override
    protected boolean isBlockCrash() {
        return true;
    }

}
