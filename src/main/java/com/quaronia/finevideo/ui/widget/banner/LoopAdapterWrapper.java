/*
 * Feeds a ViewPager an effectively endless run of ad pages: the count is fixed, and
 * instantiateItem folds each page position back onto the ad list by modulo, so the ads repeat in
 * order. The OnLoadImageViewListener creates and fills each item view. Clicks go to the click
 * listener with the ad's real index and are reported to the analytics helper. Views currently in
 * the pager are kept in a position map that getCachedView reads.
 */
package com.quaronia.finevideo.ui.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.bean.AdInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.OnBannerItemClickListener;
import unnamed.OnLoadImageViewListener;

/**
 * 标题: LoopAdapterWrapper
 *
 */

public class LoopAdapterWrapper extends PagerAdapter {
    private final Context context;
    private final ArrayList<AdInfo> bannerInfos;
    private final OnBannerItemClickListener onItemClickListener;
    private final OnLoadImageViewListener onLoadImageViewListener;
    private boolean animationEnabled;

    /**
     * Keys are pager positions, not ad indexes; an entry is added when a page is instantiated or
     * becomes primary, and it is removed when the page is destroyed.
     */
    private Map<Integer, View> positionViews = new HashMap<>();

    public LoopAdapterWrapper(final Context context,
                              final ArrayList<AdInfo> bannerInfos,
                              OnBannerItemClickListener onBannerItemClickListener,
                              OnLoadImageViewListener onLoadImageViewListener) {
        this.context = context;
        this.bannerInfos = bannerInfos;
        this.onItemClickListener = onBannerItemClickListener;
        this.onLoadImageViewListener = onLoadImageViewListener;
    }

    @Override
    public int getCount() {
        // A fixed count that does not depend on the ad list's size; instantiateItem maps each
        // position back onto the list.
        return 32767;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps getCachedView from returning a view that is no longer in the
        // pager.
        positionViews.remove(position);
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View view) {
        if (onItemClickListener != null) {
            // Passes the ad index along with the whole list, so the listener looks up the ad
            // itself.
            onItemClickListener.onItemClick(position, this.bannerInfos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // Example: with 3 ads, position 7 gives 7 % 3 = 1, the second ad. The list must not be
        // empty, because the modulo divides by its size.
        final int realPosition = position % bannerInfos.size();
        AdInfo bannerInfo = bannerInfos.get(realPosition);
        // Fails with this message, before any view is made, when no image listener was supplied.
        Objects.requireNonNull(this.onLoadImageViewListener, "LoopViewPagerLayout onLoadImageViewListener is not initialize,Be sure to initialize the onLoadImageView");
        View itemView = onLoadImageViewListener.createItemView(this.context, this.animationEnabled);
        ImageView imageView = itemView.findViewById(R.id.iv_loop_banner);
        onLoadImageViewListener.loadImage(imageView, bannerInfo.getPicUrl());
        container.addView(itemView);
        container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // The lambda captures realPosition, so clicks report the ad index rather than the pager
        // position.
        itemView.setOnClickListener(view -> onItemClick(realPosition , view));
        positionViews.put(position, itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the view at the current primary position, so getCachedView returns the page
        // being shown.
        positionViews.put(position, (View) object);
    }

    /**
     * 获取缓存的view
     *
     * @param position viewPage当前position位置
     * @return 缓存的view
     */
    public View getCachedView(int position) {
        return positionViews.get(position);
    }

    /**
     * 设置创建条目视图时是否开启动画
     *
     * @param animationEnabled animationEnabled
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        // Only views created after this call get the new value, because instantiateItem reads it
        // as each item view is built.
        this.animationEnabled = animationEnabled;
    }
}
