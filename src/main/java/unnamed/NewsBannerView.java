/*
 * Ad template for a news-style banner layout. It supplies the layout resource and looks up the
 * close button, info, title and banner container views in rootView. It returns null for the icon,
 * ad logo, description and call-to-action views. bindBanner wraps the banner container in an
 * AdvancedBannerRender. Each method records a start time, measures the elapsed milliseconds and
 * prints them only above a fixed constant, without affecting what it returns.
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

public class NewsBannerView extends BaseAdTemplate {

    public NewsBannerView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
       long startTs = System.currentTimeMillis();
        // The getters below look up ids in this layout.
        int ssdk_native_ad_style_14 = R.layout.ssdk_native_ad_style_14;
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return ssdk_native_ad_style_14;
    }

    @Override
    public View getCloseButton() {
       long startTs = System.currentTimeMillis();
        // rootView comes from BaseAdTemplate; each lookup returns null if rootView does not
        // contain the id.
        View view = rootView.findViewById(R.id.close_btn);
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getInfoView() {
       long startTs = System.currentTimeMillis();
        // Declared @NonNull, so rootView must contain news_info when this is called.
        View view = rootView.findViewById(R.id.news_info);
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
       long startTs = System.currentTimeMillis();
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        // This template has no icon view; callers receive null here, and likewise from the logo,
        // description and CTA getters, and must handle it.
        return null;
    }

    @Override
    public ImageView getAdLogoView() {
       long startTs = System.currentTimeMillis();
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
       long startTs = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.news_title);
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getDescView() {
       long startTs = System.currentTimeMillis();
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return null;
    }

    @Override
    public TextView getCtaView() {
       long startTs = System.currentTimeMillis();
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
       long startTs = System.currentTimeMillis();
        ViewGroup view = rootView.findViewById(R.id.news_single_img);
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
        return view;
    }

    @Override
    protected void bindBanner() {
       long startTs = System.currentTimeMillis();
        // getBannerContainer runs a fresh lookup here instead of using a cached view, so the
        // render wraps whatever news_single_img resolves to in rootView at this moment.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469606L) {
            System.out.println(useTs + "ms)");
        }
    }
}
