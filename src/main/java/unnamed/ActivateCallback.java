package unnamed;

import com.telmeno.core.deviceActivate.DeviceActivateBean;

/**
 * Answer of one activation request: the server's result, or null when none came.
 */
public interface ActivateCallback {
    /**
     * The bean may be null, so check it before reading.
     */
    void onActivateResult(DeviceActivateBean bean);
}
