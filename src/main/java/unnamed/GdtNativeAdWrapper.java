/*
 * Adapts one GDT self-rendered feed ad to NativeAdData. The text and image getters read straight
 * from the platform object, and registerView ties the ad to a view the caller has already laid
 * out. Once registerView has run, the platform's exposure and click callbacks become notifyShowed
 * and notifyClicked, which reach the listener given to the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A GDT self-rendered feed ad (NativeUnifiedADData) as the ad views draw it; the platform reports the show and
 * the clicks of the registered view, and the listener hears them.
 */
public class GdtNativeAdWrapper extends NativeAdData<NativeUnifiedADData> {

    public GdtNativeAdWrapper(NativeUnifiedADData ad, IAdListener adListener) {
        super(ad, adListener);
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return ad.getImgUrl();
    }

    @Override
    public String getButtonText() {
        return ad.getCTAText();
    }

    @Override
    public void registerView(ViewGroup adView, View clickView) {
        // Each call sets a fresh event listener on the platform object, so the callbacks follow
        // the latest registration.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShowed();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADError(AdError error) {
                // A platform error is only logged, and nothing is passed on to the listener.
                AdLog.d(null, "GDTLoader onADError: " + error.getErrorCode() + "-" + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        List<View> clickViews = new ArrayList<>();
        // When no separate click view is given, the whole ad view takes the clicks.
        clickViews.add(clickView != null ? clickView : adView);
        ad.bindAdToView(adView.getContext(), adView, null, clickViews);
    }
}
