/*
 * Runs a process-wide singleton that posts activation, label and error-report requests to the SDK
 * server. Every request goes through post, which never reports an error to its caller: on any
 * failure the answer is null, always delivered on the main thread. For an activation,
 * onActivateAnswer first records a code-200 answer and the persisted activated flag. It then feeds
 * ActivateResults and AccountLogoutManager, and finally the caller's callback. The activated flag
 * survives restarts through preferences, while the last answer lives only in memory.
 */
package com.telmeno.core.deviceActivate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AccountLogoutManager;
import unnamed.ActivateCallback;
import unnamed.ActivateListener;
import unnamed.ActivateResult;
import unnamed.ActivateResults;
import unnamed.AdLog;
import unnamed.ApiUrlHelper;
import unnamed.SceneAdSdk;

/**
 * Device activation (attribution) against the SDK server: sends the request head of this device, and hands
 * the answer (campaign channel, organic or not, stop notice, logout state) to the account state
 * (AccountLogoutManager) and to whoever waits for the attribution (ActivateResults). Without an answer
 * (no server, an error) they hear null and go on with their own fallbacks.
 */
public class DeviceActivateManager {
    private static final String TAG = "xmscenesdk_ACTIVATE";
    private static final String SERVICE = "scenead_core_service";
    private static final String PREFS = "scene_adk_activate";
    private static final String KEY_ACTIVATED = "DEVICE_IS_ACTIVATED";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile DeviceActivateManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Guarded by the instance lock, which init, isActivated and onActivateAnswer hold when they
     * touch it.
     */
    private boolean activated;
    private boolean inited;
    /**
     * Sent as activateMode in every activation request; setActivateMode must run before
     * requestActivate to take effect.
     */
    private int activateMode;
    private DeviceActivateBean lastBean;

    private DeviceActivateManager() {
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Application app = SceneAdSdk.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads whether this device was activated on an earlier start. */
    public synchronized void init() {
        if (inited) {
            return;
        }
        // Set before the read, so if no Application exists yet, activated stays false and later
        // calls do not read again.
        inited = true;
        SharedPreferences sp = prefs();
        activated = sp != null && sp.getBoolean(KEY_ACTIVATED, false);
    }

    public synchronized boolean isActivated() {
        init();
        return activated;
    }

    public void setActivateMode(int mode) {
        activateMode = mode;
    }

    /** Activates (type 1, the first start); forced activation asks again even when already activated. */
    public void activate(ActivateListener listener, boolean force) {
        // The cached answer is reused only when lastBean is set, and that happens only in memory.
        // After a restart, a device marked activated still sends a request.
        if (!force && isActivated() && lastBean != null) {
            if (listener != null) {
                listener.onActivateResult(lastBean);
            }
            return;
        }
        // The method reference adapts the listener to ActivateCallback; a null listener sends the
        // request with no callback.
        requestActivate(1, listener == null ? null : listener::onActivateResult);
    }

    public void refresh() {
        // Same type-1 request with no callback; state, ActivateResults and AccountLogoutManager
        // are still updated.
        requestActivate(1, null);
    }

    public void activateByType(int type) {
        requestActivate(type, null);
    }

    /**
     * Sends the activation of the given type. The answer goes to the callback (on the main thread), to the
     * account state and to the attribution waiters; a failure gives them null.
     */
    public void requestActivate(int activateType, ActivateCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("activateType", activateType);
            body.put("activateMode", activateMode);
        } catch (Exception ignored) {
        }
        post("/api/activate/deviceActivate", body, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                // A null answer, meaning no server or an error, becomes a null bean and goes down
                // the failure branch.
                DeviceActivateBean bean = json == null ? null : DeviceActivateBean.fromJson(json);
                onActivateAnswer(bean, callback);
            }
        });
    }

    /**
     * Runs on the main thread, because post delivers answers through the main handler.
     */
    private void onActivateAnswer(DeviceActivateBean bean, ActivateCallback callback) {
        AdLog.i(TAG, "归因结果: " + bean);
        // Only code 200 counts. Any other code is treated like no answer, apart from what
        // AccountLogoutManager gets.
        if (bean != null && bean.code == 200) {
            synchronized (this) {
                lastBean = bean;
                activated = true;
            }
            SharedPreferences sp = prefs();
            if (sp != null) {
                sp.edit().putBoolean(KEY_ACTIVATED, true).apply();
            }
            ActivateResults.deliver(new ActivateResult(bean.activityChannel, bean.isNatureChannel));
        } else {
            ActivateResults.deliver(null);
        }
        // Gets the bean even when it is null or not 200, so the account state is updated on every
        // answer.
        AccountLogoutManager.getInstance().handleDeviceActivateBean(bean);
        if (callback != null) {
            // The callback sees null for any non-200 answer, matching what ActivateResults got.
            callback.onActivateResult(bean != null && bean.code == 200 ? bean : null);
        }
    }

    /** Asks the server for one label of this device (e.g. a user group). */
    public void requestLabel(String key, ILabelCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("key", key);
        } catch (Exception ignored) {
        }
        post("/api/activate/label", body, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (callback == null) {
                    return;
                }
                // With key "group", the answer {"code":200,"data":{"group":"A"}} gives "A". A
                // missing key, another code or no answer gives null.
                JSONObject data = json == null || json.optInt("code") != 200 ? null : json.optJSONObject("data");
                callback.onLabel(key, data == null ? null : data.optString(key, null));
            }
        });
    }

    /** Reports an error code of the app to the server; nothing waits for the answer. */
    public void reportErrorCode(int code, String msg) {
        JSONObject body = new JSONObject();
        try {
            body.put("errorCode", code);
            body.put("errorMsg", msg);
        } catch (Exception ignored) {
        }
        // With a null answer, deliver drops the result, so failures are only logged.
        post("/api/activate/errorReport", body, null);
    }

    private interface Answer {
        void onAnswer(JSONObject json);
    }

    /**
     * Unlike UserService, failures are not errors here: each path ends in deliver with null or the
     * parsed JSON.
     */
    private void post(String path, JSONObject data, Answer answer) {
        String url;
        JSONObject request;
        try {
            url = ApiUrlHelper.appendRandomParam(ApiUrlHelper.getHost(), SERVICE, path);
            request = new JSONObject();
            request.put("data", data);
            request.put("phead", ApiUrlHelper.buildHeaderParams(SceneAdSdk.getApplication()));
        } catch (Exception e) {
            AdLog.e(TAG, "请求构建失败: " + e);
            deliver(answer, null);
            return;
        }
        Request req = new Request.Builder().url(url).post(RequestBody.create(request.toString(), JSON)).build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AdLog.w(TAG, "请求失败 " + path + ": " + e.getMessage());
                deliver(answer, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    // A non-2xx status or an empty body leaves json null, so the caller sees the
                    // same null as a network failure.
                    if (response.isSuccessful() && response.body() != null) {
                        json = new JSONObject(response.body().string());
                    } else {
                        AdLog.w(TAG, "请求失败 " + path + ": HTTP " + response.code());
                    }
                } catch (Exception e) {
                    AdLog.w(TAG, "应答无法解析 " + path + ": " + e.getMessage());
                } finally {
                    response.close();
                }
                // Runs after finally, so the response is already closed when the answer is queued.
                deliver(answer, json);
            }
        });
    }

    private void deliver(Answer answer, JSONObject json) {
        if (answer != null) {
            // Posted so that every Answer runs on the main thread, whichever thread the failure
            // came from.
            main.post(() -> answer.onAnswer(json));
        }
    }
}
