// Stand-in for Umeng Share SDK's ShareAction: collects what to share and where; share() answers through the
// callback on the main looper: a result when the platform's app is installed (the package manager knows its
// package), else an error saying it is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * With no callback nothing happens here. The real SDK still opens the platform's app to share.
     */
    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        final boolean installed = UMShareAPI.get(activity).isInstall(activity, p);
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (installed) {
                l.onResult(p);
            } else {
                l.onError(p, new Throwable("2008 " + p + " app not installed"));
            }
        });
    }
}
