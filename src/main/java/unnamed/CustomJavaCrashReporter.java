/*
 * Crash reporter for the CUSTOM_JAVA crash type. It passes the type, context, config and callback
 * to BaseCrashReporter, then replaces the record's header with one built from the context.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

@Deprecated
class CustomJavaCrashReporter extends BaseCrashReporter {
    CustomJavaCrashReporter(Context ctx, CrashConfig config, CrashCallback callback) {
        super(CrashType.CUSTOM_JAVA, ctx, config, callback);
    }

    @Override
    public CrashRecord processHeader(CrashRecord crashRecord) {
        // The base class processes the record first. The header made by Header.PSzw is then passed
        // through PCd, OV7, Cdi, S2AJk and SPPS before being set on the record.
        crashRecord = super.processHeader(crashRecord);
        Header header = Header.PSzw(context);
        Header.PCd(header);
        Header.OV7(header);
        header.Cdi();
        header.S2AJk();
        header.SPPS();
        crashRecord.setHeader(header);
        return crashRecord;
    }
}
