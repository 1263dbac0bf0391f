/*
 * Wraps a single ImageView inside a RevealLayout; every constructor adds it, and BannerBgContainer
 * loads banner backgrounds into it through getImageView.
 */
package com.quaronia.finevideo.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题: BannerBgView
 */

public class BannerBgView extends RevealLayout {
    private ImageView imageView;

    public BannerBgView(Context context) {
        super(context);
        initImageView(context);
    }

    public BannerBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageView(context);

    }

    public BannerBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView(context);

    }

    public void initImageView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view exactly, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackground(null);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
