// Stand-in for Umeng Share SDK's Config: global share switches.
package com.umeng.socialize;

public class Config {
    private static boolean miniPreView;

    /** Shares mini programs as the preview version. */
    public static void setMiniPreView() {
        miniPreView = true;
    }

    public static boolean isMiniPreView() {
        return miniPreView;
    }
}
