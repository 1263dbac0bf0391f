package unnamed;

/**
 * Bit flags of the crash monitor's launch settings; LaunchGate asks whether a flag is set.
 */
final class ConfigFlags {
    static volatile int flags;

    private ConfigFlags() {
    }

    static boolean has(int flag) {
        // True if any bit of flag is set, not only when all are.
        return (flags & flag) != 0;
    }
}
