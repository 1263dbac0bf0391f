// Stand-in for the Pangle drama content SDK (DPSdk)'s DPDramaDetailConfig: options of the drama detail widget.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPDramaDetailConfig {
    final String mode;
    boolean hideLeftTopTips;
    View.OnClickListener leftTopClickListener;
    boolean hideMore;
    IDPDramaListener listener;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    /** Hides the top-left tips; the listener is told when the top-left back button is pressed. */
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener listener) {
        this.hideLeftTopTips = hide;
        this.leftTopClickListener = listener;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        this.hideMore = hide;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
