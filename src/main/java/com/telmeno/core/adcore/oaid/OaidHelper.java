package com.telmeno.core.adcore.oaid;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

import unnamed.AdLog;
import unnamed.DeviceIdHelper;
import unnamed.MdidInfoProvider;
import unnamed.OaidProvider;
import unnamed.SceneAdSdk;

/**
 * Gets the OAID of this device for the SDK: the one the device-id SDK reported, else the OAID helper's
 * (DeviceIdHelper), else the one saved on an earlier start; it goes into SceneAdSdk's device ids and the callback runs when done.
 */
public class OaidHelper {
    private static volatile OaidHelper instance;
    private final Context context;
    /**
     * Set only by init and only to a non-empty value; null until an OAID is found.
     */
    private String oaid;

    private OaidHelper(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static OaidHelper getInstance(Context context) {
        // Only the first caller's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The first non-empty of the three sources wins; the callback runs on the calling thread
     * whether or not one was found.
     */
    public void init(Context context, Runnable callback) {
        MdidInfoProvider.DeviceIds reported = MdidInfoProvider.getDeviceIds();
        String value = reported != null ? reported.getOaid() : null;
        if (TextUtils.isEmpty(value)) {
            Map<?, ?> ids = DeviceIdHelper.getOaidMap(this.context);
            value = ids == null ? null : DeviceIdHelper.getIdFromJson(new JSONObject(ids));
        }
        if (TextUtils.isEmpty(value)) {
            value = OaidProvider.INSTANCE.getDeviceIds().getOaid();
        }
        // A failed lookup leaves an earlier OAID here and in SceneAdSdk untouched.
        if (!TextUtils.isEmpty(value)) {
            oaid = value;
            SceneAdSdk.setOaid(value);
        } else {
            AdLog.i("xmscenesdk_OAID", "未获取到 OAID");
        }
        if (callback != null) {
            callback.run();
        }
    }

    public String getOaid() {
        return oaid;
    }
}
