// Stand-in for APMInsight's CrashType: the kinds of crash the crash monitor reports.
package com.apm.insight;

public enum CrashType {
    LAUNCH, JAVA, NATIVE, ANR, BLOCK, ENSURE, CUSTOM_JAVA, ALL
}
