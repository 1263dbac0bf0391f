/*
 * Renders one ad's main image into the container it is given, replacing whatever that container
 * held each time render is called. The corner radius fixed at construction chooses between a plain
 * Glide load and one with center-crop plus rounded corners.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import unnamed.NativeAdData;

/**
 * Draws a native ad's main image into the template's banner container, with rounded corners when a radius is
 * given. An ad without an image leaves the container hidden.
 */
public class AdvancedBannerRender {
    private final ViewGroup bannerContainer;
    /**
     * In pixels, as Glide's RoundedCorners takes it; 0 or below means square corners.
     */
    private final int cornerRadius;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, 0);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cornerRadius) {
        this.bannerContainer = bannerContainer;
        this.cornerRadius = cornerRadius;
    }

    public void render(NativeAdData<?> adData) {
        if (bannerContainer == null) {
            return;
        }
        // Cleared first so that repeated render calls on the same container never stack images,
        // and an ad without an image leaves the container empty.
        bannerContainer.removeAllViews();
        String url = adData != null ? adData.getImageUrl() : null;
        if (url == null || url.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(bannerContainer.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        bannerContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (cornerRadius > 0) {
            // CenterCrop goes before RoundedCorners so that the corners are rounded on the cropped
            // bitmap, matching what the view shows.
            Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(cornerRadius)).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
