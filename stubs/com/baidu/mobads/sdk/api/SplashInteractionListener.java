// Stand-in for Baidu Mobads SDK's SplashInteractionListener: callbacks of a SplashAd.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
