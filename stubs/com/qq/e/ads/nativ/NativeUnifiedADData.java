// Stand-in for Tencent GDT (YLH) ads SDK's NativeUnifiedADData: one self-rendered ad with texts and no images.
// bindAdToView reports the exposure on the main looper once, and a click on a click view as the ad's click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds fixed texts and no icon or image URL, and bindAdToView ignores its context and logo
 * layout; the bidding notifications only keep a string here, where the real SDK reports them.
 */
public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean exposed;
    private boolean destroyed;
    private String biddingResult;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT 广告 " + posId;
    }

    public String getDesc() {
        return "GDT 自渲染广告";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public String getCTAText() {
        return "查看详情";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, ViewGroup adView, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null && !destroyed) {
                    eventListener.onADClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!exposed && !destroyed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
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
