package com.telmeno.core.base.common.ad;

/**
 * One ad request of the app: the ad position (scene) id the back end configures, e.g. "101" for the splash.
 */
public class SceneAdRequest {
    /**
     * A string id, never parsed here; for "101", toString gives SceneAdRequest{101}.
     */
    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }

    @Override
    public String toString() {
        return "SceneAdRequest{" + adPosition + "}";
    }
}
