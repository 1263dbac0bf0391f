package unnamed;

import com.telmeno.core.deviceActivate.DeviceActivateBean;

/**
 * Hears the device activation: the server's result, or null when none came.
 */
public interface ActivateListener {
    /**
     * The bean may be null, so check it before reading.
     */
    void onActivateResult(DeviceActivateBean bean);
}
