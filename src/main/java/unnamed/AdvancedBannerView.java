/*
 * Ad container view laid out by ssdk_native_ad_style_2, with its banner area drawn by an
 * AdvancedBannerRender. Each getter looks up its view by id in rootView, which the superclass
 * holds. The layout must therefore contain every id used here, or findViewById returns null. The
 * click target is the button view itself, and this style looks up no main image view. The banner
 * render is built from getBannerContainer, so rootView must already exist when initBannerRender
 * runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 使用高级banner渲染的广告样式
 */
public class AdvancedBannerView extends AdContainerView {
    /**
     * Passes both arguments up; this class keeps no state of its own.
     */
    public AdvancedBannerView(Context context, ViewGroup container) {
        super(context,container);
    }

    @Override
    protected void initBannerRender() {
        final long currentTimeMillis = System.currentTimeMillis();

        // The render wraps advanced_view_container; if rootView were not yet inflated, the render
        // would receive null.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
    }

    @Override
    protected TextView getDiscountTagView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Returns null if the layout has no discount_tag view.
        final TextView view = rootView.findViewById(R.id.discount_tag);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return view;
    }

    @Override
    public View getCloseButton() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Looked up fresh from rootView on each call; nothing is cached.
        final View view = rootView.findViewById(R.id.close_btn);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return view;
    }

    @Override
    public TextView getButtonView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // The same view is also returned by getClickView, so the button and the click area are one
        // view.
        TextView view = rootView.findViewById(R.id.default_btn);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Container that the AdvancedBannerRender draws into.
        ViewGroup container = rootView.findViewById(R.id.advanced_view_container);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return container;
    }

    @Override
    public int getLayoutId() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Every id looked up in this class must exist in this layout.
        final int ssdk_native_ad_style_2 = R.layout.ssdk_native_ad_style_2;
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return ssdk_native_ad_style_2;
    }

    @Override
    public ImageView getIconView() {
        final long currentTimeMillis = System.currentTimeMillis();

        final ImageView imageView = rootView.findViewById(R.id.ad_icon);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return imageView;
    }

    @Override
    public ImageView getImageView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Returns null on every call; no image is looked up from the layout.
        final ImageView imageView = null;
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return imageView;
    }

    @Override
    @Nullable
    public ViewGroup getShakeGroup() {
        final long currentTimeMillis = System.currentTimeMillis();

        // May be null when the layout has no fl_shake_group, matching the @Nullable return.
        ViewGroup viewGroup = rootView.findViewById(R.id.fl_shake_group);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return viewGroup;
    }

    @Override
    public ImageView getAdTagView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Ad badge image, looked up by ad_tag.
        final ImageView imageView = rootView.findViewById(R.id.ad_tag);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Title uses the sceneadsdk_default_ad_title id.
        final TextView textView = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getSubtitleView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Subtitle text view, looked up by ad_subtitle.
        final TextView textView = rootView.findViewById(R.id.ad_subtitle);
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return textView;
    }

    @Override
    @NonNull
    public View getClickView() {
        final long currentTimeMillis = System.currentTimeMillis();

        // Delegates to getButtonView, so changing that id also moves the click area.
        final TextView view = getButtonView();
        final long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1698667469609L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "ms)");
        }
        return view;
    }
}
