/*
 * Serves as a pull-to-refresh header for SmartRefreshLayout: the constructor inflates a layout
 * holding a loading image and a status text, and the refresh layout then drives it through the
 * RefreshHeader callbacks. onStateChanged swaps the text and image visibility as the pull moves
 * between the pull, release and refreshing states. onStartAnimator starts the frame animation when
 * refreshing begins, and onFinish hides the image and stops the animation.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class VideoListHeader extends LinearLayout implements RefreshHeader {
    private ImageView loadingImage;

    private TextView statusText;
    /**
     * Taken from the loading image's drawable, so the layout must give that image an
     * animation-list drawable, or the cast in the constructor fails.
     */
    private AnimationDrawable loadingAnimation;


    public VideoListHeader(Context context) {
        this(context, null);
    }

    public VideoListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own params are dropped; addView below
        // passes -1, -1 (MATCH_PARENT) so it fills this header.
        View view = inflater.inflate(R.layout.layout_video_list_header, null);
        loadingImage = (ImageView) view.findViewById(R.id.iv_header_loading);
        statusText = (TextView) view.findViewById(R.id.tv_header_loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        addView(view, -1, -1);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingImage.setVisibility(View.GONE);
        loadingAnimation.stop();
        // The returned value is the delay in milliseconds the refresh layout waits before closing
        // the header.
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these three states change the views; any other state leaves the image and text as
        // they were. Refreshing shows the image, but its animation is started in onStartAnimator.
        switch (newState) {
            case PullDownToRefresh:
                loadingImage.setVisibility(View.GONE);
                statusText.setText(R.string.text_refresh_pull);
                break;
            case ReleaseToRefresh:
                loadingImage.setVisibility(View.GONE);
                statusText.setText(R.string.text_refresh_release);
                break;
            case Refreshing:
                loadingImage.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_refreshing);
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves down with the content as it is pulled.
        return SpinnerStyle.Translate;
    }
}
