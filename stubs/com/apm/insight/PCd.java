// Stand-in for APMInsight's internal class PCd (obfuscated name, as the code calls it): the crash monitor's
// state and config. The monitor is not started in this build: RiX() (started) is false, wXh() (crash count
// of this launch) is 0, and VJv() gives the default config.
package com.apm.insight;

public class PCd {
    private static final Config CONFIG = new Config();

    public static class Config {
        /** Time after a crash during which a new launch counts as a launch crash (ms). */
        public long getLaunchCrashInterval() {
            return 8000L;
        }
    }

    public static Config VJv() {
        return CONFIG;
    }

    public static boolean RiX() {
        return false;
    }

    public static int wXh() {
        return 0;
    }
}
