// Stand-in for Baidu Mobads SDK's XAdNativeResponse: the NativeResponse the manager hands out: a plain text ad with
// no image or video material (so there is no video to preload); impressions and clicks are counted.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;

public class XAdNativeResponse implements NativeResponse {
    private final String ecpmLevel;
    private final int styleType;
    private String biddingResult;
    private int impressions;
    private int clicks;

    XAdNativeResponse(String ecpmLevel, int styleType) {
        this.ecpmLevel = ecpmLevel;
        this.styleType = styleType;
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    @Override
    public int getStyleType() {
        return styleType;
    }

    @Override
    public void biddingSuccess(String ecpm) {
        biddingResult = "win:" + ecpm;
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> info) {
        biddingResult = "loss:" + reason;
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getTitle() {
        // A fixed title in this stub. The real response gives the loaded ad's own title.
        return "百度信息流广告";
    }

    @Override
    public String getDesc() {
        return "广告位 " + styleType;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public void recordImpression(View view) {
        impressions++;
    }

    @Override
    public void handleClick(View view) {
        clicks++;
    }
}
