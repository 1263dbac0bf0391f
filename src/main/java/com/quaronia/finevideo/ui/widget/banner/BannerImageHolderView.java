/*
 * Binds one AdInfo to a ConvenientBanner page: initView looks up the page's image view, and
 * updateUI loads the ad's picture into it with rounded corners.
 */
package com.quaronia.finevideo.ui.widget.banner;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.bean.AdInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.DensityUtil;
import unnamed.GlideImageLoader;

/**
 * 标题: BannerImageHolderView
 */

public class BannerImageHolderView extends Holder<AdInfo> {
    private ImageView imageView;

    public BannerImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_item_ad_banner);
    }

    @Override
    public void updateUI(AdInfo data) {
        // Loads through the shared GlideImageLoader with two drawable resources and a 5dp radius
        // on all four corners; imageView must already be set by initView.
        GlideImageLoader.instance.loadCenteredRounded(imageView.getContext(), data.getPicUrl(),
                imageView, R.drawable.bg_conner_dialog_shape, R.mipmap.img_placeholder, DensityUtil.dp2px(5), 0, RoundedCornersTransformation.CornerType.ALL);
    }
}
