/*
 * Ad style view that, after an ad is bound, shows a close control and, when it is tapped, detaches
 * the ad view and reports the close to the ad's listener. bindAd sets the click listener, and that
 * listener keeps the bound ad data so onCloseClick can reach its IAdListener. Both methods time
 * themselves and print the elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.style.BaseAdStyle;
import com.telmeno.core.adcore.core.IAdListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AdContainerView extends BaseAdStyle {
    public AdContainerView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void bindAd(NativeAdData<?> nativeAdVar) {
        long startTime = System.currentTimeMillis();
        super.bindAd(nativeAdVar);
        final View closeView = getCloseView();
        if (nativeAdVar != null && closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Passes the ad bound in this call, so a later bindAd installs a new listener
                    // that carries the new ad.
                    AdContainerView.this.onCloseClick(nativeAdVar, view);
                }
            });
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are printed only when they exceed this fixed threshold.
        if (endTime - startTime > 1698667469590L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    // Removes the ad view (and a known third-party ad container around it) and notifies the listener.
    @SensorsDataInstrumented
    private void onCloseClick(NativeAdData<?> nativeAdVar, View view) {
        long startTime = System.currentTimeMillis();
        // The parent is read before adView is detached, because once adView is removed getParent
        // returns null and the wrapping container could no longer be found.
        ViewGroup viewGroup = (ViewGroup) adView.getParent();
        if (viewGroup != null) {
            try {
                String name = viewGroup.getClass().getName();
                // The parent is detached too only when its class is one of these four named ad
                // containers; any other parent stays in the layout.
                if ("com.heytap.msp.mobad.api.params.NativeAdvanceContainer".equals(name) || "com.vivo.mobilead.unified.base.view.VivoNativeAdContainer".equals(name) || "com.meishu.sdk.core.view.TouchAdContainer".equals(name) || "com.qq.e.ads.nativ.widget.NativeAdContainer".equals(name)) {
                    AdViewUtils.removeFromParent(viewGroup);
                }
            } catch (Exception unused) {
            }
        }
        // Removal errors here and above are swallowed, so the close is still reported to the
        // listener below.
        try {
            AdViewUtils.removeFromParent(adView);
        } catch (Exception unused2) {
        }
        // nativeAdVar is non-null here because the click listener that calls this method is
        // installed only when it is.
        IAdListener adListener = nativeAdVar.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1698667469590L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }
}
