// Stand-in for BasePopup 3.x's BasePopupWindow: shows the content view centred over a dimmed full-screen mask in
// its own window (an android.app.Dialog tied to the host activity), with outside-tap and back-key dismissal,
// show/dismiss animations and the before-show/before-dismiss/dismiss callbacks.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupWindow {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    /** The library's default mask colour. */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#8f000000");
    private static final long FADE_DURATION = 300L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private MaskLayout rootLayout;
    private View maskView;
    private Dialog dialog;

    private boolean popupFadeEnable = true;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    /**
     * The priority is only kept here and given back by getPriority, and nothing reads it, while
     * the library uses it to decide which of several popups lies on top.
     */
    private Priority priority = Priority.NORMAL;
    private boolean dismissing = false;

    private final LifecycleEventObserver hostObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // A popup does not outlive its activity: it goes away at once, without animation.
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                finishDismiss();
            }
        }
    };

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // ---- content ----

    /** Inflates a layout inside a full-screen frame so its own layout params are kept. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        FrameLayout parent = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return view;
    }

    /** Sets the content and calls onViewCreated with it straight away. */
    public void setContentView(View view) {
        if (view == null) {
            return;
        }
        this.contentView = view;
        onViewCreated(view);
    }

    public View getContentView() {
        return contentView;
    }

    public void onViewCreated(View contentView) {
    }

    // ---- settings ----

    /** Whether the dimmed mask fades in and out. */
    public BasePopupWindow setPopupFadeEnable(boolean enable) {
        this.popupFadeEnable = enable;
        return this;
    }

    /** Whether a tap outside the content closes the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether the back key closes the popup; either way the key goes no further than the popup. */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setPriority(Priority priority) {
        this.priority = priority == null ? Priority.NORMAL : priority;
        return this;
    }

    public Priority getPriority() {
        return priority;
    }

    // ---- animations ----

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    // ---- show ----

    public boolean onBeforeShow() {
        return true;
    }

    /** Shows the content centred over the host activity; onBeforeShow may veto it. */
    public void showPopupWindow() {
        if (contentView == null || isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!onBeforeShow()) {
            return;
        }
        dismissing = false;
        if (dialog == null) {
            buildDialog(activity != null ? activity : context);
        }
        if (contentView.getParent() != rootLayout) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            rootLayout.addView(contentView, contentLayoutParams(contentView.getLayoutParams()));
        }
        dialog.show();
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
        }
        if (popupFadeEnable) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION);
            maskView.startAnimation(fadeIn);
        }
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    private void buildDialog(Context host) {
        rootLayout = new MaskLayout(host);
        maskView = new View(host);
        // The mask always takes the default colour in this stub; the library lets
        // setBackgroundColor change it.
        maskView.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        rootLayout.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back key and outside taps are handled here, so they go through dismiss() like any other close.
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && backPressEnable) {
                dismiss();
            }
            return true;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private static FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams lp;
        if (source instanceof ViewGroup.MarginLayoutParams) {
            lp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) source);
        } else if (source != null) {
            lp = new FrameLayout.LayoutParams(source);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Content is always centred in this stub, whereas the library places the popup by its
        // setPopupGravity setting and, when one is given, an anchor view.
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    // ---- dismiss ----

    public boolean onBeforeDismiss() {
        return true;
    }

    /** Plays the dismiss animation, then closes; onBeforeDismiss may veto it. */
    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        if (!onBeforeDismiss()) {
            return;
        }
        dismissing = true;
        long delay = 0L;
        Animation dismissAnimation = onCreateDismissAnimation();
        if (dismissAnimation != null && contentView != null) {
            contentView.startAnimation(dismissAnimation);
            delay = Math.max(delay, dismissAnimation.getDuration());
        }
        if (popupFadeEnable && maskView != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(FADE_DURATION);
            fadeOut.setFillAfter(true);
            maskView.startAnimation(fadeOut);
            delay = Math.max(delay, FADE_DURATION);
        }
        if (delay > 0) {
            handler.postDelayed(this::finishDismiss, delay);
        } else {
            finishDismiss();
        }
    }

    private void finishDismiss() {
        handler.removeCallbacksAndMessages(null);
        boolean wasShowing = isShowing();
        dismissing = false;
        if (contentView != null) {
            contentView.clearAnimation();
        }
        if (maskView != null) {
            maskView.clearAnimation();
        }
        Activity activity = findActivity(context);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(hostObserver);
        }
        if (wasShowing) {
            dialog.dismiss();
            onDismiss();
        }
    }

    /** Called once the popup is gone. */
    public void onDismiss() {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Full-screen frame: a tap that starts and ends outside the content closes the popup when allowed. */
    private final class MaskLayout extends FrameLayout {
        private boolean downOutside;

        MaskLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downOutside = isOutsideContent(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (downOutside && isOutsideContent(event) && outSideDismiss) {
                        dismiss();
                    }
                    downOutside = false;
                    return true;
                default:
                    return true;
            }
        }

        private boolean isOutsideContent(MotionEvent event) {
            if (contentView == null) {
                return true;
            }
            Rect rect = new Rect();
            contentView.getHitRect(rect);
            return !rect.contains((int) event.getX(), (int) event.getY());
        }
    }
}
