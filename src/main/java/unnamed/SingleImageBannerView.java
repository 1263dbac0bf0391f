/*
 * Banner ad view in a news style that supplies layout id ssdk_native_ad_style_15 and hands the
 * AdContainerView base its title, description, button and single-image container views.
 * renderContent installs an AdvancedBannerRender on that container. Icon, media and cover views
 * come back null. Every method times its own body and prints the elapsed milliseconds only when
 * they exceed a fixed threshold.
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

/**
 * banner content view for news style
 */
public class SingleImageBannerView extends AdContainerView {

    public SingleImageBannerView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected void renderContent() {
        long start = System.currentTimeMillis();
        // The corner value comes from getDimensionPixelSize, so the ad_style_15_corner dimension
        // is converted to pixels for the current screen density before the render receives it.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int layoutId = R.layout.ssdk_native_ad_style_15;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return layoutId;
    }

    @Override
    @NonNull
    public View getCtaView() {
        long start = System.currentTimeMillis();
        View buttonView = getButtonView();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return buttonView;
    }

    /**
     * Always returns null, and the timing around it measures an empty body; getMediaView and
     * getCoverView below behave the same way.
     */
    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return null;
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getCoverView() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        // Looked up with findViewById on each call rather than cached. It dereferences rootView,
        // so it must run only after rootView is set.
        TextView textView = rootView.findViewById(R.id.news_title);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.news_info);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.tv_btn);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return textView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // renderContent passes this lookup's result to AdvancedBannerRender, so changing the id
        // news_single_img changes where that render is attached.
        ViewGroup viewGroup = rootView.findViewById(R.id.news_single_img);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698667469606L) {
            System.out.println((cost) + "ms)");
        }
        return viewGroup;
    }

}
