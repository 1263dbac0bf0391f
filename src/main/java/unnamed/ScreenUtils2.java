/*
 * Static Android screen helpers: dp/px conversion from the display density, screen and status bar
 * sizes, immersive full-screen window flags, and notch detection. hasNotch tries several probes in
 * order and stops at the first positive one: the platform DisplayCutout API, a system property
 * read by reflection, vendor classes loaded by reflection, and a package-manager system feature.
 * The reflective probes swallow their errors and report false or 0. getContentHeightDp ties these
 * together: it sets full-screen flags, takes the real display height, and subtracts the status bar
 * height only when a notch is found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述:  屏幕相关工具
 */
public class ScreenUtils2 {

    public static int pxToDp(Context context, float dimen) {
        
// A density of zero or less is treated as 1 so the division cannot blow up; the added 0.5 rounds
// before truncation. Example: 300 px at density 2.75 gives 109.09 + 0.5, which truncates to 109.
final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dimen / (scale <= 0 ? 1 : scale)) + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        
return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        
// Uses the same density guard as pxToDp.
final float scale = context.getResources().getDisplayMetrics().density;
        return context.getResources().getDisplayMetrics().widthPixels / (scale <= 0 ? 1 : scale) + 0.5f;
    }


    // 将 KLLK/kllk 替换为 OPPO/oppo，无可替换内容时返回空串
    public static String normalizeBrand(String brand) {
        
if (TextUtils.isEmpty(brand)) {
            return "";
        }
        String result = "";
        // The uppercase token is checked first, so a string holding both forms has only its
        // uppercase occurrences replaced.
        if (brand.contains("KLLK")) {
            result = brand.replace("KLLK", "OPPO");
        } else if (brand.contains("kllk")) {
            result = brand.replace("kllk", "oppo");
        }
        return result;
    }

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        
float statusbarHeight = 0f;
        Resources resources = context.getApplicationContext().getResources();
        // Looks up the framework dimension by name; getIdentifier returns 0 when no such resource
        // exists, and the height then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusbarHeight;
    }

    public static float getContentHeightDp(Activity activity) {
        
// Changes the activity's window as a side effect before measuring.
setFullscreenFlags(activity);
        // The real height includes system bar areas.
        int heightPixels = getRealScreenHeight(activity);
        float contentHeightDp;
        
if (hasNotch(activity)) {
            int contentHeight;
            // Example: a real height of 2340 px minus an 80 px status bar gives 2260 px, which at
            // density 3 is 753.33 + 0.5, truncated to 753 dp.
            contentHeight = heightPixels - (int) getStatusBarHeight(activity);
            contentHeightDp = pxToDp(activity, contentHeight);
        } else {
            contentHeightDp = pxToDp(activity, heightPixels);
        }
        return contentHeightDp;
    }


    /**
     * 给窗口设置沉浸式全屏显示标志，并设置导航栏半透明。
     */
    public static void setFullscreenFlags(Activity activity) {
        
if (activity == null) {
            return;
        }

        try {
            int flags = 0;
            // Hides the navigation bar and lays content out behind both system bars; IMMERSIVE
            // keeps the bars hidden until the user swipes them back.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            // setSystemUiVisibility replaces the decor view's earlier visibility flags rather than
            // adding to them.
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasDisplayCutout(Activity activity) {
        
// The DisplayCutout API exists only from API 28.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets is null before the decor view is attached, and the method
                // then reports no cutout.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                return displayCutout != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also the result below API 28 or after an exception.
        return false;
    }

    /**
     * 获取屏幕真实尺寸。
     *
     * @return 含有两个数据的数组，0=宽度(像素点px)，1=高度(像素点px)。没有获取成功将返回{0，0}。
     */
    public static int[] getRealScreenSize(Context context) {
        
int[] size = new int[]{0, 0};
        if (context == null) {
            return size;
        }

        // The window service's default display.
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        
// getRealMetrics includes system decoration areas, unlike the resource DisplayMetrics used by
// getScreenWidth and getScreenHeight.
display.getRealMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;

        return size;
    }

    public static int getSystemPropertyInt(String property, Activity activity) {
        
int value = 0;
        // On systems where isMiui is false the property is never read, so the result is 0.
        if (isMiui()) {
            // 小米手机
            try {
                final ClassLoader cLoader = activity.getClassLoader();
                // android.os.SystemProperties is not public API, so it is reached by reflection;
                // getInt is static, and the receiver passed to invoke is ignored.
                final Class<?> SystemProperties = cLoader.loadClass("android.os.SystemProperties");
                final Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                // A default of 0 is passed, so a missing property yields 0, as does any reflection
                // failure caught below.
                value = (Integer) (getInt.invoke(SystemProperties, new String(property), new Integer(0)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        
DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isFeatureSupported(Context context) {
        
boolean ret = false;
        try {
            ClassLoader cLoader = context.getClassLoader();
            Class<?> cls = cLoader.loadClass("android.util.FtFeature");
            Method getInt = cls.getMethod("isFeatureSupport", int.class);
            // The literal argument equals FEATURE_NOTCH_SUPPORT. Any Throwable, including a
            // missing class on other devices or a null return that fails unboxing, leaves the
            // result false.
            ret = (Boolean) (getInt.invoke(cls, 0x00000020));
        } catch (ClassNotFoundException e) {
            
        } catch (NoSuchMethodException e) {
            
        } catch (Exception e) {
            
        } catch (Throwable e) {
            
        }
        return ret;
    }

    public static int dpToPx(Context context, float dpValue) {
        
final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up, with no density guard. Example: 16 dp at density 2.75 gives 44.0 + 0.5,
        // truncated to 44 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean hasHeteromorphismFeature(Context context) {
        
String hasHeteromorphismCodes = "com.kllk.feature.screen.heteromorphism";
        // normalizeBrand replaces the lowercase token in this feature name before the query;
        // hasSystemFeature returns false for a feature the device does not declare.
        String formatCodes = normalizeBrand(hasHeteromorphismCodes);
        return context.getPackageManager().hasSystemFeature(formatCodes);
    }

    public static boolean hasNotch(Activity activity) {
        
boolean result = false;
        // The else-if chain evaluates the probes in order and runs no later probe once one is
        // positive.
        if (hasDisplayCutout(activity)) {
            result = true;
        } else if (getSystemPropertyInt("ro.miui.notch", activity) == 1) {
            result = true;
        } else if (isHuaweiNotch(activity)) {
            result = true;
        } else if (hasHeteromorphismFeature(activity)) {
            result = true;
        } else if (isFeatureSupported(activity)) {
            result = true;
        }
        return result;
    }

    public static final int FEATURE_ROUNDED_CORNER = 0x00000008;

    /**
     * 返回该手机是否是MIUI
     */
    public static boolean isMiui() {
        
try {
            // Detection rests only on whether this class can be loaded; any Exception means false.
            Class.forName("miui.os.Build");
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    public static final int FEATURE_NOTCH_SUPPORT = 0x00000020;

    /**
     * 获取实际屏幕高度(px)
     */
    public static int getRealScreenHeight(Context context) {
        
Display defaultDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        
// Includes the navigation and status bar areas.
defaultDisplay.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 设置View宽高
     */
    public static void setViewSize(View view, int width, int height) {
        
// Only FrameLayout, RelativeLayout and LinearLayout parents are handled; a view with another
// parent, or with no parent, keeps its size.
if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
            view.requestLayout();
        }
    }

    /**
     * 华为手机 刘海屏判断
     */
    public static boolean isHuaweiNotch(Context context) {
        
boolean ret = false;
        try {
            ClassLoader cLoader = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any Throwable, such as the class being absent, leaves the result false.
            ret = (Boolean) (get.invoke(HwNotchSizeUtil));
        } catch (ClassNotFoundException e) {
            
        } catch (NoSuchMethodException e) {
            
        } catch (Exception e) {
            
        } catch (Throwable e) {
            
        }
        return ret;
    }

    /**
     * 从父布局移除View
     */
    public static void removeFromParent(View view) {
        
// A null view, or a parent that is not a ViewGroup, is left alone.
if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) viewParent;
                group.removeView(view);
            }
        }
    }

    /**
     * 获取带状态栏的屏幕高度
     */
    public static int getScreenHeightWithStatusBar(Context context) {
        
return (int) (getScreenHeight(context) + getStatusBarHeight(context));
    }
}
