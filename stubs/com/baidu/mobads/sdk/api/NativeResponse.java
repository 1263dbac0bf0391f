// Stand-in for Baidu Mobads SDK's NativeResponse: one self-rendered feed ad; bidding results are only noted.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface NativeResponse {
    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap<String, Object> info);
}
