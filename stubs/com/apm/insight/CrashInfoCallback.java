// Stand-in for APMInsight's CrashInfoCallback: supplies extra data for crash reports. The crash monitor is
// not part of this build, so it is only kept, never asked.
package com.apm.insight;

public interface CrashInfoCallback {
}
