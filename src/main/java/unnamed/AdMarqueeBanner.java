/*
 * A native ad container that binds its layout's child views to the slots its base class asks for,
 * looking each one up by id inside containerView every time it is requested. The constructor finds
 * the marquee view once, styles it, and keeps it so that visibility changes can refresh it. The
 * button view fills both the action slot and the action-text slot, and no logo view is supplied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;

public class AdMarqueeBanner extends AdContainerView {
    /**
     * Found once at construction and never reassigned; null when the inflated layout has no view
     * with this id.
     */
    private final View marqueeView;

    public AdMarqueeBanner(Context context, ViewGroup container) {
        super(context, container);
        // The view is only styled when the layout contains it; the cast assumes that view is an
        // AdMarqueeView.
        marqueeView = containerView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView) marqueeView).setBorderColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The base class handles the visibility change first, and only then is the marquee view
        // refreshed; marqueeView may be null here.
        super.onVisibilityChanged(isVisible);
        AdViewUtils.refreshView(marqueeView);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in this class, or the matching getter
        // returns null.
        return R.layout.ssdk_native_ad_style_28;
    }

    @Override
    public ImageView getIconView() {
        return containerView.findViewById(R.id.tv_ad_icon);
    }

    @NonNull
    @Override
    public View getActionView() {
        // The same view is returned by getActionTextView, so one button acts as both the click
        // target and the text holder.
        return containerView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getLogoView() {
        // Returning null means this layout has no logo slot.
        return null;
    }

    @Override
    public ImageView getTagView() {
        return containerView.findViewById(R.id.iv_tag);
    }

    @Override
    protected void onReset() {

    }

    @Override
    public TextView getTitleView() {
        return containerView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescView() {
        return containerView.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public TextView getActionTextView() {
        return containerView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return containerView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return containerView.findViewById(R.id.close_btn);
    }
}
