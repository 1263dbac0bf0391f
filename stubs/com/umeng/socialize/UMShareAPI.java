// Stand-in for Umeng Share SDK's UMShareAPI: there is no share/login service behind it. isInstall asks the
// package manager for the platform's app; a login answers through the listener on the main looper with an
// error saying the platform app is not installed; dropping a stored login always succeeds (none is kept).
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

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
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new Throwable("2008 " + platform + " app not installed: no login service is available"));
        });
    }

    public void deleteOauth(Context activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.emptyMap()));
    }
}
