/*
 * Banner ad view that fills a fixed layout and hands its parts to the AdContainerView parent by
 * looking them up by id inside container. renderBanner installs an AdvancedBannerRender on the
 * image frame returned by getBannerContainer, so it needs the layout's views to be present in
 * container. Each method times its own body and prints the elapsed milliseconds only when they
 * exceed a fixed threshold. The content, logo and close views are not provided and come back as
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class BannerAdView3 extends AdContainerView {

    @Override
    protected void renderBanner() {
        // The timing wraps only the render setup; printing happens only for elapsed times above
        // the fixed literal threshold.
        long now = System.currentTimeMillis();
        setRender(new AdvancedBannerRender(getBannerContainer()));
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
    }

    public BannerAdView3(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getAdContentView() {
        long now = System.currentTimeMillis();
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        // Returning null means this style supplies no separate content view.
        return null;
    }

    @Override
    public int getLayoutId() {
        long now = System.currentTimeMillis();
        // The ids looked up below (iv_tag, tv_ad_icon_name, tv_ad_title, fl_ad_img) have to exist
        // in this layout for those lookups to return views.
        int layoutId = R.layout.ssdk_native_ad_style_18;
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return layoutId;
    }

    @Override
    public ImageView getLogoView() {
        long now = System.currentTimeMillis();
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getContainerView() {
        long now = System.currentTimeMillis();
        // Returns the container passed to the constructor itself, not a child found by id.
        ViewGroup containerView = container;
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return containerView;
    }

    @Override
    public ImageView getCloseView() {
        long now = System.currentTimeMillis();
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long now = System.currentTimeMillis();
        ImageView imageView = container.findViewById(R.id.iv_tag);
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return imageView;
    }

    @Override
    public TextView getIconNameView() {
        long now = System.currentTimeMillis();
        TextView textView = container.findViewById(R.id.tv_ad_icon_name);
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getTitleView() {
        long now = System.currentTimeMillis();
        TextView textView = container.findViewById(R.id.tv_ad_title);
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return textView;
    }
    @Override
    public TextView getHeadlineView() {
        long now = System.currentTimeMillis();
        // Headline and title are the same TextView, so text set through one shows through the
        // other.
        TextView headlineView = getTitleView();
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return headlineView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long now = System.currentTimeMillis();
        // This is also the view handed to the render in renderBanner; if the lookup returns null,
        // the render gets no frame.
        ViewGroup viewGroup = container.findViewById(R.id.fl_ad_img);
        long time = System.currentTimeMillis() - now;
        if (time > 1698667469608l) {
            System.out.println(time + "ms)");
        }
        return viewGroup;
    }
}
