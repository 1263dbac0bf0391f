/*
 * A CoordinatorLayout behavior that makes its child depend on any AppBarLayout sibling and passes
 * that bar's vertical position, as a non-negative offset, to one listener. CoordinatorLayout calls
 * layoutDependsOn to pick the dependency, then onDependentViewChanged each time the bar moves. The
 * listener is optional and may be set at any time.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 依赖 AppBarLayout 的 layout_behavior，将 AppBarLayout 的偏移量回调给监听者
 */
public class AppBarLayoutScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Single receiver of offsets; while it is null, bar movement is ignored.
     */
    private OffsetListener offsetListener;

    public AppBarLayoutScrollingBehavior() {
    }
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if(offsetListener != null) {
            // getY is negative while the bar scrolls up, so abs turns a position of -120 into an
            // offset of 120.
            offsetListener.onOffsetChanged(Math.abs(dependency.getY()));
        }
        // Defers to the base class, so this behavior reports no change to the child's own
        // position.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Needed so the behavior can be named in a layout attribute and inflated from XML.
     */
    public AppBarLayoutScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public interface OffsetListener{
        void onOffsetChanged(float offset);
    }
    /** 判断我们所关联的View是否是AppBarLayout */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /** 判断我们所要坚挺的滑动方向是否是垂直方向 */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts only nested scrolls that include the vertical axis; a purely horizontal scroll
        // is declined.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
