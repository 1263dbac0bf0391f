// Stand-in for BannerViewPager 3.x's BannerViewPager: a ViewPager2 showing the adapter's pages, optionally with
// the neighbour pages peeking in at a smaller scale (page style 8 = multi-page scale), turning to the next page
// every 3 s while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Unlike the library, it draws no page indicator and does not loop endlessly: after the last page
 * the timer jumps back to the first page without scrolling, and the 3 s interval and the side
 * reveal are fixed.
 */
public class BannerViewPager<T> extends RelativeLayout implements LifecycleEventObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public static final int PAGE_STYLE_NORMAL = 0;
    public static final int PAGE_STYLE_MULTI_PAGE = 1 << 1;
    public static final int PAGE_STYLE_MULTI_PAGE_OVERLAP = 1 << 2;
    public static final int PAGE_STYLE_MULTI_PAGE_SCALE = 1 << 3;

    private static final long INTERVAL = 3000L;

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private boolean smoothScrollOnClick = true;
    private int pageStyle = PAGE_STYLE_NORMAL;
    private float pageScale = 0.85f;
    private boolean autoPlay = true;
    private boolean playing = false;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % adapter.getItemCount();
                // next is 0 only on wrap-around. With 3 pages, 2 goes to 0 with no animation,
                // where the library's looping banner would keep scrolling forward.
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            startLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stopLoop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stopLoop();
            source.getLifecycle().removeObserver(this);
        }
    }

    /** pageStyle: one of the PAGE_STYLE_* values; pageScale: the size of the side pages for the scale style. */
    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    /** Takes any banner adapter, so it can be set through a raw-typed BannerViewPager field (view bindings). */
    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = (BaseBannerAdapter<T>) adapter;
    }

    public BaseBannerAdapter<?> getAdapter() {
        return adapter;
    }

    /** A tap on a page: a side page is scrolled to (smoothly when smoothScroll), then the listener is told. */
    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener, boolean smoothScroll) {
        this.onPageClickListener = listener;
        this.smoothScrollOnClick = smoothScroll;
        return this;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Sets the banner up with the adapter's current list. */
    public void create() {
        create(adapter == null ? null : adapter.getData());
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(data == null ? null : new java.util.ArrayList<>(data));
        adapter.setPageClickListener((clickedView, position) -> {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(position, smoothScrollOnClick);
            }
            if (onPageClickListener != null) {
                onPageClickListener.onPageClick(clickedView, position);
            }
        });
        applyPageStyle();
        viewPager.setAdapter(adapter);
        startLoop();
    }

    /** Shows a new list from the first page. */
    public void refreshData(List<T> list) {
        if (adapter == null) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            create(list);
            return;
        }
        adapter.setData(list == null ? null : new java.util.ArrayList<>(list));
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        stopLoop();
        startLoop();
    }

    private void applyPageStyle() {
        if (pageStyle == PAGE_STYLE_NORMAL) {
            return;
        }
        int reveal = Math.round(20 * getResources().getDisplayMetrics().density);
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(reveal * 2, 0, reveal * 2, 0);
            recyclerView.setClipToPadding(false);
        }
        viewPager.setOffscreenPageLimit(1);
        // PAGE_STYLE_MULTI_PAGE_OVERLAP gets only the padding here, with no overlapping
        // transformer. Both side-page styles use a fixed 20 dp reveal on each side, which the
        // library lets callers set.
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            final float minScale = pageScale;
            viewPager.setPageTransformer((page, position) -> {
                float offset = Math.min(1f, Math.abs(position));
                float scale = 1f - (1f - minScale) * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
    }

    private void startLoop() {
        if (autoPlay && !playing && adapter != null && adapter.getItemCount() > 1) {
            playing = true;
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
