/*
 * Adds a cdid entry to a JSON object, taking its value from the OAID that DeviceIdHelper reads out
 * of deviceInfo.prefs.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidProvider extends JsonParamProvider {

    public final DeviceInfo2 deviceInfo;

    public CdidProvider(DeviceInfo2 deviceInfo) {
        super(true,false);
        this.deviceInfo = deviceInfo;
    }

    @Override
    public boolean putCdid(JSONObject jsonObject) throws JSONException, SecurityException {
        String oaid = DeviceIdHelper.readOaidFromPrefs(deviceInfo.prefs);
        // A null or empty OAID leaves the JSON unchanged and returns false.
        if (!TextUtils.isEmpty(oaid)) {
            jsonObject.put("cdid",oaid);
            return true;
        }
        return false;
    }

}
