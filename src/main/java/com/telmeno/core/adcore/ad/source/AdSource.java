package com.telmeno.core.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import unnamed.SceneAdParams;

/**
 * One ad platform (source) of the SDK: its type name, its one-time init and what it can cache.
 */
public abstract class AdSource {

    /** Platform name as the position config writes it, e.g. "baidu", "KuaiShou", "GDT", "CSJ". */
    public abstract String getSourceType();

    /** Initialises the platform SDK once with the app's ad parameters. */
    public abstract void init(Context context, SceneAdParams params);

    /**
     * True by default; a source whose platform can be unready overrides it.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Asked per ad type, so one platform can cache some types and not others.
     */
    public abstract boolean canCache(int adType);

    public abstract boolean isVideoAd(int adType);

    /** Called for each source when an activity of the app starts; sources needing an activity override it. */
    public void initWhenActivityStart(Activity activity) {
    }
}
