/*
 * Supplies an interstitial-style native ad layout to BaseAdView: it returns the layout resource id
 * and resolves each ad element (title, description, icons, button, countdown, banner) by id from
 * rootView, a field inherited from BaseAdView. bindData lets the base class bind the ad, then
 * loads the ad image into the banner image view when the layout has one. getButton and
 * getDownloadButton resolve the same id, so they return the same view. Every method times its own
 * work and prints the elapsed milliseconds only when that exceeds a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

/**
 * 插屏结构
 */
public class NativeInteractionAdView extends BaseAdView{

    @Override
    public void bindData(final NativeAdData<?> ad){
        long startTime = System.currentTimeMillis();
        // Base class binding runs before the banner image is bound here.
        super.bindData(ad);
        ImageView bannerImageImg = getBannerImage();
        // findViewById returns null when the inflated layout has no banner_2 view, so image
        // binding is skipped rather than failing.
        if (bannerImageImg != null) {
            new ImageBinder(bannerImageImg).bind(ad);
        }
        long init = System.currentTimeMillis() - startTime;
        // Prints the elapsed time with an "ms)" suffix only when it is greater than the constant;
        // otherwise nothing is printed.
        if (init > 1698667469599L) System.out.println(init + "ms)");
    }

    public NativeInteractionAdView(Context context, ViewGroup mContainer) {
        super(context, mContainer);
    }

    @Override
    public View getCloseButton(){
        long startTime = System.currentTimeMillis();
        // Returns null if the layout has no view with this id.
        View nb = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        // The layout resource id handed to the base class.
        return R.layout.ssdk_interction_style_4;
    }

    @Override
    public ImageView getLittleIcon() {
        long startTime = System.currentTimeMillis();
        ImageView nb = rootView.findViewById(R.id.little_icon);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    /**
     * The non-null contract holds only while the layout contains a view with R.id.btn, since
     * findViewById returns null otherwise.
     */
    @NonNull
    @Override
    public View getButton() {
        long startTime = System.currentTimeMillis();
        View nb = rootView.findViewById(R.id.btn);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public ImageView getBannerImage() {
        long startTime = System.currentTimeMillis();
        ImageView nb = rootView.findViewById(R.id.banner_2);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public TextView getCountdownText() {
        long startTime = System.currentTimeMillis();
        TextView nb = rootView.findViewById(R.id.native_interction_countdown_text);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public ImageView getAdTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView nb = rootView.findViewById(R.id.native_interction_ad_tag);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public TextView getTitleText() {
        long startTime = System.currentTimeMillis();
        TextView nb = rootView.findViewById(R.id.title);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public TextView getDescText() {
        long startTime = System.currentTimeMillis();
        TextView nb = rootView.findViewById(R.id.des);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    public TextView getDownloadButton() {
        long startTime = System.currentTimeMillis();
        // Same id as getButton, so this is the same view, typed here as TextView; a view of
        // another type would throw ClassCastException at this assignment.
        TextView nb = rootView.findViewById(R.id.btn);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }

    @Override
    protected int getAdType() {
        long startTime = System.currentTimeMillis();
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        // Reports the fixed ad type value 1 to the base class.
        return 1;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The generic findViewById result is cast to ViewGroup, so a non-ViewGroup view with this
        // id would throw ClassCastException here.
        ViewGroup nb = rootView.findViewById(R.id.banner_container);
        long init = System.currentTimeMillis() - startTime;
        if (init > 1698667469599L) System.out.println(init + "ms)");
        return nb;
    }



}
