/*
 * Static helpers that read and change the screen, display density, full-screen flags, orientation
 * and screenshots, mostly through the application context held in AppContext.instance. The density
 * methods write directly into the DisplayMetrics of both the activity and the application.
 * applyDesignDensity scales density to a design width or height, and applySystemDensity copies the
 * system values back, so one reverses the other. isDensityChanged reports whether the application
 * metrics currently differ from the system ones.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quaronia.finevideo.AppContext;

import io.reactivex.functions.Consumer;

/**
 * 屏幕相关工具类
 */
public final class ScreenUtils {

    /**
     * Throwing here also stops creation through reflection, not just from outside the class.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取屏幕宽度
     *
     * @return 设备屏幕宽度
     */
    public static int getScreenWidth() {
        // getRealSize includes system decorations such as the navigation bar and follows the
        // current rotation, so this width swaps with getScreenHeight when the device turns.
        WindowManager windowManager = (WindowManager) AppContext.instance
                .getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        return outPoint.x;
    }

    /**
     * 使用系统的密度替代APP的密度
     *
     * @param activity The activity.
     */
    public static void applySystemDensity(final Activity activity) {
        // Restores the activity and application metrics to the system values, undoing
        // setDesignWidth or setDesignHeight. After it, isDensityChanged returns false.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics app = AppContext.instance.getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        activityDisplayMetrics.density = system.density;
        activityDisplayMetrics.scaledDensity = system.scaledDensity;
        activityDisplayMetrics.densityDpi = system.densityDpi;

        app.density = system.density;
        app.scaledDensity = system.scaledDensity;
        app.densityDpi = system.densityDpi;
    }

    /**
     * The system setting is in milliseconds. When it is missing the exception is printed and the
     * fixed fallback below is returned, so callers should treat a negative result as unknown.
     */
    public static int getScreenOffTimeout() {
        try {
            return Settings.System.getInt(AppContext.instance.getContentResolver(), 
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -123;
    }


    /**
     * 是否锁屏或者息屏
     */
    public static boolean isKeyguardLocked() {
        // True while the keyguard is showing, which is the locked or screen-off case the doc
        // comment means.
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.instance.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 获取屏幕高度
     *
     * @return 设备屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContext.instance
                .getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        return outPoint.y;
    }

    /**
     * 设置designPx和APP当前展示值的比例来改变屏幕值的展示
     *
     * @param activity    The activity.
     * @param designPx    the design size.
     * @param isVertical  {@code true}: 宽度一致<br>{@code false}: 高度一致
     */
    private static void applyDesignDensity(final Activity activity, final int designPx, final boolean isVertical) {
        // Worked example with a vertical design: widthPixels 1080 and designPx 360 give density
        // 3.0. With a system scaledDensity/density ratio of 1.15 the scaledDensity is 3.45, and
        // densityDpi is 160 times 3.0, which is 480. designPx must be positive, since zero makes
        // the float division infinite.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();

        DisplayMetrics app = AppContext.instance.getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        if (isVertical) {
            activityDisplayMetrics.density = activityDisplayMetrics.widthPixels / (float) designPx;
        } else {
            activityDisplayMetrics.density = activityDisplayMetrics.heightPixels / (float) designPx;
        }

        // Multiplying by the system ratio keeps the user's font-scale setting while the base
        // density changes.
        activityDisplayMetrics.scaledDensity = activityDisplayMetrics.density *
                (system.scaledDensity / system.density);
        activityDisplayMetrics.densityDpi = (int) (160 * activityDisplayMetrics.density);

        // The application metrics are set too, so views inflated through the application context
        // use the same scale as the activity.
        app.density = activityDisplayMetrics.density;
        app.scaledDensity = activityDisplayMetrics.scaledDensity;
        app.densityDpi = activityDisplayMetrics.densityDpi;
    }

    /**
     * 切换全屏
     *
     * @param activity The activity.
     */
    public static void toggleFullScreen(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        final int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Only FLAG_FULLSCREEN decides the state, but both flags are cleared or set together.
        // Toggling after setFullScreen therefore clears LAYOUT_NO_LIMITS as well, even though
        // setFullScreen never set it.
        if ((window.getAttributes().flags & fullScreenFlag) == fullScreenFlag) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | 
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | 
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 判断Density是否改变
     *
     * @return {@code true}:改变<br>{@code false}:没有改变
     */
    public static boolean isDensityChanged() {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics app = AppContext.instance.getResources().getDisplayMetrics();
        // Compares only the system and application metrics. A change made to just the activity
        // metrics is not detected.
        return system.density != app.density;
    }

    /**
     * 获取带或者不带statusBar的屏幕截图
     *
     * @param activity       The activity.
     * @param isDeleteStatusBar {@code true}: 不带状态栏<br>{@code false}: 带状态栏
     * @return the bitmap of screen
     */
    public static Bitmap captureScreen(@NonNull final Activity activity, boolean isDeleteStatusBar) {
        // Uses the view drawing cache. The crop size comes from getMetrics on the default display,
        // which may exclude the navigation bar, so the result can be smaller than the decor view.
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.setWillNotCacheDrawing(false);
        Bitmap bmp = decorView.getDrawingCache();
        // getDrawingCache returns null when the cache cannot be built, for example before the view
        // has been laid out, and callers then get null.
        if (bmp == null) return null;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Bitmap ret;
        if (isDeleteStatusBar) {
            Resources resources = activity.getResources();
            // The status bar height comes from the framework dimen resource. If the identifier
            // lookup gives 0, getDimensionPixelSize throws Resources.NotFoundException.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId);
            // Skips the top statusBarHeight rows. With a 2340-pixel display height and a 72-pixel
            // bar, the copy starts at y 72 and is 2268 pixels tall.
            ret = Bitmap.createBitmap(
                    bmp,
                    0,
                    statusBarHeight,
                    dm.widthPixels,
                    dm.heightPixels - statusBarHeight
            );
        } else {
            ret = Bitmap.createBitmap(bmp, 0, 0, dm.widthPixels, dm.heightPixels);
        }
        // The copy is made before the cache is released, so the bitmap returned does not depend on
        // the drawing cache staying alive.
        decorView.destroyDrawingCache();
        return ret;
    }

    /**
     * 获取全屏截图
     *
     * @param activity The activity.
     * @return the bitmap of full screen
     */
    public static Bitmap captureFullScreen(@NonNull final Activity activity) {
        return captureScreen(activity, false);
    }

    /**
     * 获取屏幕旋转角度
     *
     * @param activity The activity.
     * @return the rotation of screen
     */
    public static int getRotationDegrees(@NonNull final Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Maps Surface rotation constants to degrees. ROTATION_0 and any other value give 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 获取屏幕密度
     *
     * @return 屏幕密度
     */
    public static float getDensity() {
        // Reads system resources, so the value stays the same after setDesignWidth or
        // setDesignHeight change the application metrics. getDensityDpi below reads the same
        // source.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕密度Dpi
     *
     * @return 屏幕密度Dpi
     */
    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * 是否全屏
     *
     * @param activity The activity.
     * @return {@code true}: 全屏<br>{@code false}: 不是全屏
     */
    public static boolean isFullScreen(@NonNull final Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 获取当前是否横屏
     *
     * @return {@code true}: 横屏<br> {@code false}: 非横屏
     */
    public static boolean isLandscape() {
        // Uses the application configuration, so an undefined orientation makes both isLandscape
        // and isPortrait return false.
        return AppContext.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取当前是否竖屏
     *
     * @return {@code true}: 竖屏<br> {@code false}: 非竖屏
     */
    public static boolean isPortrait() {
        return AppContext.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置设计的屏幕宽度(该方法将修改屏幕密度)
     *
     * @param activity       The activity.
     * @param designWidthInPx the size of design in pixels.
     */
    public static void setDesignWidth(final Activity activity, final int designWidthInPx) {
        // Keeps the design width equal to the activity's current widthPixels. setDesignHeight
        // below does the same with height.
        applyDesignDensity(activity, designWidthInPx, true);
    }

    /**
     * 设置设计的屏幕高度(该方法将修改屏幕密度)
     *
     * @param activity        The activity.
     * @param designHeightInPx the size of design in pixels.
     */
    public static void setDesignHeight(final Activity activity, final int designHeightInPx) {
        applyDesignDensity(activity, designHeightInPx, false);
    }


    /**
     * 设置全屏
     *
     * @param activity The activity.
     */
    public static void setFullScreen(@NonNull final Activity activity) {
        // Adds only FLAG_FULLSCREEN, unlike toggleFullScreen, and exitFullScreen below clears only
        // that flag too.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     *
     * @param activity The activity.
     */
    public static void exitFullScreen(@NonNull final Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置横屏
     *
     * @param activity The activity.
     */
    public static void setLandscape(@NonNull final Activity activity) {
        // Fixes the activity's requested orientation, which can trigger a configuration change and
        // recreate the activity if it is not already landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 设置竖屏
     *
     * @param activity The activity.
     */
    public static void setPortrait(@NonNull final Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 判断是否是平板
     *
     * @return {@code true}: 平板<br>{@code false}: 手机
     */
    public static boolean isTablet() {
        // The masked size classes are ordered from small through xlarge, so the >= test counts
        // both large and xlarge screens as tablets.
        return (AppContext.instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int[] getLocationOnScreen(final View targetView) {
        // A new array is made on each call and holds x at index 0 and y at index 1, in screen
        // coordinates.
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        return location;
    }

    public static void observeViewTop(View view, Consumer<Integer> consumer) {
        // The listener runs on every global layout until the view's top is non-zero. If the top
        // stays 0 the consumer is never called and the listener stays registered.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getTop() != 0) {
                    try {
                        // RxJava Consumer.accept declares Exception, so the try is needed. A
                        // failure is only printed.
                        consumer.accept(view.getTop());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removal comes after the try, so the listener is removed even if the consumer
                    // threw, and the consumer runs at most once.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
