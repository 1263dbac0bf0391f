package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.AdView;
import unnamed.NativeAdData;

/**
 * Base of the native ad styles: inflates the style's layout (getLayoutId) for the host container and, in bindAd,
 * draws the ad into it: the title, the description and the button text into the style's text views, the icon into
 * its icon view, the main image through the banner render the style sets, the view added to the host; then the
 * view is registered with the ad, so its show and its clicks (on the style's action view) reach the ad's listener.
 * <p>
 * The styles name their views under several getters (one style's "subtitle" is another's "description"); each
 * getter below is one of those names and answers null where a style has no such view. The inflated root is
 * likewise reached under the field names the styles use (rootView, adView, container, containerView,
 * bannerContainer).
 */
public abstract class BaseAdStyle implements AdView {
    protected final Context context;
    /** The host the ad view is added to. */
    protected final ViewGroup parentContainer;
    protected final ViewGroup rootView;
    protected final ViewGroup adView;
    protected final ViewGroup container;
    protected final ViewGroup containerView;
    protected final ViewGroup bannerContainer;

    private AdvancedBannerRender bannerRender;
    private NativeAdData<?> adData;

    public BaseAdStyle(Context context, ViewGroup parentContainer) {
        this.context = context;
        this.parentContainer = parentContainer;
        // Inflated against the host for its layout params but not attached; bindAd adds the root
        // to the host.
        View inflated = LayoutInflater.from(context).inflate(getLayoutId(), parentContainer, false);
        ViewGroup root;
        if (inflated instanceof ViewGroup) {
            root = (ViewGroup) inflated;
        } else {
            root = new FrameLayout(context);
            root.addView(inflated);
        }
        // All five names hold the same object; a style may use any of them.
        this.rootView = root;
        this.adView = root;
        this.container = root;
        this.containerView = root;
        this.bannerContainer = root;
        // Each detach recycles and resets the style, including a detach followed by a later
        // re-attach. Attaching does nothing in the base.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onVisibilityChanged(false);
            }
        });
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    public void setRender(AdvancedBannerRender bannerRender) {
        setBannerRender(bannerRender);
    }

    @Override
    public void bindAd(NativeAdData<?> adData) {
        // The ad is stored even when null; binding null then leaves the views as they were.
        this.adData = adData;
        if (adData == null) {
            return;
        }
        // the style sets its banner render under one of these names
        bindAdView();
        setupRender();
        renderBanner();
        initBannerRender();
        bindBanner();
        renderContent();

        // Only the first non-null view of each group gets the text; a style answering both
        // getTitleView and getHeadlineView fills only the title view.
        setText(firstNonNull(getTitleView(), getTitleText(), getHeadlineView()), adData.getTitle());
        setText(getIconNameView(), adData.getTitle());
        // The info, button and cta views count only when they are TextViews.
        setText(firstNonNull(getSubtitleView(), getSubTitleView(), getDescriptionView(), getDescView(), getDescText(),
                asText(getInfoView())), adData.getDescription());
        setText(firstNonNull(getCtaButton(), getDefaultButton(), getButtonText(), getActionTextView(),
                getCallToActionView(), getDownloadButton(), asText(getButtonView()), asText(getCtaView())),
                adData.getButtonText());
        loadImage(firstNonNull(getIconView(), getLittleIcon()), adData.getIconUrl());
        loadImage(firstNonNull(getImageView(), getMainImageView(), getCoverView()), adData.getImageUrl());
        // The base always hides these, whatever the ad carries.
        hide(getDiscountTagView());
        hide(getShakeContainer());
        hide(getShakeGroup());
        if (bannerRender != null) {
            bannerRender.render(adData);
        }

        // The root is added only once. A root that already has a parent, even another one, stays
        // there.
        if (parentContainer != null && rootView.getParent() == null) {
            parentContainer.addView(rootView);
        }
        // getCtaView and getButtonView serve both as button text targets and as the click view.
        View clickView = firstNonNull(getActionView(), getClickView(), getButton(), getCtaView(), getButtonView());
        // Registered last, after the texts, images and banner are set and the root is in the host.
        adData.registerView(rootView, clickView);
    }

    /** The ad view is shown (true) or taken away (false); a style that is taken away lets go of what it holds. */
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            onRecycle();
            onReset();
        }
    }

    // ---- hooks ----

    protected void bindAdView() {
    }

    protected void setupRender() {
    }

    protected void renderBanner() {
    }

    protected void initBannerRender() {
    }

    protected void bindBanner() {
    }

    protected void renderContent() {
    }

    protected void onRecycle() {
    }

    protected void onReset() {
    }

    protected int getAdType() {
        return 0;
    }

    // ---- the style's views ----

    public ViewGroup getBannerContainer() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    /** The close control; by default the close button. */
    public View getCloseView() {
        return getCloseButton();
    }

    public View getActionView() {
        return null;
    }

    public View getClickView() {
        return null;
    }

    public View getButton() {
        return null;
    }

    public View getButtonView() {
        return null;
    }

    public View getCtaView() {
        return null;
    }

    public View getAdLabelView() {
        return null;
    }

    public View getInfoView() {
        return null;
    }

    public View getContainerView() {
        // Unlike the other getters, this one answers the root rather than null.
        return rootView;
    }

    public View getAdContentView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getTitleText() {
        return null;
    }

    public TextView getHeadlineView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getDescText() {
        return null;
    }

    public TextView getCtaButton() {
        return null;
    }

    public TextView getDefaultButton() {
        return null;
    }

    public TextView getButtonText() {
        return null;
    }

    public TextView getActionTextView() {
        return null;
    }

    public TextView getCallToActionView() {
        return null;
    }

    public TextView getDownloadButton() {
        return null;
    }

    public TextView getIconNameView() {
        return null;
    }

    public TextView getCountdownText() {
        return null;
    }

    protected TextView getDiscountTagView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getLittleIcon() {
        return null;
    }

    public ImageView getAdTagView() {
        return null;
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getAdTagImage() {
        return null;
    }

    public ImageView getAdChoicesIcon() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getAdLogoView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public ImageView getMainImageView() {
        return null;
    }

    public ImageView getCoverView() {
        return null;
    }

    public ImageView getBannerImage() {
        return null;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    @Nullable
    public ViewGroup getShakeGroup() {
        return null;
    }

    // ---- helpers ----

    @SafeVarargs
    private static <V extends View> V firstNonNull(V... views) {
        for (V view : views) {
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static TextView asText(View view) {
        return view instanceof TextView ? (TextView) view : null;
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void loadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // Hidden without a URL, shown again with one, so a reused view comes back after an ad that
        // had no image.
        if (url == null || url.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(view).load(url).into(view);
    }
}
