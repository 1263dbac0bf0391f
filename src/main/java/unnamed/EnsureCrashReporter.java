/*
 * Handles crashes of type ENSURE: it answers false to the crash-report, native and ANR checks, and
 * after the base processing it records the crash and sends it with the stored callback.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;

public class EnsureCrashReporter extends BaseCrashReporter {
   EnsureCrashReporter(final Context context, final CrashConfig crashConfig, final CrashCallback crashCallback) {
      super(CrashType.ENSURE, context, crashConfig, crashCallback);
   }

   @Override
   protected boolean isCrashReportEnabled() {
      return false;
   }

   @Override
   protected boolean isNativeCrash() {
      return false;
   }

   @Override
   public CrashRecord processCrash(CrashRecord record) {
      // The record returned by the base class, not the argument, is what gets recorded, sent and
      // returned.
      record = super.processCrash(record);
      this.recordCrash(record);
      CrashReportSender.send(record, null, this.crashCallback);
      return record;
   }

   @Override
   protected boolean isAnrCrash() {
      return false;
   }
}
