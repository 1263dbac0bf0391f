/*
 * A load-more footer for SmartRefreshLayout that shows one status line, switching between a
 * no-more-data text and a loading text. The constructor inflates layout_video_list_footer, takes
 * its TextView and starts on the no-more-data text. setNoMoreData swaps the text, and onFinish
 * returns 300 ms as the delay before the footer closes.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class VideoListFooter extends InternalAbstract implements RefreshFooter {

    private TextView statusText;

    public VideoListFooter(Context context) {
        // Both shorter constructors lead to the three-argument one, where the view is built.
        this(context, null);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            statusText.setText(R.string.text_nomore_data);
        } else {
            statusText.setText(R.string.text_footer_loading);
        }
        return false;
    }

    public VideoListFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null parent drops the XML root's layout params, so addView supplies
        // them. -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_list_footer, null);
        statusText = view.findViewById(R.id.tv_video_list_footer);
        statusText.setText(R.string.text_nomore_data);
        addView(view, -1, -2);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 300;//延迟300立即关闭加载Footer
    }
}
