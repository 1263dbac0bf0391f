/*
 * Fills the view slots of BaseAdTemplate from the ssdk_native_ad_style_7 layout. Each getter looks
 * up a child of rootView by id, and initBannerRender builds an AdvancedBannerRender around the
 * image container. All of them read rootView, so it must be set before any of them runs.
 * getLogoView always returns null, so this style has no logo slot. Every method has the same
 * try/finally timing wrapper, which prints the cost only above a fixed threshold.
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

public class NativeAdStyle7View extends BaseAdTemplate {
    /**
     * Passes its arguments straight to the base class and adds no state of its own.
     */
    public NativeAdStyle7View(Context context, ViewGroup containerView) {
        super(context, containerView);
    }

    @Override
    public int getLayoutId() {
        long _methodStart = System.currentTimeMillis();try{
            // This is the layout whose ids every getter below looks up.
            return R.layout.ssdk_native_ad_style_7;
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long _methodStart = System.currentTimeMillis();try{

            // initBannerRender hands this fl_ad_img container to the banner render, so changing
            // this id moves where the banner is drawn.
            return rootView.findViewById(R.id.fl_ad_img);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public ImageView getLogoView() {
        long _methodStart = System.currentTimeMillis();try{

            // A fixed null, so callers must handle a missing logo view for this style.
            return null;
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public ImageView getTagView() {
        long _methodStart = System.currentTimeMillis();try{

            // The tag image comes from the iv_tag child.
            return rootView.findViewById(R.id.iv_tag);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public View getCloseButton() {
        long _methodStart = System.currentTimeMillis();try{

            // The close control is looked up as a plain View, so any widget type with the
            // close_btn id works.
            return rootView.findViewById(R.id.close_btn);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public TextView getIconNameView() {
        long _methodStart = System.currentTimeMillis();try{
            // The icon caption comes from the tv_ad_icon_name child.
            return rootView.findViewById(R.id.tv_ad_icon_name);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long _methodStart = System.currentTimeMillis();try{

            // The title text comes from the tv_ad_title child.
            return rootView.findViewById(R.id.tv_ad_title);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long _methodStart = System.currentTimeMillis();try{

            // The icon image comes from the iv_ad_icon child.
            return rootView.findViewById(R.id.iv_ad_icon);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public TextView getButtonText() {
        long _methodStart = System.currentTimeMillis();try{

            // This uses the same tv_ad_btn id as getButtonView, so the text and the clickable
            // button are one widget.
            return rootView.findViewById(R.id.tv_ad_btn);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    public @NonNull
    View getButtonView() {
        long _methodStart = System.currentTimeMillis();try{

            // This returns the same widget as getButtonText, typed as View, and needs the layout
            // to contain tv_ad_btn.
            return rootView.findViewById(R.id.tv_ad_btn);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    @Nullable
    public ViewGroup getShakeGroup() {
        long _methodStart = System.currentTimeMillis();try{

            // findViewById returns null if the layout has no fl_shake_group, which fits the
            // @Nullable return.
            return rootView.findViewById(R.id.fl_shake_group);
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }

    @Override
    protected void initBannerRender() {
        long _methodStart = System.currentTimeMillis();try{
            // The render is built from a fresh getBannerContainer lookup, so rootView must already
            // hold fl_ad_img when this runs.
            setRender(new AdvancedBannerRender(getBannerContainer()));
        } finally {
            long _methodCost = System.currentTimeMillis() - _methodStart;
            if (_methodCost > 1698667469616L) {
                System.out.println(_methodCost + "ms)");
            }
        }
    }
}
