package unnamed;

import com.telmeno.core.deviceActivate.DeviceActivateManager;

/**
 * The part of the start that runs off the main thread: the device activation when this device is not
 * activated yet.
 */
public class AsyncInitializer {
    public static void start() {
        // Activates only while the device is not yet activated, so repeated starts send no second
        // request.
        if (!DeviceActivateManager.getInstance().isActivated()) {
            DeviceActivateManager.getInstance().activate(null, false);
        }
    }
}
