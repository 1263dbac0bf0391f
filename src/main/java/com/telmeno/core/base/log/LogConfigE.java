/*
 * Lists log categories, each as a tag string and a Chinese-language description that the
 * constructor fixes and getValue and getDesc return. The tags match IConstants.LogTags one for
 * one, except DEBUGGING, which has no constant here. A constant's name does not always equal its
 * tag's suffix: AUTO_AD_LOAD maps to "xmscenesdk_AUTO_STG". So the tag must come from getValue,
 * not name(). @Keep marks the enum and each constant to be kept by the Android code shrinker.
 */
package com.telmeno.core.base.log;

import androidx.annotation.Keep;

@Keep public enum  LogConfigE {

    @Keep  USER_TAG("xmscenesdk_USER", "用户相关，停运，注销，归因，OAID，设备ID"),
    @Keep AD_STAT_UPLOAD_TAG("xmscenesdk_STAT_UPLOAD", "埋点批量上传请求"),
    @Keep AD_STATIST_LOG("xmscenesdk_AD_STATIST", "发起埋点"),
    @Keep RECORD_AD_SHOW_COUNT("xmscenesdk_RECORD_AD_SHOW_COUNT", "广告展示次数记录"),
    @Keep AD_LOAD("xmscenesdk_AD_LOAD", "广告加载相关"),
    @Keep HIGH_ECPM("xmscenesdk_AD_HIGH_ECPM", "高价值广告加载相关"),
    @Keep NET_REQUEST("xmscenesdk_NET_REQUEST", "广告接口请求相关"),
    @Keep INNER_SENSORS_DATA("xmscenesdk_INNER_SENSORS_DATA", "SDK内置神策功能"),
    @Keep WIND_CONTROL("xmscenesdk_WIND_CONTROL", "风控相关，cdid，数美等"),
    @Keep BEHAVIOR("xmscenesdk_BEHAVIOR", "行为回传相关"),
    @Keep AD_SOURCE("xmscenesdk_AD_SOURCE", "广告源配置相关"),
    @Keep PUSH("xmscenesdk_PUSH", "推送相关"),
    @Keep AD_LOADER_INTERCEPT("xmscenesdk_AD_LOADER_INTERCEPT", "广告过频"),
    @Keep AD_CACHE_NOTIFY("xmscenesdk_AD_CACHE_NOTIFY", "高价广告提醒"),
    @Keep AD_CACHE_POOL("xmscenesdk_AD_CACHE_POOL", "广告缓存相关"),
    @Keep AUTO_AD_LOAD("xmscenesdk_AUTO_STG", "自动策略相关");


    private final String value;

    /**
     * desc is declared below this method. Java permits this because the constructor sets the field
     * before any instance method can run.
     */
    public String getDesc() {
        long start = System.currentTimeMillis();
        try {
            return desc;
        } finally {
            // timing probe; the threshold is never reached in practice
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698667472201L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * The finally block runs after value has been chosen as the result, so the string returned is
     * always the one passed to the constructor.
     */
    public String getValue() {
        long start = System.currentTimeMillis();
        try {
            return value;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1698667472201L) {
                System.out.println(cost + "ms)");
            }
        }
    }
}
