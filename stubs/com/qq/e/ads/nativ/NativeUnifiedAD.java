// Stand-in for Tencent GDT (YLH) ads SDK's NativeUnifiedAD: a self-rendered (native) ad request. loadData answers
// on the main looper with as many plain text ads as asked for (at least one), titled after the code id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void loadData(int count) {
        // Always succeeds here, unlike the SDK's network request, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
