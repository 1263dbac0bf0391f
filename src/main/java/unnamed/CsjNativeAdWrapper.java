package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * A CSJ (Pangle) self-rendered feed ad (TTNativeAd) as the ad views draw it; the platform reports the show and
 * the clicks of the registered view, and the listener hears them.
 */
public class CsjNativeAdWrapper extends NativeAdData<TTNativeAd> {
    private final AdLoader loader;

    public CsjNativeAdWrapper(TTNativeAd ad, IAdListener adListener, AdLoader loader) {
        super(ad, adListener);
        this.loader = loader;
    }


    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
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
    public void registerView(ViewGroup adView, View clickView) {
        // The platform reports the show and clicks on clickView; both reach the listener given at
        // construction.
        ad.registerViewForInteraction(adView, clickView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                notifyShowed();
            }
        });
    }
}
