/*
 * Gives BaseAdTemplate a native ad layout with no banner image. getLayoutId names the layout, and
 * each view getter looks up its view by id inside the inherited bannerContainer. The action view
 * is the same view as the CTA button, the ad-choices icon is null, and onRecycle has no cleanup of
 * its own. Every method records wall-clock milliseconds at entry and prints the elapsed time only
 * when it exceeds a fixed threshold constant, so the timing never changes what is returned.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class NativeAdTemplate extends BaseAdTemplate {

    @Override
    public void bindAd(final NativeAdData<?> ad) {
        // All binding is delegated to the base class, so the measured time covers only
        // super.bindAd.
        long tt = System.currentTimeMillis();
        super.bindAd(ad);
        long cost = System.currentTimeMillis() - tt;
        // The message is printed only when the elapsed milliseconds are greater than this
        // constant; otherwise nothing is output.
        if (cost > 1698667469617L) {
            System.out.println(cost + "ms)");
        }
    }

    /**
     * Context and container pass unchanged to BaseAdTemplate.
     */
    public NativeAdTemplate(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getCloseButton() {
        long tt = System.currentTimeMillis();
        {
            // findViewById returns null when the current layout has no view with this id, and that
            // null is passed on to the caller.
            View imageView = bannerContainer.findViewById(R.id.close_btn);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return imageView;
        }

    }

    @Override
    public int getLayoutId() {
        long tt = System.currentTimeMillis();
        {
            // Every id looked up by the getters must exist in this layout, or those getters return
            // null.
            int layoutId = R.layout.ssdk_native_ad_style_no_banner;
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return layoutId;
        }

    }

    @Override
    public ImageView getIconView() {
        long tt = System.currentTimeMillis();
        {
            ImageView imageView = bannerContainer.findViewById(R.id.icon);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return imageView;
        }

    }

    @Override
    @NonNull
    public View getActionView() {
        long tt = System.currentTimeMillis();
        {
            // Reuses getCtaButton, so the action view and the CTA button are one object, and the
            // @NonNull promise holds only if the layout contains that button id.
            View actionView = getCtaButton();
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return actionView;
        }

    }


    @Override
    public ImageView getAdChoicesIcon() {
        long tt = System.currentTimeMillis();
        {
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            // This template supplies no ad-choices icon, so callers receive null and must handle
            // it.
            return null;
        }

    }


    @Override
    public ImageView getAdTagView() {
        long tt = System.currentTimeMillis();
        {
            ImageView imageView = bannerContainer.findViewById(R.id.ad_tag);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return imageView;
        }

    }

    @Override
    protected void onRecycle() {
        long tt = System.currentTimeMillis();
        {
            // Recycling releases nothing here; only the timing check runs.
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
        }

    }

    @Override
    public TextView getTitleView() {
        long tt = System.currentTimeMillis();
        {
            TextView imageView = bannerContainer.findViewById(R.id.title);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return imageView;
        }

    }

    @Override
    public TextView getSubTitleView() {
        long tt = System.currentTimeMillis();
        {
            // The subtitle view comes from the same container as the title and returns null if the
            // layout has no view with this id.
            TextView imageView = bannerContainer.findViewById(R.id.sub_title);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return imageView;
        }

    }

    @Override
    public TextView getCtaButton() {
        long tt = System.currentTimeMillis();
        {
            // This TextView also serves as the action view through getActionView.
            TextView ctaButton = bannerContainer.findViewById(R.id.btn);
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return ctaButton;
        }

    }

    @Override
    public ViewGroup getBannerContainer() {
        long tt = System.currentTimeMillis();
        {
            // Returns the inherited container reference itself rather than a new view.
            ViewGroup bannerContainer1 = bannerContainer;
            long cost = System.currentTimeMillis() - tt;
            if (cost > 1698667469617L) {
                System.out.println(cost + "ms)");
            }
            return bannerContainer1;
        }
        
    }
}
