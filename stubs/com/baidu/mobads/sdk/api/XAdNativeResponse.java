// Stand-in for Baidu Mobads SDK's XAdNativeResponse: the NativeResponse the manager hands out. It has no
// material, so there is no video to preload.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public class XAdNativeResponse implements NativeResponse {
    private final String ecpmLevel;
    private final int styleType;
    private String biddingResult;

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
}
