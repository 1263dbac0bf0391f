/*
 * Decides whether a launch may go ahead. Flag 2 forces yes and is checked first, so it wins over
 * flag 1024, which forces no. Next, a recent crash can block the launch, and PCd.RiX() with
 * PCd.wXh() decides the rest.
 */
package unnamed;

public class LaunchGate {
    public static boolean isLaunchAllowed(long currentTime) {
        if (ConfigFlags.has(2)) {
            return true;
        }
        if (ConfigFlags.has(1024)) {
            return false;
        }
        // a crash within the launch crash interval blocks the launch
        if (CrashConfig.getLastCrashTime() != -1L && currentTime - CrashConfig.getLastCrashTime() < com.apm.insight.PCd.VJv().getLaunchCrashInterval()) {
            return false;
        }
        // Allowed when RiX() is false, or when it is true and wXh() is nonzero.
        return !com.apm.insight.PCd.RiX() || com.apm.insight.PCd.wXh() != 0;
    }
}
