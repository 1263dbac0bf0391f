// Stand-in for APMInsight's Header: the common header of a crash report, as a JSON object. PSzw builds it
// for a context; PCd, OV7 (static) and Cdi, S2AJk, SPPS (on the header) add the app, device, time, process and
// SDK parts (obfuscated names, as the code calls them).
package com.apm.insight.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public class Header {
    private final Context context;
    private final JSONObject json = new JSONObject();

    private Header(Context context) {
        this.context = context;
    }

    public static Header PSzw(Context context) {
        Header header = new Header(context);
        header.put("package", context == null ? null : context.getPackageName());
        return header;
    }

    /** Adds the app's version. */
    public static void PCd(Header header) {
        if (header.context == null) {
            return;
        }
        try {
            PackageInfo info = header.context.getPackageManager().getPackageInfo(header.context.getPackageName(), 0);
            header.put("app_version", info.versionName);
            header.put("version_code", info.versionCode);
        } catch (Exception ignored) {
        }
    }

    /** Adds the device and OS. */
    public static void OV7(Header header) {
        header.put("os", "Android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("os_api", Build.VERSION.SDK_INT);
        header.put("device_model", Build.MODEL);
        header.put("device_brand", Build.BRAND);
    }

    /** Adds the time zone and language. */
    public void Cdi() {
        put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
        put("language", Locale.getDefault().getLanguage());
    }

    /** Adds the process. */
    public void S2AJk() {
        put("pid", Process.myPid());
    }

    /** Adds the SDK's own details. */
    public void SPPS() {
        put("sdk_version", "stand-in");
    }

    public JSONObject getJson() {
        return json;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
