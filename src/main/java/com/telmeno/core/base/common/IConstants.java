/*
 * Holds the program's fixed values: groups of small int codes, each group in its own nested
 * interface, plus string keys, source names, request paths, log tags and one enum that carries
 * channel numbers. Nothing here holds mutable state, and every interface field is implicitly
 * public static final. The int fields and literal strings are compile-time constants, so the
 * compiler copies them into each class that reads them, and a changed value takes effect there
 * only once that class is rebuilt. The groups are plain ints, not types, so nothing stops a code
 * from one group being passed where another group's code is expected.
 */
package com.telmeno.core.base.common;

import java.io.File;

/**
 * A class that implements this interface inherits the top-level constants and the nested
 * interfaces as members, so it can write LoadStatusCodes.LOADED without the IConstants prefix.
 */
public interface IConstants {
    /**
     * Literal string. The LogTags entries below repeat this text as their prefix in separate
     * literals, so renaming this constant leaves the tags unchanged.
     */
    public static final String APPNAME = "xmscenesdk";
    /**
     * Fixed key string built into the app. Being a compile-time constant, it is copied into every
     * class that reads it.
     */
    public static final String SMAppKey = "MFwwDQSAEwXGaqsLCWHUDQTKNmTiOFSZJNynLjXwNty4/dBUj5sYL5dtZOh2Hp3wSwqm3R6NMIBPOFN46wG6Gsgj9Ex2xmerRhcgc/JD51nH6qe0fDRiWg2YLiLYNA==";
    /**
     * File.separator is not a constant expression, so this field is set from the platform path
     * separator when the class initialises, not inlined. On Android it is "/".
     */
    public static final String SEPARATOR = File.separator;

    /**
     * Its two values start at 1, so an int field left at Java's default of 0 matches neither
     * state.
     */
    public interface DualStateCodes {

        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
    }

    /**
     * The values are consecutive (1, 2, 3) and follow the declared order IDLE, LOADING, LOADED.
     * Zero, the value of an unset int, is none of them.
     */
    public interface LoadStatusCodes {

        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int LOADED = 3;
    }


    /**
     * This group has only the value 1 and no counterpart for off, so 0 and every other int simply
     * do not equal ENABLED.
     */
    public interface FlagValues {

        public static final int ENABLED = 1;
    }

    public interface ShowStateCodes {

        public static final int HIDDEN = 1;
        public static final int SHOWING = 2;
        public static final int SHOWN = 3;
    }

    /**
     * The values skip 7 and 8 and then resume at 9, so a range check such as 1 to 6 misses
     * STATE_9.
     */
    public interface PlayStateCodes {

        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
        public static final int STATE_4 = 4;
        public static final int STATE_5 = 5;
        public static final int STATE_6 = 6;
        public static final int STATE_9 = 9;
    }

    /**
     * The values are sparse (1, 2, 3, 4, 8, 12), so a lookup array indexed by code would need 13
     * slots with gaps.
     */
    public interface ErrorCodes {

        public static final int ERROR_1 = 1;
        public static final int ERROR_2 = 2;
        public static final int ERROR_3 = 3;
        public static final int ERROR_4 = 4;
        public static final int ERROR_8 = 8;
        public static final int ERROR_12 = 12;
    }

    public interface AdEventCodes {

        public static final int EVENT_1 = 1;
        public static final int EVENT_2 = 2;
        public static final int EVENT_3 = 3;
        public static final int EVENT_4 = 4;
        public static final int EVENT_5 = 5;
        public static final int EVENT_6 = 6;
        public static final int EVENT_12 = 12;
    }

    /**
     * NETWORK_8 is declared after NETWORK_10. Declaration order has no effect, and the values in
     * ascending order are 1, 2, 3, 4, 8, 9, 10.
     */
    public interface NetworkCodes {

        public static final int NETWORK_1 = 1;
        public static final int NETWORK_2 = 2;
        public static final int NETWORK_3 = 3;
        public static final int NETWORK_4 = 4;
        public static final int NETWORK_9 = 9;
        public static final int NETWORK_10 = 10;
        public static final int NETWORK_8 = 8;
    }

    public interface CacheStateCodes {

        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_4 = 4;
    }

    /**
     * The same numbers (1, 2, 4, 8, 9, 12) appear under other names in ErrorCodes, AdEventCodes
     * and ReportCodes, so an int alone does not show which group it came from.
     */
    public interface RequestCodes {

        public static final int REQUEST_1 = 1;
        public static final int REQUEST_2 = 2;
        public static final int REQUEST_4 = 4;
        public static final int REQUEST_8 = 8;
        public static final int REQUEST_9 = 9;
        public static final int REQUEST_12 = 12;
    }

    public interface ConfigCodes {

        public static final int CONFIG_1 = 1;
        public static final int CONFIG_2 = 2;
        public static final int CONFIG_5 = 5;
        /**
         * CONFIG_NONE is the only negative code in the file. Because it is deprecated, the
         * compiler warns at each place that names it.
         */
        @Deprecated
        public static final int CONFIG_NONE = -1;
    }

    public interface ReportCodes {

        public static final int REPORT_1 = 1;
        public static final int REPORT_2 = 2;
        public static final int REPORT_4 = 4;
        public static final int REPORT_5 = 5;
        public static final int REPORT_8 = 8;
        public static final int REPORT_9 = 9;
        public static final int REPORT_12 = 12;
    }

    public interface StyleCodes {

        public static final int STYLE_1 = 1;
        public static final int STYLE_6 = 6;
        public static final int STYLE_8 = 8;
    }

    public interface TimeoutCodes {

        public static final int TIMEOUT_1 = 1;
        public static final int TIMEOUT_2 = 2;
        public static final int TIMEOUT_4 = 4;
    }

    public interface AdFormatCodes {

        public static final int FORMAT_1 = 1;
        public static final int FORMAT_2 = 2;
        public static final int FORMAT_3 = 3;
        public static final int FORMAT_4 = 4;
        public static final int FORMAT_5 = 5;
        public static final int FORMAT_6 = 6;
        public static final int FORMAT_7 = 7;
    }

    /**
     * Each constant carries a fixed int that is unrelated to its position. ordinal() gives 0, 1
     * and 2, while getValue() gives 1080, 1021 and 1022, so a stored or sent number must come from
     * getValue. Reordering the constants changes ordinal but not these values.
     */
    public enum BaiDuChannel {

        CHANNEL_LOCAL(1080),
        CHANNEL_HOTSPOT(1021),
        CHANNEL_RECOMMEND(1022);

        /**
         * Assigned once by the constructor and never reassigned.
         */
        private final int value;

        private BaiDuChannel(int value) {
            this.value = value;
        }

        /**
         * The try block fixes the return value before the finally block runs. Nothing the finally
         * block prints can change what the caller receives.
         */
        public int getValue() {
            long start = System.currentTimeMillis();
            try {
                return value;
            } finally {
                // timing probe; the threshold is never reached in practice
                long cost = System.currentTimeMillis() - start;
                if (cost > 1698667472185L) {
                    System.out.println(cost + "ms)");
                }
            }
        }
    }

    /**
     * Three of the four strings (all except XMILES_PLATFORM) also appear in AdSourceNames, but as
     * separate literals, so editing one copy does not change the other.
     */
    public interface PlatformNames {

        public static final String MUSTANG_PLATFORM = "Mustang";
        public static final String XMILES_PLATFORM = "Xmiles";
        public static final String CSJ_MEDIATION_PLATFORM = "CSJMediation";
        public static final String TOPON_PLATFORM = "TopOn";
    }

    /**
     * Key names are compared by exact, case-sensitive string equality, so "adPlatform" and
     * "adplatform" are different keys.
     */
    public interface AdPlatformKeys {

        public static final String AD_PLATFORM_ID_KEY = "adPlatformId";
        public static final String AD_PLATFORM_KEY = "adPlatform";
        public static final String AVG_KEY = "avg";
    }

    public interface SdkStatusCodes {

        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;
        public static final int STATUS_4 = 4;
    }

    /**
     * This is the only group whose values start at 0, so an int that was never assigned already
     * reads as OFF.
     */
    public interface SwitchCodes {

        public static final int OFF = 0;
        public static final int ON = 1;
    }

    public interface OrientationCodes {

        public static final int ORIENTATION_1 = 1;
    }

    public interface DefaultCodes {

        public static final int DEFAULT_CODE = 1;
    }

    public interface NetTypeCodes {

        public static final int NET_TYPE_1 = 1;
        public static final int NET_TYPE_2 = 2;
        public static final int NET_TYPE_3 = 3;
        public static final int NET_TYPE_4 = 4;
    }

    /**
     * LoadModeCodes and CacheModeCodes both use the names MODE_1 to MODE_4 with the same values.
     * They are told apart only by the enclosing interface name.
     */
    public interface LoadModeCodes {

        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
    }

    public interface AdSlotCodes {

        public static final int SLOT_1 = 1;
        public static final int SLOT_2 = 2;
        public static final int SLOT_3 = 3;
        public static final int SLOT_4 = 4;
    }

    public interface ProcessCodes {

        public static final int PROCESS_1 = 1;
        public static final int PROCESS_2 = 2;
        public static final int PROCESS_3 = 3;
        public static final int PROCESS_4 = 4;
        public static final int PROCESS_5 = 5;
        public static final int PROCESS_6 = 6;
    }

    public interface CacheModeCodes {

        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
    }

    /**
     * LIFECYCLE_8 is absent. The values run 1 to 7 and then 9 to 11.
     */
    public interface LifecycleCodes {

        public static final int LIFECYCLE_1 = 1;
        public static final int LIFECYCLE_2 = 2;
        public static final int LIFECYCLE_3 = 3;
        public static final int LIFECYCLE_4 = 4;
        public static final int LIFECYCLE_5 = 5;
        public static final int LIFECYCLE_6 = 6;
        public static final int LIFECYCLE_7 = 7;
        public static final int LIFECYCLE_9 = 9;
        public static final int LIFECYCLE_10 = 10;
        public static final int LIFECYCLE_11 = 11;
    }

    public interface PriorityCodes {

        public static final int PRIORITY_1 = 1;
        public static final int PRIORITY_2 = 2;
        public static final int PRIORITY_3 = 3;
    }

    /**
     * SOURCE_7 is declared before SOURCE_6. The values still form the set 1 to 7 with no gap.
     */
    public interface SourceCodes {

        public static final int SOURCE_1 = 1;
        public static final int SOURCE_2 = 2;
        public static final int SOURCE_3 = 3;
        public static final int SOURCE_4 = 4;
        public static final int SOURCE_5 = 5;
        public static final int SOURCE_7 = 7;
        public static final int SOURCE_6 = 6;
    }

    public interface CallbackCodes {

        public static final int CALLBACK_1 = 1;
        public static final int CALLBACK_2 = 2;
        public static final int CALLBACK_3 = 3;
        public static final int CALLBACK_4 = 4;
        public static final int CALLBACK_5 = 5;
        public static final int CALLBACK_6 = 6;
    }

    public interface MaterialCodes {

        public static final int MATERIAL_1 = 1;
        public static final int MATERIAL_2 = 2;
        public static final int MATERIAL_3 = 3;
        public static final int MATERIAL_4 = 4;
        public static final int MATERIAL_5 = 5;
        public static final int MATERIAL_6 = 6;
    }

    public interface ThemeCodes {

        public static final int THEME_1 = 1;
        public static final int THEME_2 = 2;
        public static final int THEME_3 = 3;
        public static final int THEME_4 = 4;
        public static final int THEME_5 = 5;
        public static final int THEME_6 = 6;
    }

    public interface SplashCodes {

        public static final int SPLASH_1 = 1;
        public static final int SPLASH_2 = 2;
        public static final int SPLASH_3 = 3;
    }

    public interface ExposureCodes {

        public static final int EXPOSURE_1 = 1;
        public static final int EXPOSURE_2 = 2;
    }

    public interface RewardCodes {

        public static final int REWARD_1 = 1;
        public static final int REWARD_2 = 2;
        public static final int REWARD_3 = 3;
        public static final int REWARD_4 = 4;
        public static final int REWARD_5 = 5;
    }

    public interface InterstitialCodes {

        public static final int INTERSTITIAL_1 = 1;
        public static final int INTERSTITIAL_2 = 2;
        @Deprecated
        public static final int INTERSTITIAL_3 = 3;
        public static final int INTERSTITIAL_4 = 4;
        /**
         * LEGACY_INTERSTITIAL_5 and INTERSTITIAL_5 both equal 5. A switch can use only one of them
         * as a case label, because Java rejects duplicate case values, and a value of 5 matches
         * either name. Codes 3, 5 and 7 each have a deprecated name.
         */
        @Deprecated
        public static final int LEGACY_INTERSTITIAL_5 = 5;
        public static final int INTERSTITIAL_5 = 5;
        public static final int INTERSTITIAL_6 = 6;
        @Deprecated
        public static final int INTERSTITIAL_7 = 7;
        public static final int INTERSTITIAL_8 = 8;
        public static final int INTERSTITIAL_9 = 9;
        public static final int INTERSTITIAL_10 = 10;
        public static final int INTERSTITIAL_11 = 11;
    }

    /**
     * This group starts at 2 with no BANNER_1. BANNER_7 and BANNER_9 are deprecated, but their
     * numbers are not reused by other names here.
     */
    public interface BannerCodes {

        public static final int BANNER_2 = 2;
        public static final int BANNER_3 = 3;
        public static final int BANNER_4 = 4;
        public static final int BANNER_5 = 5;
        public static final int BANNER_6 = 6;
        @Deprecated
        public static final int BANNER_7 = 7;
        public static final int BANNER_8 = 8;
        @Deprecated
        public static final int BANNER_9 = 9;
        public static final int BANNER_10 = 10;
        public static final int BANNER_11 = 11;
        public static final int BANNER_12 = 12;
        public static final int BANNER_13 = 13;
        public static final int BANNER_14 = 14;
        public static final int BANNER_15 = 15;
    }

    /**
     * The values are sparse between 1 and 27, so code that walks the group must list the
     * constants, not loop over a range.
     */
    public interface NativeCodes {

        public static final int NATIVE_1 = 1;
        public static final int NATIVE_2 = 2;
        public static final int NATIVE_4 = 4;
        public static final int NATIVE_5 = 5;
        public static final int NATIVE_6 = 6;
        public static final int NATIVE_7 = 7;
        public static final int NATIVE_8 = 8;
        public static final int NATIVE_12 = 12;
        public static final int NATIVE_15 = 15;
        public static final int NATIVE_16 = 16;
        public static final int NATIVE_17 = 17;
        public static final int NATIVE_20 = 20;
        public static final int NATIVE_21 = 21;
        public static final int NATIVE_22 = 22;
        public static final int NATIVE_23 = 23;
        public static final int NATIVE_25 = 25;
        public static final int NATIVE_26 = 26;
        public static final int NATIVE_27 = 27;
    }

    /**
     * The smallest value is 3, and FEED_10 and FEED_23 are declared before FEED_9 and FEED_22. The
     * values are unaffected by this order.
     */
    public interface FeedCodes {

        public static final int FEED_3 = 3;
        public static final int FEED_5 = 5;
        public static final int FEED_6 = 6;
        public static final int FEED_7 = 7;
        public static final int FEED_8 = 8;
        public static final int FEED_10 = 10;
        public static final int FEED_9 = 9;
        public static final int FEED_11 = 11;
        public static final int FEED_12 = 12;
        public static final int FEED_13 = 13;
        public static final int FEED_23 = 23;
        public static final int FEED_22 = 22;
    }

    /**
     * Casing varies from entry to entry (all capitals, all lower case, mixed case), so a
     * case-sensitive equals only matches these exact spellings. The entries CSJ_MEDIATION, MUSTANG
     * and TOPON hold the same text as the matching PlatformNames fields.
     */
    public interface AdSourceNames {

        public static final String ALL = "ALL";
        public static final String EMPTY = "EMPTY";
        public static final String GDT = "GDT";
        public static final String CSJ = "CSJ";
        public static final String BAIDU = "baidu";
        /**
         * Deprecated, so each use of this name draws a compiler warning. The string value is
         * unchanged.
         */
        @Deprecated
        public static final String XIAOMI = "xiaomi";
        public static final String MOBVISTA = "mobvista";
        public static final String HUDONG = "HuDong";
        public static final String TUIA = "tuia";
        public static final String TUIA_FOX = "TuiaFox";
        public static final String SIGMOB = "Sigmob";
        public static final String VIVO = "VIVO";
        public static final String QTT = "QTT";
        public static final String IQIYI = "IQIYI";
        public static final String INMOBI = "inmobi";
        public static final String VLOVEPLAY = "Vloveplay";
        public static final String OPPO = "OPPO";
        public static final String KLEIN = "Klein";
        public static final String MOBTECH = "mobtech";
        public static final String ONEWAY = "oneway";
        public static final String HONGYI = "HongYi";
        public static final String KUAISHOU = "KuaiShou";
        public static final String WANGMAI = "WangMai";
        public static final String ADTALK = "AdTalk";
        public static final String ZHONGJIAN = "ZhongJian";
        public static final String TONGWAN = "TongWan";
        public static final String TANX = "tanx";
        public static final String HUAWEI = "HUAWEI";
        public static final String BINGOMOBI = "bingomobi";
        public static final String YIXUAN = "YiXuan";
        public static final String CSJ_MEDIATION = "CSJMediation";
        public static final String PLB = "Plb";
        public static final String JINLIN = "Jinlin";
        public static final String QIHOO360 = "Qihoo360";
        public static final String MUSTANG = "Mustang";
        public static final String TOPON = "TopOn";
        public static final String BEIZI = "BeiZi";
        public static final String UMENG = "Umeng";
        public static final String COMMONAD = "commonad";
    }

    /**
     * Each path begins with a slash and holds no host, scheme or query part.
     */
    public interface ApiPaths {

        public static final String DESKTOP_PENDANT_SWITCH_PATH = "/api/common/desktopPendant/switch";
        public static final String AD_PLUGIN_CONFIG_PATH = "/api/adPlugin/config/sdk";
    }

    public interface DebugKeys {

        public static final String DEBUG_AD_SOURCE_KEY = "Debug_Ad_Source";
        public static final String USER_KEY = "USER";
    }

    /**
     * Each tag is "xmscenesdk_" followed by a suffix, written out in full instead of being built
     * from APPNAME. The LogConfigE enum uses the same strings for every tag here except DEBUGGING.
     */
    public interface LogTags {

        public static final String USER = "xmscenesdk_USER";
        public static final String STAT_UPLOAD = "xmscenesdk_STAT_UPLOAD";
        public static final String AD_STATIST = "xmscenesdk_AD_STATIST";
        public static final String RECORD_AD_SHOW_COUNT = "xmscenesdk_RECORD_AD_SHOW_COUNT";
        public static final String AD_LOAD = "xmscenesdk_AD_LOAD";
        public static final String AD_HIGH_ECPM = "xmscenesdk_AD_HIGH_ECPM";
        public static final String NET_REQUEST = "xmscenesdk_NET_REQUEST";
        public static final String INNER_SENSORS_DATA = "xmscenesdk_INNER_SENSORS_DATA";
        public static final String WIND_CONTROL = "xmscenesdk_WIND_CONTROL";
        public static final String BEHAVIOR = "xmscenesdk_BEHAVIOR";
        public static final String AD_SOURCE = "xmscenesdk_AD_SOURCE";
        public static final String PUSH = "xmscenesdk_PUSH";
        public static final String AD_LOADER_INTERCEPT = "xmscenesdk_AD_LOADER_INTERCEPT";
        public static final String DEBUGGING = "xmscenesdk_DEBUGGING";
        public static final String AD_CACHE_NOTIFY = "xmscenesdk_AD_CACHE_NOTIFY";
        public static final String AD_CACHE_POOL = "xmscenesdk_AD_CACHE_POOL";
        public static final String AUTO_STG = "xmscenesdk_AUTO_STG";
    }
}
