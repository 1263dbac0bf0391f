/*
 * Collects device, install and app identifiers in public fields and serializes them into one flat
 * JSONObject with snake_case keys. Callers fill the fields directly and then call toJson. readFrom
 * is empty, so the object never loads values back from JSON.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoPayload extends BaseParams {
    @Nullable public String ip;
    @Nullable public String os;
    @Nullable public String imei;
    @Nullable public String osVersion;
    @Nullable public String deviceModel;
    @Nullable public String deviceId;
    @Nullable public String installId;
    @Nullable public String aid;
    @Nullable public String appVersion;
    @Nullable public String channel;
    @Nullable public String ua;
    @Nullable public String bdDid;
    public boolean existAppCache;
    public boolean isNewUser;
    @Nullable public String googleAid;
    @Nullable public String caid;
    @Nullable public String androidId;
    @Nullable public String oaid;

    @NotNull
    @Override
    public JSONObject toJson() {
        try {
            // A null String field is dropped, because org.json put with null removes the key. A
            // payload with only aid set yields just aid, is_new_user and exist_app_cache, since
            // the two booleans are always present.
            JSONObject param = new JSONObject();
            param.put("aid", aid);
            param.put("device_id", deviceId);
            param.put("bd_did", bdDid);
            param.put("install_id", installId);
            param.put("os", os);
            param.put("caid", caid);
            // The Android ID goes under androidid, without the underscore used by the other
            // multi-word keys.
            param.put("androidid", androidId);
            param.put("imei", imei);
            param.put("oaid", oaid);
            param.put("google_aid", googleAid);
            param.put("ip", ip);
            param.put("ua", ua);
            param.put("device_model", deviceModel);
            param.put("os_version", osVersion);
            param.put("is_new_user", isNewUser);
            param.put("exist_app_cache", existAppCache);
            param.put("app_version", appVersion);
            param.put("channel", channel);
            return param;
        } catch (JSONException e) {
            // The keys are non-null literals, so put has little cause to fail; if it does, the
            // checked JSONException escapes unchecked. The throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Empty, so the fields keep their values whatever data holds, including null.
     */
    @Override
    public void readFrom(@Nullable JSONObject data) {
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
