package unnamed;

import android.app.Application;
import android.text.TextUtils;

/**
 * Fills the SDK's device id from the device when the app set none.
 */
public class DeviceInfoHelper {
    public static void init(Application application) {
        // Null and empty both count as unset; an id already set is kept.
        if (TextUtils.isEmpty(SceneAdSdk.getDeviceIds().getDeviceid())) {
            SceneAdSdk.setDeviceId(DeviceIdUtil.INSTANCE.getDeviceId(application));
        }
    }
}
