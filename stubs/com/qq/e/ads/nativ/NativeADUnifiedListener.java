// Stand-in for Tencent GDT (YLH) ads SDK's NativeADUnifiedListener: the answer to a self-rendered (native) ad request.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
