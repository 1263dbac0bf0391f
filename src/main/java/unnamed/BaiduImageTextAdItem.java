package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * A Baidu feed ad of image and text only (no video); it needs no context of its own.
 */
public class BaiduImageTextAdItem extends BaiduNativeAdData {

    public BaiduImageTextAdItem(NativeResponse response, IAdListener adListener) {
        // The context is null here, so this item must not rely on the inherited context field.
        super(null, response, adListener);
    }
}
