/*
 * Stacks one background view per banner entry, each loading its image through Glide, and returns
 * the live list of those views through getBannerBgViews.
 */
package com.quaronia.finevideo.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class BannerBgContainer extends RelativeLayout {

    private List<BannerBgView> bannerViews = new ArrayList<>();

    public BannerBgContainer(Context context) {
        super(context);
    }

    public BannerBgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BannerBgContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void loadBackgrounds(Context context, List<Object> bgUrlList) {
        // Clearing both the list and the children first makes a repeated call replace the previous
        // set instead of adding to it.
        bannerViews.clear();
        removeAllViews();
        // One LayoutParams instance is shared by every child: full width and 160dp tall, with
        // -20dp side margins, so each image runs 20dp past both edges of the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dp2px(160));
        layoutParams.leftMargin = -DensityUtil.dp2px(20);
        layoutParams.rightMargin = -DensityUtil.dp2px(20);
        for (Object url : bgUrlList) {
            BannerBgView bannerBgView = new BannerBgView(context);
            bannerBgView.setLayoutParams(layoutParams);
            Glide.with(context).load(url).into(bannerBgView.getImageView());
            bannerViews.add(bannerBgView);
            addView(bannerBgView);
        }
        // The first entry ends up on top; an empty list leaves the container empty.
        if (!bannerViews.isEmpty()) {
            bannerViews.get(0).bringToFront();
        }
    }

    public List<BannerBgView> getBannerBgViews() {
        // Returns the internal list itself, so a caller's changes alter the container's record of
        // its views.
        return bannerViews;
    }
}
