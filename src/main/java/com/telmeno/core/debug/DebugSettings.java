package com.telmeno.core.debug;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import unnamed.SceneAdSdk;

/**
 * Values set on the SDK's debug page (e.g. "temp_channel", a channel that overrides the real one in debug
 * mode), kept in their own preferences file.
 */
public class DebugSettings {
    private static final String PREFS = "scenesdk_debug_settings";
    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final DebugSettings INSTANCE = new DebugSettings();

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call. Before the SDK has its Application, reads give the default and
        // writes are dropped.
        Application app = SceneAdSdk.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes in the background; a read right after already sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }
}
