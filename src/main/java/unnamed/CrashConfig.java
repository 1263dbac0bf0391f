package unnamed;

/**
 * Crash state of the crash reporters: the time of the last crash, -1 while none has happened.
 */
final class CrashConfig {
    /**
     * Volatile so a time set on the writing thread is seen by readers.
     */
    static volatile long lastCrashTime = -1L;

    private CrashConfig() {
    }

    static long getLastCrashTime() {
        return lastCrashTime;
    }
}
