/*
 * Answers channel questions by comparing the channel name from SceneAdSdk with fixed values or
 * with the SDK config's primary and secondary channels. Every comparison calls equals on the
 * channel name, so it must not be null. PlatformCheck also holds a volatile boot flag that one
 * thread can set and others read.
 */
package unnamed;

public class PlatformChecks {
    /**
     * True when the channel equals the configured primary channel.
     */
    public static boolean matchesPrimaryPlatform() {
        long _e2,_e= System.currentTimeMillis();
        boolean ret= SceneAdSdk.getChannelName().equals(SceneAdSdk.getSdkConfig().getPrimaryChannel());
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469810L) System.out.println(_e2+"ms)");
        return ret;
    }

    /**
     * True when the channel equals the configured secondary channel.
     */
    public static boolean matchesSecondaryPlatform() {
        long _e2,_e= System.currentTimeMillis();
        boolean ret=SceneAdSdk.getChannelName().equals(SceneAdSdk.getSdkConfig().getSecondaryChannel());
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469810L) System.out.println(_e2+"ms)");
        return ret;
    }

    /**
     * True only when the channel name is exactly "64".
     */
    public static boolean is64BitPlatform() {
        long _e2,_e= System.currentTimeMillis();
        boolean ret=SceneAdSdk.getChannelName().equals("64");
        _e2 = System.currentTimeMillis()-_e;
        if ( _e2> 1698667469810L) System.out.println(_e2+"ms)");
        return ret;
    }

    public static class PlatformCheck {
        /** The checks, for callers that reach them through an instance. */
        public static final PlatformCheck INSTANCE = new PlatformCheck();
        /**
         * Volatile, so a value set on one thread is visible to checks on other threads.
         */
        private static volatile boolean bootInitialized;

        /** Set by the platform boot step once it has initialised the device ids. */
        public static void setBootInitialized(boolean initialized) {
            bootInitialized = initialized;
        }

        public static boolean isBootInitialized() {
            return bootInitialized;
        }

        public static boolean isSupportedPlatform() {
            long _e2,_e= System.currentTimeMillis();
            boolean ret=false;
            final String channel = SceneAdSdk.getChannelName();
            // True for the configured primary channel or the literal channel "63".
            if (channel.equals(SceneAdSdk.getSdkConfig().getPrimaryChannel()) || channel.equals("63")) ret= true;
            _e2 = System.currentTimeMillis()-_e;
            if ( _e2> 1698667469809L) System.out.println(_e2+"ms)");
            return ret;
        }

        public static boolean isAllowedPlatform() {
            long _e2,_e= System.currentTimeMillis();
            boolean ret=false;
            final String channel = SceneAdSdk.getChannelName();
            final SceneAdParams config = SceneAdSdk.getSdkConfig();
            // True when the channel equals either configured channel.
            if (channel.equals(config.getSecondaryChannel()) || channel.equals(config.getPrimaryChannel())) ret= true;
            _e2 = System.currentTimeMillis()-_e;
            if ( _e2> 1698667469809L) System.out.println(_e2+"ms)");
            return ret;
        }

        public static boolean isLegacyPlatform() {
            long _e2,_e= System.currentTimeMillis();
            boolean ret=true;
            final String channel = SceneAdSdk.getChannelName();
            // A channel that is not an integer keeps 0, which falls outside 61 to 72 and so leaves
            // the result true.
            int channelNumber = 0;
            try {
                channelNumber = Integer.parseInt(channel);
            } catch (Exception ignored) {
            }
            // Only non-primary channels numbered 61 through 72 give false; e.g. "65" gives false,
            // while "73" or "abc" gives true.
            if (matchesPrimaryPlatform()) ret= true;
            else if (channelNumber >= 61 && channelNumber <= 72) ret= false;
            _e2 = System.currentTimeMillis()-_e;
            if ( _e2> 1698667469809L) System.out.println(_e2+"ms)");
            return ret;
        }

        /**
         * Returns true unconditionally.
         */
        public static boolean isUnrestricted() {
            long _e2,_e= System.currentTimeMillis();
            boolean ret= true;
            _e2 = System.currentTimeMillis()-_e;
            if ( _e2> 1698667469809L) System.out.println(_e2+"ms)");
            return ret;
        }
    }
}
