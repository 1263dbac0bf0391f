// Stand-in for Baidu Mobads SDK's ExpressResponse: a template feed ad whose view is a plain text view.
// render() reports success on the main looper; the view reports its exposure when attached to a window.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class ExpressResponse {
    private final TextView adView;
    private final long expiresAt = System.currentTimeMillis() + 30 * 60 * 1000L;
    private ExpressInteractionListener listener;
    private String biddingResult;

    ExpressResponse(Context context) {
        adView = new TextView(context);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(adView, -1, -2);
            }
        });
    }

    public boolean isAdAvailable() {
        return System.currentTimeMillis() < expiresAt;
    }

    public View getExpressAdView() {
        return adView;
    }

    public int getStyleType() {
        return 41;
    }

    public String getECPMLevel() {
        // A fixed "0" in this stub, while the Baidu SDK gives the ad's price level from its
        // server.
        return "0";
    }

    /**
     * An empty body in this stub, while the Baidu SDK keeps the activity for the ad's click
     * interactions.
     */
    public void bindInteractionActivity(Activity activity) {
    }

    public void biddingSuccess(String ecpm) {
        biddingResult = "win:" + ecpm;
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        biddingResult = "loss:" + reason;
    }
}
