package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Last resort of RouteLauncher: a route no handler took. A "webview" route opens its htmlUrl in the
 * device's browser; any other route is only logged.
 */
public class UnhandledRouteLauncher {
    public static void launch(Context context, String text) {
        // Only a route that openWebRoute did not open is logged, so an opened webview route leaves
        // no warning.
        if (!openWebRoute(context, text)) {
            AdLog.w("xmscenesdk_Route", "未处理的路由: " + text);
        }
    }

    /**
     * Opens a "webview" route's htmlUrl in the device's browser; false for any other route or a
     * route that can't be read.
     */
    public static boolean openWebRoute(Context context, String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONObject param = json.optJSONObject("param");
            // A missing param object or htmlUrl gives null, which the isEmpty check below rejects
            // like an empty URL.
            String url = param == null ? null : param.optString("htmlUrl", null);
            if ("webview".equals(json.optString("type")) && !TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needed because context may be the application context rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Unparsable JSON, or no app that can open the URL, ends here, and the method returns
            // false.
            AdLog.w("xmscenesdk_Route", "无法打开路由: " + e.getMessage());
        }
        return false;
    }
}
