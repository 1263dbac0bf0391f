package unnamed;

import com.apm.insight.CrashType;

/**
 * Told of each crash record a crash reporter has recorded.
 */
public interface CrashCallback {

    /**
     * type is ALL when the record's crash_type is missing or names no CrashType.
     */
    void onCrash(CrashType type, CrashRecord record);
}
