// Stand-in for APM's NetworkUtils: OV7(context) (obfuscated name, as the code calls it) gives the current
// network type from the ConnectivityManager; CJV(type) gives its name for report headers.
package com.bytedance.apm.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public enum NetworkType {
        NONE, UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
    }

    public static NetworkType OV7(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.UNKNOWN;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.MOBILE_5G;
                default:
                    return NetworkType.MOBILE_3G;
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    public static String CJV(NetworkType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE_5G:
                return "5g";
            case NONE:
                return "";
            default:
                return "mobile";
        }
    }
}
