/*
 * Fills the BaseAdTemplate hooks for a banner ad laid out with ssdk_native_ad_style_21. Only the
 * title, the default button (also used as the action view) and the banner container are looked up
 * in rootView. The label, main image, close button, icon and description hooks return null.
 * setupRender wraps the banner container in an AdvancedBannerRender, so it reads rootView and must
 * run after that view exists. Each hook times itself and prints the elapsed milliseconds only past
 * a fixed constant.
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

public class BannerAdView2 extends BaseAdTemplate {

    @Override
    protected void setupRender() {
        long l1 = System.currentTimeMillis();
        // getBannerContainer calls rootView.findViewById, so a null rootView here throws
        // NullPointerException. A layout without news_single_img gives the render a null
        // container.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
    }

    public BannerAdView2(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getAdLabelView() {
        long l1 = System.currentTimeMillis();
        // Nothing is assigned, so null is returned. The main image, close button, icon and
        // description getters behave the same way.
        View ret=null;


        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public int getLayoutId() {
        long l1 = System.currentTimeMillis();
        int ret=-1;


        ret= R.layout.ssdk_native_ad_style_21;
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public ImageView getMainImageView() {
        long l1 = System.currentTimeMillis();
        ImageView ret=null;


        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @NonNull
    @Override
    public View getActionView() {
        long l1 = System.currentTimeMillis();
        View ret=null;


        // Delegates to getDefaultButton, so the action view and the default button are the same
        // default_btn TextView.
        ret= getDefaultButton();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public ImageView getCloseButton() {
        long l1 = System.currentTimeMillis();
        ImageView ret=null;


        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public ImageView getIconView() {
        long l1 = System.currentTimeMillis();
        ImageView ret=null;


        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public TextView getDescriptionView() {
        long l1 = System.currentTimeMillis();
        TextView ret=null;


        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public TextView getTitleView() {
        long l1 = System.currentTimeMillis();
        TextView ret=null;


        // findViewById returns null when the layout has no view with this ID. Its generic result
        // is cast to TextView, so a view of another type there throws ClassCastException.
        ret= rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }
    @Override
    public TextView getDefaultButton() {
        long l1 = System.currentTimeMillis();
        TextView ret=null;


        ret= rootView.findViewById(R.id.default_btn);
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long l1 = System.currentTimeMillis();
        ViewGroup ret=null;


        // setupRender depends on this lookup, and a view with this ID that is not a ViewGroup
        // would fail the implicit cast.
        ret= rootView.findViewById(R.id.news_single_img);
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469610L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

}
