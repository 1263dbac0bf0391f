// Stand-in for Baidu Mobads SDK's ExpressInterstitialListener: callbacks of an ExpressInterstitialAd.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();

    @Deprecated
    void onVideoDownloadSuccess();

    @Deprecated
    void onVideoDownloadFailed();
}
