/*
 * Chooses the server host for each backend area of the SDK and builds the common request pieces
 * sent with its calls. Each host getter first honours the scenead.baseUrl system property. Only
 * when that is unset does it ask the scene-ad service, fetched through ServiceManager, for its net
 * mode and map that mode to a fixed host. buildHeaderParams gathers app, channel, build and device
 * details into a header object, encrypting the device identifiers. addPhead attaches that header
 * to a request body under "phead" and wraps the body under "data", and extractData reads the
 * "data" object back out of a response.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no state of its own, so each result depends only on
 * the system property and on what the service reports at the moment of the call.
 */
public class ApiUrlHelper {
    /**
     * Both constants hold 0, the net mode that the getters below map to their test hosts.
     */
    @Deprecated
    final static int legacyNetMode = 0;
    final static int defaultNetMode = 0;

    /** The setting that points every SDK host at one server (e.g. a stand-in on this machine). */
    static final String HOST_PROPERTY = "scenead.baseUrl";

    /** The host the setting scenead.baseUrl names (with its trailing slash), or null when it is not set. */
    private static String localHost() {
        // The property is read on every call, so setting or clearing it at run time takes effect
        // on the next URL lookup.
        String host = System.getProperty(HOST_PROPERTY);
        return TextUtils.isEmpty(host) ? null : host;
    }

    /**
     * Mode 0 gives the test host, 2 the pre-launch host, 3 the shared dev host, and any other
     * value, e.g. 1, the production host. getNetMode is asked again for each branch tested rather
     * than once.
     */
    public static String getPreBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "http://pre.mallsite.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://mallsite.example/";
        }
    }

    /**
     * Host of the SDK's services and web front end (e.g. host + "scenead_core_service/api/...", host +
     * "scenead-frontend/..."): the same host as getBaseUrl.
     */
    public static String getHost() {
        return getBaseUrl();
    }

    /**
     * Unlike getPreBaseUrl, mode 2 here returns the same host as the default branch, so only modes
     * 0 and 3 differ from production.
     */
    public static String getCommerceBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://commerce-test.adplatform.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://commerce.adplatform.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://commerce.adplatform.example/";
        }
    }

    /**
     * There are only two outcomes: mode 0 picks the test game host, and every other mode,
     * including 2 and 3, falls through to production.
     */
    public static String getGameBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        if (getSceneAdService().getNetMode() == 0) {//测试
            return "https://testgame.gamesite.example/";
        } else {
            return "https://game.adplatform.example/";
        }
    }

    /**
     * Mode 2 and the default branch return the same host, so pre-launch builds reach production
     * here while getPreBaseUrl gives them a separate host.
     */
    public static String getBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://mallsite.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://mallsite.example/";
        }
    }

    /**
     * Mode 0 shares the general test host with getBaseUrl, while mode 2 and the default share the
     * production host of getCommerceBaseUrl.
     */
    public static String getShopBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://commerce.adplatform.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://commerce.adplatform.example/";
        }
    }

    /**
     * Mode 0 shares the commerce test host with getCommerceBaseUrl rather than the general test
     * host.
     */
    public static String getAdpBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://commerce-test.adplatform.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://adp.adplatform.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://adp.adplatform.example/";
        }
    }

    /**
     * Mode 3 maps to the same dev host as every other getter here, and mode 0 to the general test
     * host. Modes 2 and default share one host.
     */
    public static String getSdkBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {    //测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {       //预上线
            return "https://sdk.adplatform.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://sdk.adplatform.example/";
        }
    }

    /**
     * Pre-launch and production use one host, so mode 2 cannot be told apart from the default
     * here.
     */
    public static String getCommerceMainUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://commerce.mallsite.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://commerce.mallsite.example/";
        }
    }

    /**
     * This follows the same shape as getSdkBaseUrl, with only mode 0 and mode 3 leaving the shared
     * production host.
     */
    public static String getSensorsBaseUrl() {
        String local = localHost();
        if (local != null) {
            return local;
        }
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == 0) {//测试
            return "http://test.mallsite.example/";
        } else if (service.getNetMode() == 2) {//预上线
            return "https://xmsensors.adplatform.example/";
        } else if (service.getNetMode() == 3) {
            return "http://commerce-dev.adplatform.example/";
        } else {
            return "https://xmsensors.adplatform.example/";
        }
    }




    /**
     * Returns {"data": object}. If put fails, the original object comes back unwrapped, so callers
     * cannot count on the wrapper being present. A null argument gives a wrapper without a "data"
     * key, since JSONObject.put with a null value removes the key.
     */
    public static JSONObject wrapData(JSONObject object) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", object);
            return result;
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * On failure the empty wrapper is returned, not the array, unlike wrapData.
     */
    public static JSONObject wrapArray(JSONArray object) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", object);
            return result;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Mutates the caller's json by adding the header before wrapping, e.g. {"a":1} becomes
     * {"data":{"a":1,"phead":{...}}}. A failed put is only logged, so the body is still wrapped
     * without a header.
     */
    static JSONObject addPhead(JSONObject json, Context context) {
        try {
            json.put("phead", buildHeaderParams(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wrapData(json);
    }

    /**
     * Joins by plain concatenation. The fixed hosts end in a slash, so method should not start
     * with one, e.g. "api/x" yields host + "api/x".
     */
    public static String getApiUrl(String method) {

        String url = getPreBaseUrl();

        return url + method;
    }

    /**
     * The service is looked up fresh on each call, so the getters see whatever service is
     * registered at that moment.
     */
    private static IModuleSceneAdService getSceneAdService() {
        return ServiceManager.getService(IModuleSceneAdService.class);
    }

    /**
     * The "?" test covers the whole joined string, so a query mark in url or path also counts.
     * "h/" + "p" + "" gives "h/p?rd=<ms>", while params "?x=1" gives "h/p?x=1&rd=<ms>". The
     * millisecond timestamp makes calls made in different milliseconds produce different URLs.
     */
    public static String appendRandomParam(String url, String path, String params) {
        StringBuilder builder = new StringBuilder();
        builder.append(url)
                .append(path)
                .append(params);
        if (builder.indexOf("?") == -1) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        builder.append("rd=")
                .append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * Returns an empty object when context is null. An exception in the outer try stops the
     * remaining puts, but the fields already written are still returned.
     */
    public static JSONObject buildHeaderParams(Context context) {
        JSONObject json = new JSONObject();
        IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (context != null) {
            try {
                // The device id comes from one of three sources: a fixed value when the service
                // disables Android ID use, otherwise the service's mid-info id, falling back to
                // the Android ID when that is empty.
                String tempUuid = "";
                if (adService.isDisableAndroidId()) {
                    tempUuid = "88888888";
                } else {
                    tempUuid = adService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(tempUuid)) {
                        tempUuid = DeviceIdUtil.getAndroidId(context);
                    }
                }
                // Each encryption sits in its own try, so a failure drops only that field and the
                // rest of the header is still built. An empty id is sent as "" rather than
                // encrypted.
                try {
                    json.put("signatureD",TextUtils.isEmpty(tempUuid)?"":AESUtils.encrypt(tempUuid));
                    json.put("signatureWebD",TextUtils.isEmpty(tempUuid)?"":EncodeUtils.encryptForWeb(tempUuid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String serialNum = DeviceIdUtil.getSerialNumber(context);
                    json.put("signatureI", TextUtils.isEmpty(serialNum)?"":AESUtils.encrypt(serialNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                json.put("platform", "android");
                json.put("prdId", adService.getPrdId());
                json.put("activityChannel", adService.getActivityChannel());
                json.put("currentChannel", adService.getCurChannel());
                json.put("version", adService.getSDKVersionName());
                json.put("versionCode", adService.getSDKVersionCode());
                json.put("appVersion", AppInstallChecker.getVersionName(context, context.getPackageName()));
                json.put("appVersionCode", adService.getAppVersionCode());
                json.put("pversion", adService.getAppPversionCode());
                // Unlike the device id, an empty OAID leaves out signatureO entirely instead of
                // sending "".
                try {
                    String oaid = adService.getOaId();
                    if (!TextUtils.isEmpty(oaid)) {
                        json.put("signatureO", AESUtils.encrypt(oaid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String startFrom = adService.getStartFrom();
                // The value is URL-encoded as UTF-8, so spaces or non-ASCII characters become
                // percent escapes. The UnsupportedEncodingException catch below exists because
                // URLEncoder.encode declares it.
                json.put("startFrom", !TextUtils.isEmpty(startFrom) ? URLEncoder.encode(startFrom, "UTF-8") : "");
                json.put("phone", Build.BRAND);
                json.put("manufacturer", Build.MANUFACTURER);
                json.put("model", Build.MODEL);
                json.put("sysVersion", Build.VERSION.RELEASE);
                json.put("pkgName", context.getPackageName());
                // digitalUnionId is added only when the service returns a non-empty value.
                if (!TextUtils.isEmpty(adService.getCdId()))
                    json.put("digitalUnionId", adService.getCdId());
                // The user service may be absent, so userId is written only when both the service
                // and its login result exist.
                if (userService != null) {
                    WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
                    if (wxUserLoginResult != null) {
                        json.put("userId", wxUserLoginResult.getUserId());
                    }
                }
                json.put("shumeiDeviceId",adService.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Repeats the non-disabled branch of buildHeaderParams but ignores isDisableAndroidId, so it
     * can return the real id even when the header sends the fixed value. The result is not
     * encrypted.
     */
    public static String getDeviceId(Context context) {
        IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);
        String tempUuid = adService.getMidInfoDeviceId();
        if (TextUtils.isEmpty(tempUuid)) {
            tempUuid = DeviceIdUtil.getAndroidId(context);
        }
        return tempUuid;
    }

    /**
     * Returns null when the response is null, has no "data" key, or holds something other than an
     * object there (e.g. an array), so callers must handle null.
     */
    @Nullable
    public static JSONObject extractData(JSONObject responseJson) {
        JSONObject resultDataJson = responseJson == null ?
                null : responseJson.optJSONObject("data");
        return resultDataJson;
    }
}
