/*
 * Logs the device into the SDK server and keeps the resulting account in memory and in shared
 * preferences. init must run first: it supplies the Application used for the preferences and the
 * request head, and it restores the stored account and attribution time. Both login methods go
 * through requestAccount, which posts with OkHttp and, on a valid answer, stores the account
 * through onAccount on the network thread. Every outcome, success or failure, is posted to the
 * main thread, where each registered DeviceLoginListener hears it before the caller's own
 * listener.
 */
package com.telmeno.core.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.AdLog;
import unnamed.ApiUrlHelper;
import unnamed.DeviceLoginListener;

/**
 * The SDK's account service: logs this device in at the SDK server (by its request head, or by a WeChat
 * authorisation code), keeps the account it answers with (also across starts) and tells the registered
 * device-login listeners how the login went.
 */
public class UserService implements IUserService {
    private static final String TAG = "xmscenesdk_USER";
    private static final String SERVICE = "scenead_core_service";
    private static final String PREFS = "scene_adk_user";
    private static final String KEY_USER = "WX_USER_INFO";
    private static final String KEY_ATTRIBUTION_TIME = "USER_ATTRIBUTION_TIME";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Every listener callback goes through this handler, so callers always hear results on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets the main thread iterate while other threads register listeners.
     */
    private final List<DeviceLoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private Application application;
    /**
     * Volatile because onAccount writes it on an OkHttp thread while callers read it from other
     * threads.
     */
    private volatile WxUserLoginResult user;
    private volatile long attributionTime;

    /** Reads the account kept from an earlier start. */
    @Override
    public void init(Application application) {
        this.application = application;
        SharedPreferences sp = prefs();
        // Without init no preferences exist, so nothing is restored and later accounts are kept in
        // memory only.
        if (sp == null) {
            return;
        }
        String json = sp.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, WxUserLoginResult.class);
            } catch (RuntimeException e) {
                AdLog.w(TAG, "本地账号无法读取: " + e.getMessage());
            }
        }
        attributionTime = sp.getLong(KEY_ATTRIBUTION_TIME, 0);
    }

    @Override
    public void registerDeviceLoginListener(DeviceLoginListener listener) {
        // Null and already-registered listeners are ignored, so a listener hears each result once.
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return user;
    }

    @Override
    public long getUserAttributionTime() {
        return attributionTime;
    }

    @Override
    public void loginByAdHead(Response.Listener listener, Response.ErrorListener errorListener) {
        // Sends empty data; the device is identified by the request head alone.
        requestAccount("/api/user/loginByAdHead", new JSONObject(), listener, errorListener);
    }

    /** Logs in with the code of a WeChat authorisation; the answer is the account bound to that WeChat user. */
    public void loginByWxCode(String code, Response.Listener listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A failure to put the code is ignored; a null code leaves the key out and the server
        // decides.
        try {
            body.put("code", code);
        } catch (Exception ignored) {
        }
        requestAccount("/api/user/loginByWx", body, listener, errorListener);
    }

    private SharedPreferences prefs() {
        return application == null ? null : application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Posts {data, phead} to the SDK server; an answer {code: 200, data: account} becomes the account of this
     * device. Listeners hear the answer on the main thread; any failure reaches the error listener.
     */
    private void requestAccount(String path, JSONObject data, Response.Listener listener,
                                Response.ErrorListener errorListener) {
        String url;
        JSONObject request = new JSONObject();
        try {
            // Built inside the try so any exception from URL or head building reaches the error
            // listener instead of being thrown to the caller.
            url = ApiUrlHelper.appendRandomParam(ApiUrlHelper.getHost(), SERVICE, path);
            request.put("data", data);
            request.put("phead", ApiUrlHelper.buildHeaderParams(application));
        } catch (Exception e) {
            fail(new VolleyError("请求构建失败: " + e.getMessage()), errorListener);
            return;
        }
        Request req = new Request.Builder().url(url).post(RequestBody.create(request.toString(), JSON)).build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new VolleyError(e), errorListener);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // A non-2xx status or an empty body counts as a failure with the HTTP code as
                    // its message.
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(new VolleyError("HTTP " + response.code()), errorListener);
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject account = json.optJSONObject("data");
                    // An answer such as {"code":200,"data":{"userId":""}} still fails: an empty
                    // userId is rejected, and the message is the server's msg or the default.
                    if (json.optInt("code", -1) != 200 || account == null
                            || TextUtils.isEmpty(account.optString("userId"))) {
                        fail(new VolleyError(json.optString("msg", "登录失败")), errorListener);
                        return;
                    }
                    // The account is stored before the post, so getWxUserInfo already returns it
                    // when the listeners run.
                    WxUserLoginResult result = onAccount(account);
                    main.post(() -> {
                        for (DeviceLoginListener l : loginListeners) {
                            l.onLoginResult(true, result.getUserId());
                        }
                        if (listener != null) {
                            listener.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(new VolleyError("应答无法解析: " + e.getMessage()), errorListener);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early returns.
                    response.close();
                }
            }
        });
    }

    /** Keeps the account; the attribution time is the server's, else the time this device first logged in. */
    private WxUserLoginResult onAccount(JSONObject account) {
        WxUserLoginResult result = new WxUserLoginResult();
        result.setUserId(account.optString("userId"));
        result.setAliUserId(account.optString("aliUserId", null));
        result.setNickName(account.optString("nickName", null));
        result.setIconUrl(account.optString("iconUrl", null));
        result.setMustangUserNum(account.optInt("mustangUserNum", 0));
        // A missing or non-positive server time falls back to the stored one, and only when none
        // is stored to now; a stored 5000 with a server 0 keeps 5000.
        long time = account.optLong("attributionTime", 0);
        if (time <= 0) {
            time = attributionTime > 0 ? attributionTime : System.currentTimeMillis();
        }
        user = result;
        attributionTime = time;
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes asynchronously, so the in-memory fields are the source of truth right
            // away.
            sp.edit().putString(KEY_USER, new Gson().toJson(result)).putLong(KEY_ATTRIBUTION_TIME, time).apply();
        }
        return result;
    }

    private void fail(VolleyError error, Response.ErrorListener errorListener) {
        // Every failure path ends here: listeners hear false with a null id, then the error
        // listener gets the error.
        AdLog.w(TAG, "登录失败: " + error.getMessage());
        main.post(() -> {
            for (DeviceLoginListener l : loginListeners) {
                l.onLoginResult(false, null);
            }
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }
}
