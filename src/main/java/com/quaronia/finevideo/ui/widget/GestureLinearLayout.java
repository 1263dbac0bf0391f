/*
 * A LinearLayout that passes its touch events to a GestureDetector and reports each large enough
 * vertical scroll step to an optional listener as DIRECTION_UP or DIRECTION_DOWN.
 * onInterceptTouchEvent feeds every event it sees to the detector, including gestures that start
 * on a child. onTouchEvent feeds the rest, but only when the layout handles the gesture itself,
 * and skips DOWN so it is not counted twice. The detector is built in the three-argument
 * constructor, which the two-argument one calls. That constructor also makes the layout clickable.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class GestureLinearLayout extends LinearLayout {
    public static final int DIRECTION_DOWN = 0;
    public static final int DIRECTION_UP = 1;
    /**
     * Pixel thresholds compared against a single scroll step's distance, not a running total since
     * the finger went down.
     */
    public static final int SWIPE_THRESHOLD = 20;
    public static final int NEGATIVE_SWIPE_THRESHOLD = -20;

    private GestureDetector gestureDetector;
    private OnSwipeDownListener swipeListener;

    public GestureLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The default intercept result is returned, so children keep getting events while the
        // detector only watches.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN already reached the detector in onInterceptTouchEvent; later events only arrive here
        // when this layout itself holds the gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * detector is created from it.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (swipeListener != null) {
                // distanceY is the previous y minus the current y. A move from y=100 to y=125
                // gives -25 and reports DIRECTION_UP, a move to y=75 gives 25 and reports
                // DIRECTION_DOWN, and any step within 20 px reports nothing.
                if (distanceY < NEGATIVE_SWIPE_THRESHOLD) {
                    swipeListener.onSwipe(DIRECTION_UP);
                } else if (distanceY > SWIPE_THRESHOLD) {
                    swipeListener.onSwipe(DIRECTION_DOWN);
                }
            }
            // Both call sites ignore the detector's return value, so this result does not change
            // how events are dispatched.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    public GestureLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes super.onTouchEvent claim the DOWN event, so the layout keeps
        // receiving the later events of a gesture no child consumed.
        setClickable(true);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setOnSwipeDownListener(OnSwipeDownListener listener) {
        this.swipeListener = listener;
    }


    /**
     * Called once per qualifying scroll step, so one long drag can fire it many times.
     */
    public interface OnSwipeDownListener {
        void onSwipe(int direction);
    }
}
