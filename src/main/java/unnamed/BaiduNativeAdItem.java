package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * A Baidu feed ad with video material (the loaders preload its video); drawn like any Baidu feed ad.
 */
public class BaiduNativeAdItem extends BaiduNativeAdData {

    public BaiduNativeAdItem(Context context, NativeResponse response, IAdListener adListener) {
        // Keeps the caller's context, unlike BaiduImageTextAdItem, which passes null.
        super(context, response, adListener);
    }
}
