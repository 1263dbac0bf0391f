// Stand-in for Kuaishou ads SDK's KsVideoPlayConfig: orientation and sound of a video ad's playback.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean showLandscape;
    private boolean videoSoundEnable = true;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public void setVideoSoundEnable(boolean enable) {
        this.videoSoundEnable = enable;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
