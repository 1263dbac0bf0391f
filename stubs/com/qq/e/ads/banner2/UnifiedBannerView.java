// Stand-in for Tencent GDT (YLH) ads SDK's UnifiedBannerView: a banner that is a plain labelled frame.
// loadAD() answers on the main looper; the exposure is reported when the view is attached to a window; tapping its
// close word takes the banner away and reports the close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean received;
    private boolean exposed;
    private boolean destroyed;
    private String biddingResult;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> loadAdParams, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> {
            if (!destroyed) {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed();
            }
        });
    }

    /**
     * The interval is only stored in this stub and nothing ever reloads; GDT's banner reloads
     * itself every that many seconds, and 0 turns that off.
     */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAD() {
        // Always answers with onADReceive here, never onNoAD; the SDK asks its server and may
        // report no fill through onNoAD.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            received = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received && !exposed && !destroyed) {
            exposed = true;
            listener.onADExposure();
        }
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
