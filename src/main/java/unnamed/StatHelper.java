/*
 * Static helpers for stat events. createStat builds a Stat stamped with the current session id and
 * time. buildSensorJson turns a list of such Stats into a {"sensorList":[...]} request, and
 * extractSessionIds reads the per-entry sessionIds back out of such a request. createHandler
 * starts a new named HandlerThread and returns a Handler on its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    /**
     * <pre>
     * json的外层结构
     * {
     *     "sensorList":[
     *     {
     *         "params":{},
     *         "eventName":"xx"
     *     }]
     * }
     *
     * </pre>
     */
    @Nullable
    public static JSONObject buildSensorJson(List<Stat> statList, long eventFirstTime) {
        long fid = System.currentTimeMillis();
        JSONObject request = new JSONObject();
        JSONArray actionList = new JSONArray();
        try {

            long currentTimeMillis = ExpiryChecker.getCurrentTime();
            String sessionId = SessionManager.getSessionId();

            // A null statList throws NullPointerException here, which the JSONException catch does
            // not handle; an empty list yields an empty sensorList array and a non-null request.
            for (Stat stat : statList) {

                JSONObject json = new JSONObject();
                json.put("eventName", stat.eventName);
                json.put("sessionId", stat.sessionId);

                // Empty or null content gives empty params; otherwise the content must be a JSON
                // object string, or the JSONException ends the whole build.
                JSONObject paramJson = TextUtils.isEmpty(stat.content) ?
                        new JSONObject() : new JSONObject(stat.content);
                // group_sessionId is the session at build time, while event_sessionId is the one
                // stored on the Stat, so the two can differ.
                paramJson.put("group_sessionId", sessionId);
                paramJson.put("event_first_time", eventFirstTime);
                paramJson.put("event_sessionId", stat.sessionId);
                json.put("params", paramJson);

                // offset is build time minus cache time, both from ExpiryChecker; for example, a
                // stat cached at 1000 and built at 4000 gets offset 3000.
                long offset = currentTimeMillis - (stat.statCacheTime);
                json.put("offset", offset);

                actionList.put(json);
            }

            request.put("sensorList", actionList);

        } catch (JSONException e) {
            logError("构建json出错 ----- " + e);
        }

        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        // Null is returned only when the build failed with a JSONException.
        return request.has("sensorList") ? request : null;
    }

    // ---------- extract -----------

    // 取出 sensorList 中每条记录的 sessionId
    @Nullable
    public static List<String> extractSessionIds(JSONObject jsonObject) {
        long fid = System.currentTimeMillis();
        if (jsonObject == null) {
            if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
            return null;
        }
        JSONArray body = jsonObject.optJSONArray("sensorList");
        if (body == null || body.length() == 0) {
            if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
            return null;
        }
        List<String> result = new ArrayList<>(body.length());
        for (int i=0; i<body.length(); i++) {
            // optJSONObject returns null for a non-object entry, which then throws
            // NullPointerException; a missing sessionId yields "" from optString.
            result.add(body.optJSONObject(i).optString("sessionId"));
        }
        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return result;
    }

    public static void logError(String pre) {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
    }

    /* ---------- Handler 处理 ---------- */

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long fid = System.currentTimeMillis();
        Handler handler = createHandlerWithCallback(name, null);
        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return handler;
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String name, @Nullable Handler.Callback callback) {
        long fid = System.currentTimeMillis();
        // Every call starts a new thread, and nothing here quits it, so the caller owns it and
        // must quit its looper.
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        thread.start();
        // With a null callback, messages go only to the Handler's handleMessage.
        Handler handler = new Handler(thread.getLooper(), callback);
        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return handler;
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject jsonObj) {
        long fid = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = SessionManager.getSessionId();
        stat.eventName = eventName;
        // A null jsonObj is stored as "", which buildSensorJson turns back into an empty params
        // object.
        stat.content = jsonObj == null ? "" : jsonObj.toString();
        stat.statCacheTime = ExpiryChecker.getCurrentTime();
        // New stats start with both upload flags false.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        if (System.currentTimeMillis() - fid > 1698667471946L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return stat;
    }
}
