/*
 * A RecyclerView that scrolls itself by a fixed step about every 16 ms until stopped, pausing
 * while a finger is down and resuming on release. Two flags share the state: started records that
 * the caller wants polling, and running records whether the task may keep reposting. The task
 * checks both flags before each step and reposts itself. Detaching from the window clears running
 * but leaves started as it was.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
  
    private boolean started;  // 外部是否调用了 start
    private boolean running;  // 轮询任务是否在运行
    /**
     * Roughly one frame at 60 Hz between steps.
     */
    private static final long POLL_DELAY_MS = 16;
    private static final int DEFAULT_SCROLL_STEP = 2;

    /**
     * Pixels per step on each axis; with the default 2 and a 16 ms delay, content moves about 125
     * px per second.
     */
    private int scrollStepX = DEFAULT_SCROLL_STEP;
    private int scrollStepY = DEFAULT_SCROLL_STEP;
  
    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
  
    public void start() {
        // 防止 scrollTask 的重复 post
        if (running) {
            stop();
        }
        started = true;
        running = true;
        postDelayed(scrollTask, POLL_DELAY_MS);
    }
  
    public void stop() {
        // Clears both flags, so a later touch-up does not resume polling.
        started = false;
        running = false;
        removeCallbacks(scrollTask);
    }
  
    /**
     * Takes effect on the next step; a zero holds that axis still and a negative value scrolls it
     * the other way.
     */
    public void setScrollStep(int scrollPixelX, int scrollPixelY) {
        this.scrollStepX = scrollPixelX;
        this.scrollStepY = scrollPixelY;
    }
    /**
     * One shared runnable, so postDelayed and removeCallbacks always refer to the same instance.
     */
    ScrollTask scrollTask = new ScrollTask(this);

    private class ScrollTask implements Runnable {
        /**
         * Holds the view weakly so a queued post does not by itself keep the view reachable.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public ScrollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.running && view.started) {
                // Scrolls one step and schedules the next run, forming the loop that ends once
                // either flag is cleared.
                view.scrollBy(scrollStepX, scrollStepY);
                view.postDelayed(view.scrollTask, POLL_DELAY_MS); // delay
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaves started set, so polling can resume only through start() or a later touch-up.
        running = false;
        removeCallbacks(scrollTask);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press pauses polling without clearing started, so the matching release can
                // resume it.
                if (running) {
                    running = false;
                    removeCallbacks(scrollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Resumes only while started: start() was called and stop() has not been since.
                if (started) {
                    start();
                }
                break;
        }
        // Always passes the event on, so normal dragging and flinging still work.
        return super.onTouchEvent(ev);
    }
}
