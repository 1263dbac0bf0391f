// Stand-in for Baidu Mobads SDK's SplashAd: load() answers on the main looper (loaded, cached); show() adds a
// plain view to the container (a click on it is the ad's click), reports it present, and after SHOW_MILLIS on the main looper removes it and dismisses.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class SplashAd {
    /** How long the splash stays on screen before it dismisses itself. */
    public static final long SHOW_MILLIS = 1000;
    private final Context context;
    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appSid;
    private boolean loaded;
    private TextView splashView;
    private String biddingResult;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        main.post(() -> {
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        loaded = false;
        splashView = new TextView(container.getContext());
        splashView.setText("AD");
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(Color.LTGRAY);
        splashView.setOnClickListener(v -> listener.onAdClick());
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        main.postDelayed(() -> {
            container.removeView(splashView);
            listener.onAdDismissed();
        }, SHOW_MILLIS);
    }

    /**
     * Always "0" in this stub. The real SDK gives the price level of the ad it loaded.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
        biddingResult = "win:" + ecpm;
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        biddingResult = "loss:" + reason;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
