package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * Display parameters of an AdWorker: the container that view ads (splash, banner, feed) go into, and the scene
 * text and tips shown with video ads.
 */
public class AdWorkerParams {
    /**
     * All three fields are null until set. AdWorker passes this same instance, unchanged, to every
     * loader it builds.
     */
    private ViewGroup bannerContainer;
    private String adScene;
    private String videoTips;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }
}
