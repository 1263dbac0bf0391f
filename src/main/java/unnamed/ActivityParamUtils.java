/*
 * Adds two values from a SceneAdPath, the activity entrance and the activity source, to a request.
 * The request is either a URL, where they become query parameters, or a JSON document, where they
 * go into its "param" object. Both methods use the keys activityEntrance and activityId and return
 * the new string. If the input is empty or invalid, they return it unchanged.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityParamUtils {
    public static String appendActivityParamsToUrl(String url, SceneAdPath sceneAdPath) {
        final long currentTimeMillis = System.currentTimeMillis();

        // A null or empty URL is returned as is, before sceneAdPath is read, so a null sceneAdPath
        // is tolerated only on this path.
        if (TextUtils.isEmpty(url)) {
            final long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1698667471945L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
            }
            return url;
        }

        // appendQueryParameter adds a pair and never replaces one: "p?a=1" becomes
        // "p?a=1&activityEntrance=E&activityId=S", and a URL that already has activityId ends up
        // with it twice.
        Uri.Builder buider = Uri.parse(url).buildUpon();
        buider.appendQueryParameter("activityEntrance", sceneAdPath.getActivityEntrance());
        // The source value is sent under the key activityId.
        buider.appendQueryParameter("activityId", sceneAdPath.getActivitySource());
        final String string = buider.toString();
        final long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1698667471945L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "ms)");
        }
        return string;
    }

    public static String appendActivityParamsToJson(String jsonString, SceneAdPath sceneAdPath) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // If the JSON is malformed, the JSONException is caught before jsonString is
            // reassigned, so the caller gets the original text back.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject paramObj = jsonObject.optJSONObject("param");
            // optJSONObject also returns null when "param" exists but is not an object, so the put
            // below replaces such a value with a new object.
            if (paramObj == null) {
                paramObj = new JSONObject();
            }
            paramObj.put("activityEntrance", sceneAdPath.getActivityEntrance());
            paramObj.put("activityId", sceneAdPath.getActivitySource());
            jsonObject.put("param", paramObj);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667471945L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return jsonString;
    }
}
