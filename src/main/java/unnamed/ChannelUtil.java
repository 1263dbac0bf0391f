package unnamed;

import android.content.Context;

/**
 * The channel the APK was built for (manifest meta-data "CHANNEL").
 */
public class ChannelUtil {
    /**
     * Same cached value as ChannelManager.getApkChannel: "" when the manifest names none.
     */
    public static String readChannel(Context context) {
        return ChannelManager.getApkChannel(context);
    }
}
