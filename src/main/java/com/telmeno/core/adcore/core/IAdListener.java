package com.telmeno.core.adcore.core;

/**
 * Callbacks of one ad request, from load to close. Loaders call these on the main thread.
 */
public interface IAdListener {

    /** The ad is loaded and can be shown. */
    void onAdLoaded();

    /** Every source of the position failed; the message names the last failure. */
    void onAdFailed(String errMsg);

    void onAdClicked();

    /** The ad is on screen. */
    void onAdShowed();

    /** The ad was loaded but could not be shown. */
    void onAdShowFailed();

    /**
     * AdWorker forwards each of these only until destroy(). After that, or with a null listener,
     * none arrive.
     */
    void onAdClosed();

    /** A rewarded ad ended and its reward is due. */
    void onRewardFinish();

    void onSkippedVideo();

    void onVideoFinish();

    /** The ad platform verified the reward. */
    void onStimulateSuccess();

    /** Any other event of the ad, with its data. */
    void onAdEvent(Object data);
}
