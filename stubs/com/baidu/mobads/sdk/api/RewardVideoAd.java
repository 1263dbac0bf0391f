// Stand-in for Baidu Mobads SDK's RewardVideoAd: a rewarded video with no video. load() answers on the main
// looper (loaded, material downloaded); show() reports the show, then on the next looper turn the video
// completes, the reward is verified and the ad closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RequestParameters requestParameters;
    private String appSid;
    private int downloadAppConfirmPolicy;
    private String userId;
    private String extraInfo;
    private boolean loaded;
    private String biddingResult;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    /**
     * useSurfaceView is ignored in this stub, while the Baidu SDK uses it to choose the surface
     * its video player draws on.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdShow();
        main.post(() -> {
            listener.playCompletion();
            // Always true in this stub with no server check, while the Baidu SDK passes on the
            // result of its server's reward verification.
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        // A fixed "0" in this stub, while the Baidu SDK gives the loaded ad's price level from its
        // server.
        return "0";
    }

    public void biddingSuccess(String ecpm) {
        biddingResult = "win:" + ecpm;
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        biddingResult = "loss:" + reason;
    }
}
