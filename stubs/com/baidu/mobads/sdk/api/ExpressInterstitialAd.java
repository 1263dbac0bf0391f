// Stand-in for Baidu Mobads SDK's ExpressInterstitialAd: an interstitial with nothing to show. load()
// answers on the main looper (loaded, cached); show() reports the exposure, then on the next looper turn
// the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ExpressInterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private RequestParameters requestParameters;
    private String appSid;
    private boolean ready;
    private String biddingResult;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final ExpressInterstitialListener l = listener;
        l.onADExposed();
        main.post(l::onAdClose);
    }

    public String getECPMLevel() {
        // A fixed "0" in this stub, while the Baidu SDK gives the loaded ad's price level from its
        // server.
        return "0";
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        // The loss is only noted in this stub, while the Baidu SDK reports it to its server.
        biddingResult = "loss:" + reason;
    }
}
