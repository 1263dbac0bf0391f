// Stand-in for Tencent GDT (YLH) ads SDK's VideoOption: whether a video ad plays muted, built with Builder.
package com.qq.e.ads.cfg;

public class VideoOption {
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
