/*
 * A LinearLayout that slides its content vertically between an expanded position at scroll 0 and a
 * collapsed one at scrollRange. A parent feeds drag deltas through scrollWithParent and the
 * release velocity through onFlingVelocity. A fast enough fling or a one-sixth threshold picks the
 * end state, and animateExpand starts an OverScroller that computeScroll steps each frame. The
 * listener hears each scroll position and each expand change, and, after an expansion animation, a
 * settled call.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

/**
 *  Description : 用于协调滑动的容器视图
 * 本控件的滚动范围默认与屏幕宽度一致
 */

public class CoordinatorLinearLayout extends LinearLayout {

    //滚动动画的持续时间
    private static final int ANIMATION_DURATION = 500;
    /**
     * One sixth of the range is the snap threshold used by snapScroll.
     */
    private static final int SNAP_DIVISOR = 6;
    private OverScroller scroller;
    private int minFlingVelocity; //最小的甩动速度
    private boolean expanded;   //是否展开

    /**
     * Starts as the screen width in pixels and can be replaced through scrollWithParent or the
     * setter.
     */
    private int scrollRange; //可滚动的范围
    private OnScrollListener scrollListener;

    public CoordinatorLinearLayout(Context context) {
        this(context,null);
    }

    public CoordinatorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoordinatorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scroller = new OverScroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        scrollRange = context.getResources().getDisplayMetrics().widthPixels;
    }

    //判断位点view是否在范围内
    private boolean isTouchInside(View view, int x, int y) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        return bounds.contains(x, y);
    }


    /**
     * From expanded it stays expanded unless dragged past one sixth; from collapsed it expands
     * once pulled back more than one sixth. With range 1080 the threshold is 180: expanded at y
     * 150 returns to 0, and collapsed at y 850, below 900, expands.
     */
    private void snapScroll(int scrollY) {
        int visibleRange = scrollRange / SNAP_DIVISOR;
        if (this.isExpanded()) {
            if (scrollY < visibleRange) { //滚动不足1/6
                animateExpand(true);  //就展开
            } else {
                animateExpand(false);
            }
        } else {
            if (scrollY < scrollRange - visibleRange) {
                animateExpand(true);
            } else {
                animateExpand(false);
            }
        }
    }

    /**
     * 根据输入的参数移动Y方向
     *
     * @param touchY 手指在屏幕上的落点Y
     * @param dy 两次move事件的Y代表距离
     * @param newScrollRange 新的可滚动范围
     */
    public void scrollWithParent(float touchY, float dy, int newScrollRange) {
        int oldY = getScrollY(); //已经滚动的
        // The cast truncates fractional deltas toward zero.
        int proposedScrollY = (int) (oldY + dy); //本次将要滚动的目标长度

        if (scrollRange != newScrollRange) {
            this.scrollRange = newScrollRange;
        }
        // Clamps the target into the range 0 to newScrollRange.
        if (proposedScrollY <= newScrollRange) {
            if (proposedScrollY < 0) {
                proposedScrollY = 0;
            }
        } else {
            proposedScrollY = newScrollRange;
        }

        // The position moves when touchY is not positive, or when content is already partly
        // scrolled; a positive touchY at scroll 0 leaves it unchanged.
        if (touchY <= 0) {
            setScrollY(proposedScrollY);
        } else if (touchY > 0 && oldY != 0) {
            setScrollY(proposedScrollY);
        }

        if (scrollListener != null) {
            // Reports the resulting position even when it did not change.
            scrollListener.onScrolled(getScrollY());
        }
    }

    public void animateExpand(final boolean isExpand) {
        expanded = isExpand;

        if (scrollListener != null) {
            scrollListener.onExpandChanged(expanded);

            if (expanded) {
                // Settled is reported only for expansion, after the animation's duration.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListener.onExpandSettled();
                    }
                }, ANIMATION_DURATION);
            }
        }

        // Stops any running animation so the new one starts from the current position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        // Distance to the target: expanding goes to 0 and collapsing to scrollRange, so from y 300
        // with range 1080 expand moves -300 and collapse +780.
        int y = isExpand ? -getScrollY() : scrollRange - getScrollY();
        this.scroller.startScroll(0, getScrollY(), 0, y, ANIMATION_DURATION);
        // The invalidation leads to computeScroll, which drives the animation frame by frame.
        postInvalidate();
    }

    /**
     * 根据甩动速度决定展开或收起
     */
    public void onFlingVelocity(int velocityY) {
        int currentY = getScrollY();
        // Already resting at an end, so there is nothing to settle.
        if (currentY == 0 || currentY == scrollRange) {
            return;
        }

        if (Math.abs(velocityY) > minFlingVelocity) {
            // A velocity larger in magnitude than the range in pixels decides directly, positive
            // expanding and negative collapsing; smaller fast flings snap by position like slow
            // ones.
            if (velocityY > scrollRange || velocityY < -scrollRange) {
                animateExpand(velocityY > scrollRange);
            } else {
                snapScroll(currentY);
            }
        } else {
            snapScroll(currentY);
        }
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame applies the current Y and requests another
        // frame.
        if (this.scroller.computeScrollOffset()) {
            setScrollY(scroller.getCurrY());
            postInvalidate();
        }
    }

    //判断是不是展开的
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets the flag only, without animating or notifying the listener.
     */
    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    public int getmScrollRange() {
        return scrollRange;
    }

    public void setmScrollRange(int mScrollRange) {
        this.scrollRange = mScrollRange;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(int y);

        void onExpandChanged(boolean expanded);

        void onExpandSettled();
    }
}
