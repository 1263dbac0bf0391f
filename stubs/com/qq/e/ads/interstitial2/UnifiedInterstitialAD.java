// Stand-in for Tencent GDT (YLH) ads SDK's UnifiedInterstitialAD: an interstitial (or full-screen video) with
// nothing to show. Loading answers on the main looper (received, cached, rendered); showing reports the open
// and exposure, then on the next looper turn the video completes and the ad closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean destroyed;
    private String biddingResult;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> loadAdParams, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        // Loading always succeeds here, never onNoAD or onRenderFail; the SDK fetches from its
        // server and may report either.
        main.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        showAd();
    }

    public void showFullScreenAD(Activity activity) {
        showAd();
    }

    private void showAd() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        final UnifiedInterstitialMediaListener media = mediaListener;
        listener.onADOpened();
        listener.onADExposure();
        if (media != null) {
            media.onVideoStart();
        }
        // Nothing is drawn in this stub, and the ad closes by itself on the next main-looper turn;
        // GDT's interstitial shows on screen and closes when the user shuts it.
        main.post(() -> {
            if (media != null) {
                media.onVideoComplete();
                media.onVideoPageClose();
            }
            listener.onADClosed();
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
        biddingResult = "win:" + price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        biddingResult = "loss:" + reason + ":" + adnId;
    }

    public void destroy() {
        destroyed = true;
    }
}
