// Stand-in for Tencent GDT (YLH) ads SDK's SplashAD: fetchAdOnly() answers on the main looper; showAd() adds a
// plain view to the container, reports present, exposure and the last tick, and on the next looper turn
// removes the view and dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Never fails and shows only a grey "AD" text view; fetchDelay and the token are ignored, one
 * onADTick(0) replaces the countdown before the ad ends on the next looper turn, and bidding
 * notifications only keep a string.
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private String biddingResult;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        loaded = false;
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(0);
        main.post(() -> {
            container.removeView(view);
            listener.onADDismissed();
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
}
