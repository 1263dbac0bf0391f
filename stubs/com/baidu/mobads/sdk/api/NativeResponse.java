// Stand-in for Baidu Mobads SDK's NativeResponse: one self-rendered feed ad (title, description, icon and image to
// draw, impression and click to record); bidding results are only noted.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    /** The ad's view was shown to the user. */
    void recordImpression(View view);

    /** The user clicked the ad's view. */
    void handleClick(View view);

    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap<String, Object> info);
}
