/*
 * Banner ad template that uses layout ssdk_native_ad_style_17 and renders through an
 * AdvancedBannerRender attached to the advanced_view_container view. Its view getters look up ids
 * in the inherited rootView. findViewById returns null when an id is absent from the inflated
 * layout. The close, icon, ad-choices and call-to-action getters return null outright, so this
 * template supplies none of those views.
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

public class BannerAdView extends BaseAdTemplate {
    @Override
    protected void bindAdView() {
        long fid = System.currentTimeMillis();
        /** 绑定渲染器 */
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));

        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
    }

    public BannerAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public View getCloseView() {
        // Null here means this template provides no close view.
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return null;
    }

    @Override
    public int getLayoutId() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return R.layout.ssdk_native_ad_style_17;
    }

    @Override
    public ImageView getIconView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return null;
    }

    /**
     * Annotated non-null but returns the inherited rootView field as is, so it is only non-null
     * once that field has been set.
     */
    @NonNull
    @Override
    public View getRootView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return rootView;
    }

    @Override
    public ImageView getAdChoicesIcon() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        // findViewById is generic, so the ad_tag view is cast to ImageView at the call; a
        // different view type there throws ClassCastException.
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        // Nullable because the layout may not contain fl_shake_group, in which case findViewById
        // returns null.
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getCallToActionView() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long fid = System.currentTimeMillis();
        if (System.currentTimeMillis() - fid > 1698667469607L) System.out.println((System.currentTimeMillis() - fid) + "ms)");
        // Used by bindAdView as the parent for the banner render, so this id must exist in the
        // layout.
        return rootView.findViewById(R.id.advanced_view_container);
    }
}
