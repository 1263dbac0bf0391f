// Stand-in for Umeng Share SDK's UMShareAPI: there is no share/login service behind it. isInstall asks the
// package manager for the platform's app; a login shows the platform's authorization as a plain dialog on the
// main looper: allowing answers the profile of the platform user of this app and device (the same user each
// time), cancelling answers onCancel; dropping a stored login always succeeds (none is kept).
package com.umeng.socialize;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static volatile UMShareAPI instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            synchronized (UMShareAPI.class) {
                if (instance == null) {
                    instance = new UMShareAPI(context);
                }
            }
        }
        return instance;
    }

    public boolean isInstall(Context activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Context activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            listener.onStart(platform);
            new AlertDialog.Builder(activity)
                    .setTitle(platformName(platform) + "授权登录")
                    .setMessage("允许使用你的" + platformName(platform) + "昵称和头像登录")
                    .setPositiveButton("允许", (d, w) ->
                            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile(platform)))
                    .setNegativeButton("取消", (d, w) -> d.cancel())
                    .setOnCancelListener(d -> listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE))
                    .show();
        });
    }

    private static String platformName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case SINA:
                return "微博";
            default:
                return "微信";
        }
    }

    /** The platform's user of this app on this device: ids and name derived from them, so each login is the same user. */
    private Map<String, String> profile(SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = platformName(platform) + ":" + context.getPackageName() + ":" + androidId;
        String openid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", UUID.nameUUIDFromBytes(("union:" + seed).getBytes(StandardCharsets.UTF_8)).toString());
        data.put("name", platformName(platform) + "用户" + openid.substring(0, 6));
        // The avatar URL is always empty in this stub, while the real SDK answers the platform
        // user's icon URL.
        data.put("iconurl", "");
        return data;
    }

    public void deleteOauth(Context activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.emptyMap()));
    }
}
