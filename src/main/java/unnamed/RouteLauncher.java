/*
 * Dispatches launch requests given as JSON text with "type" and "param". launch first applies side
 * effects from param: it sets the start source, tracks page entry and optionally opens the main
 * activity. It then tries the handler methods resolved by reflection in the static initializer, in
 * turn, stopping at the first that returns true. The other helpers build that JSON and copy route
 * values into Intents.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdModuleService;
import com.telmeno.core.statistics.PageEnterTrack;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteLauncher {
    /**
     * JSON结构：
     * {
     * “type”:””,
     * “param”:{}
     * }
     */
    private static Method launchMethod, launchContentMethod;

    static {
        // Each lookup has its own try, so a missing class only leaves that one Method null, and
        // launch then skips it.
        try {
            Class<?> clazz = Class.forName("com.telmeno.core.adcore.core.launch.HandleDoLaunch2");
            launchMethod = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            Class<?> clazz = Class.forName("com.telmeno.core.adcore.core.launch.HandleDoLaunchContent");
            launchContentMethod = clazz.getMethod("launch", Context.class, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * 根据输入参数格式
     */
    public static String buildJsonMessage(String type, String param) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // param must be JSON object text. If it fails to parse, the trace is printed and the
            // result holds only "type". For example, ("web", "{\"url\":\"x\"}") gives
            // {"type":"web","param":{"url":"x"}}.
            json.put("param", new JSONObject(param));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469672L) System.out.println((end - start) + "ms)");
        return json.toString();
    }

    public static void putLaunchExtras(Intent intent, String btnType, String url) {
        long start = System.currentTimeMillis();
        // Nothing is added when the type is empty, and url is only added when it is non-empty.
        if (intent != null && !TextUtils.isEmpty(btnType)) {
            intent.putExtra("type", btnType);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1698667469672L) System.out.println((end - start) + "ms)");
            return;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469672L) System.out.println((end - start) + "ms)");
    }

    public static void launch(Context context, String text) {
        long start = System.currentTimeMillis();
        try {
            // Parse or side-effect failures here are swallowed and do not stop dispatch. The
            // handlers still get the raw text.
            JSONObject json = new JSONObject(text);
            JSONObject param = json.optJSONObject("param");
            if (param != null) {
                String startFrom = param.optString("start_from");
                if (!TextUtils.isEmpty(startFrom)) {
                    SceneAdModuleService.setStartFrom(startFrom);
                }
                // optString returns "" when the key is absent, so tracking gets an empty string
                // rather than null.
                String pageStart = param.optString("sa_page_enter");
                PageEnterTrack.trackPageEnter(pageStart);
                //支持跳转主界面
                if (param.optBoolean("launchMain", false)) {
                    if (SceneAdSdk.getSdkConfig() != null && SceneAdSdk.getSdkConfig().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, SceneAdSdk.getSdkConfig().getMainActivityClass());
                        // The context may not be an Activity, and starting an activity from such a
                        // context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
        }
        boolean success = false;
        try {
            if (launchMethod != null) {
                // A null receiver calls the static launch method. A null return fails when
                // unboxed, is caught, and leaves success false.
                success = (Boolean) launchMethod.invoke(null, context, text);
            }
        } catch (Exception e) {
        }
        // The handlers are tried in fixed order: HandleDoLaunch2, then HandleDoLaunchContent, then
        // FallbackLauncher's chain as a last resort.
        if (!success) {
            try {
                if (launchContentMethod != null) {
                    success = (Boolean) launchContentMethod.invoke(null, context, text);
                }
            } catch (Exception e) {
            }
        }
        if (!success) {
            FallbackLauncher.checkChain(context, text);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469672L) System.out.println((end - start) + "ms)");
    }

    public static void putBackRoute(Intent intent, JSONObject param) {
        long start = System.currentTimeMillis();
        if (intent != null && param != null) {
            // optString yields "" when the key is absent, so the extra is always set once both
            // arguments are non-null.
            String back_route = param.optString("back_route");
            intent.putExtra("back_route", back_route);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469672L) System.out.println((end - start) + "ms)");
    }
}
