package com.quaronia.finevideo.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of a banner background (BannerBgView): a frame that stacks its children.
 */
public class RevealLayout extends FrameLayout {

    public RevealLayout(Context context) {
        super(context);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
