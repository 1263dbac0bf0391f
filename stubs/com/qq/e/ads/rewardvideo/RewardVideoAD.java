// Stand-in for Tencent GDT (YLH) ads SDK's RewardVideoAD: a rewarded video with no video. loadAD() answers on
// the main looper (loaded, cached); showAD() reports the show and exposure, then on the next looper turn the
// video completes, the reward is granted and the ad closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private String biddingResult;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        // volumeOn does nothing here; the SDK mutes playback by it.
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        // No video plays: reward follows at once, unlike the SDK.
        main.post(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onADClose();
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
