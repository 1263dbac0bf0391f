/*
 * Receives a PrejudgeNatureBean result through onResult.
 */
package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeCallback {
    public void onResult(PrejudgeNatureBean prejudgeNatureBean);
}
