// Stand-in for Baidu Mobads SDK's BaiduNativeManager: loads feed ads. No network: each load answers on the
// main looper with one plain ad through the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** cacheVideo: whether the video material of a loaded ad is to be kept; there is none here. */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse("0", 28))));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context))));
    }
}
