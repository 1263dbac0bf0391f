// Stand-in for Umeng Share SDK's PlatformConfig: the app ids of the share platforms. Nothing is configured
// in this build, so each platform has a null app id.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, APPIDPlatform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public static class APPIDPlatform {
        public final SHARE_MEDIA media;
        public String appid;

        APPIDPlatform(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    public static synchronized APPIDPlatform getPlatform(SHARE_MEDIA media) {
        APPIDPlatform platform = PLATFORMS.get(media);
        if (platform == null) {
            platform = new APPIDPlatform(media);
            PLATFORMS.put(media, platform);
        }
        return platform;
    }
}
