/*
 * Static helpers for Android views: null-tolerant setters for visibility, size, margins, text,
 * backgrounds and click state, conversions between dp, sp and pixels, screen metrics with two
 * cached values, text truncation with a trailing ellipsis, and toast display. The size and margin
 * setters share the NO_CHANGE sentinel, meaning keep the current value. Every toast entry point
 * ends in the private showToast, which reposts itself to the main looper when called off it. It
 * then offers the toast to the static interceptor, then to a ToastHost context, and only then
 * shows a plain Toast.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * view 相关工具方法集合。
 */
@Deprecated
public final class ViewUtils {
  /**
   * 省略号字符
   */
  public static final char ELLIPSIS = '\u2026';
  /**
   * Negative, and distinct from MATCH_PARENT (-1) and WRAP_CONTENT (-2), so it cannot be confused
   * with a real layout size.
   */
  public static final int NO_CHANGE = -3;
  /**
   * 计算提示框宽度时额外增加的宽度，单位dp
   */
  private static final int SCREEN_MARGIN_DP = 20;
  /**
   * 提示框宽度占屏幕宽度的比例（万分比）
   */
  private static final int WIDTH_RATIO_PER_10K = 1375;
  /**
   * Denominator for WIDTH_RATIO_PER_10K, giving a toast width share of 1375/10000 of the screen
   * width.
   */
  private static final int RATIO_DENOMINATOR = 10000;
  /**
   * Example: 12.0f stays 12, 12.3f becomes 13, and 12.0005f stays 12 because the sum 12.9995 is
   * still below 13.
   */
  private static final float ROUND_UP_EPSILON = 0.999f; // 用于向上取整，随这个值大小的提高，向上取整的比例增高，0.999是一个较为保守的值
  private static final float ROUND_HALF = 0.5f;
  private static final int MAX_ALPHA = 0xff;
  /**
   * Multiplying alpha by this places it in bits 24-31, e.g. 0x80 * 0x01000000 = 0x80000000.
   */
  private static final int ALPHA_SHIFT_UNIT = 0x01 << 24;
  /**
   * Keeps the red, green and blue bytes and drops any alpha already present in the input.
   */
  private static final int RGB_MASK = 0x00ffffff;
  public static final boolean ENABLED = true;
  /**
   * 用于临时存储一个省略后的字符串和其占用的像素
   */
  public static TruncatedText sharedTruncation = new TruncatedText();
  /**
   * -1 means not yet read; getDensityDpi fills it once and then returns it, ignoring the context
   * passed on later calls.
   */
  private static int densityDpiCache = -1;
  /**
   * Set through setToastInterceptor; while null, toasts go straight to the ToastHost or platform
   * path.
   */
  private static ToastInterceptor toastInterceptor;
  /**
   * Stays empty until getScreenSize sees positive width and height; after that the first value is
   * returned even if the display size later changes, e.g. on rotation.
   */
  private static String screenSizeCache = "";

  private ViewUtils() {
  }

  /**
   * 当count超过了一万后，按照x.x万格式显示
   */
  public static String formatCount(int count) {
    String divide = "";
    // Only counts strictly above 10000 are scaled; 10000 itself falls through to plain digits.
    if (count > 10000) {
      divide = String.format(Locale.getDefault(),
        "%.1f", 1.0d * count / 10000);
      // Drops a trailing ".0": 20000 formats as "2.0" and becomes "2万", while 12345 gives "1.2万".
      if ('0' == divide.charAt(divide.length() - 1)) {
        divide = divide.substring(0, divide.length() - 2);
      }
      return divide + "万";
    }
    // valueOf is a static String method, so the empty receiver plays no part; negatives are
    // returned as their digits too.
    return divide.valueOf(count);
  }

  /**
   * 将view从window tree中移除
   */
  public static void detachView(final View view) {
    if (view == null) {
      return;
    }

    // Don't operate on a detach view
    if (view.getParent() == null) {
      return;
    }

    final ViewParent parent = view.getParent();
    // Only a ViewGroup parent can remove a child; any other ViewParent leaves the view attached.
    if (!(parent instanceof ViewGroup)) {
      return;
    }

    final ViewGroup viewGroup = (ViewGroup) parent;

    // detach the view
    try {
      // Exceptions from removeView are logged and swallowed, so the caller gets no signal whether
      // detaching worked.
      viewGroup.removeView(view);
    } catch (Exception e) {
      Logger3.logException(e);
    }
  }

  /**
   * 显示一个长时间的Toast
   *
   * @param textId  要显示的text的资源ID
   */
  public static void showLongToast(Context context, int type, int textId) {
    // 预先判断
    if (context == null) {
      return;
    }
    String text = context.getString(textId);
    if (StringUtils3.isNullOrEmpty(text)) {
      return;
    }

    // LENGTH_LONG makes showToast use ToastHost.showLongToast when the context is a ToastHost.
    showToast(context, type, text, Toast.LENGTH_LONG, Gravity.CENTER);
  }

  /**
   * 设置某个view的上边距，单位dip
   */
  public static void setMarginDip(View view, float marginDip) {
    if (view == null) {
      return;
    }

    // applyDimension returns a float that is truncated, not rounded: 1.5dp at density 1.5 gives
    // 2.25, stored as 2.
    final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      marginDip, view.getContext().getResources().getDisplayMetrics());
    // Only the top margin changes; the other three sides pass NO_CHANGE so applyMargins keeps
    // them.
    setMargins(view, NO_CHANGE, margin, NO_CHANGE, NO_CHANGE);
  }

  /**
   * 设置某个activity变成全屏状态
   */
  public static void setFullscreen(Activity activity, boolean enable) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    /*
     * Phone portrait:  1
     * Phone landscape: 0
     */
    activity.setRequestedOrientation(enable ? 0 : 1);

    // Entering fullscreen forces landscape; leaving forces portrait rather than restoring the
    // orientation in use before.
    if (enable) {
      activity.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  /**
   * 检查是否在主线程执行，否则记录错误
   */
  public static void assertMainThread() {
    if (isMainThread()) {
      return;
    }
    // Only logs; the caller keeps running on the current thread.
    Logger3.logError("not in UI thread");
  }

  /**
   * 获得显示时候最合适的宽度
   */
  public static int getToastMaxWidth(Context context) {
    // Integer arithmetic: a 1080 px wide screen at density 3 gives 1080*1375/10000 = 148, plus
    // dpToPx(20) = 60.5 cast to 60, so 208.
    return (int) (context.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO_PER_10K / RATIO_DENOMINATOR)
      + ((int) dpToPx(context, SCREEN_MARGIN_DP));
  }

  /**
   * 获取状态栏高度
   */
  public static int getStatusBarHeight(Context context) {
    if (context == null) {
      return 0;
    }
    // Looks up the platform's status_bar_height dimension by name at runtime; an identifier of 0
    // means it was not found, so 0 is returned.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return context.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  /**
   * 设置view的可显示状态
   *
   * @param visibility -- eg: {@link View#INVISIBLE}
   */
  public static void setVisibilitySafe(View view, int visibility) {
    if (view == null) {
      return;
    }
    // Skips the call when the visibility is unchanged, and ignores any value other than VISIBLE,
    // INVISIBLE or GONE.
    if ((view.getVisibility() != visibility) && (isValidVisibility(visibility))) {
      view.setVisibility(visibility);
    }
  }

  /**
   * 设置view宽高
   *
   * @param view         - 待设置对象
   * @param widthInPixel - 宽。 {@link #NO_CHANGE}表示保留原值，否则用指定值替换
   * @param heightPixel  - 高
   */
  public static void setViewSize(View view, int widthInPixel, int heightPixel) {
    if (view == null) {
      return;
    }
    final ViewGroup.LayoutParams pa = view.getLayoutParams();
    // Compares against the raw arguments; only values other than NO_CHANGE are copied in, then
    // setLayoutParams triggers a new layout.
    if (pa != null && (pa.width != widthInPixel || pa.height != heightPixel)) {
      if (widthInPixel != NO_CHANGE) {
        pa.width = widthInPixel;
      }
      if (heightPixel != NO_CHANGE) {
        pa.height = heightPixel;
      }
      view.setLayoutParams(pa);
    }
  }

  public static boolean cancelAnimation(View view) {
    // Returns true only when an animation was attached and has now been cleared, so callers learn
    // whether anything was stopped.
    if (view != null && view.getAnimation() != null) {
      view.clearAnimation();
      return true;
    }
    return false;
  }

  /**
   * 获取屏幕像素大小  "W*H"
   */
  public static String getScreenSize(Context context) {
    // A null context returns the current, empty cache without storing anything.
    if (StringUtils3.isNullOrEmpty(screenSizeCache)) {
      if (context == null) {
        return screenSizeCache;
      }

      int w = getScreenWidth(context);
      int h = getScreenHeight(context);
      // A zero dimension leaves the cache empty so a later call retries; 1080 by 2340 is stored as
      // "1080*2340".
      if (w > 0 && h > 0) {
        screenSizeCache = w + "*" + h;
      }
    }
    return screenSizeCache;
  }

  public static int getScreenHeight(Context context) {
    if (context == null) {
      return 0;
    }

    DisplayMetrics padMetrics = context.getResources().getDisplayMetrics();
    return padMetrics != null ? padMetrics.heightPixels : 0;
  }

  public static int getScreenWidth(Context context) {
    if (context == null) {
      return 0;
    }

    DisplayMetrics padMetrics = context.getResources().getDisplayMetrics();
    return padMetrics != null ? padMetrics.widthPixels : 0;
  }

  /**
   * 将text尽可能地按照width大小进行省略
   * 如果返回的值为空字符串且宽度为0，那么表示width装不下ellipsis
   *
   * @param text     待省略的字符串
   * @param width    可显示的宽度(注意：包括末尾的ellipsis)
   * @param paint    计算的时候用到的画笔
   * @param ellipsis 末尾省略号所占的宽度
   * @param result   承载返回值
   */
  public static void ellipsizeText(String text, int width, Paint paint, int ellipsis, TruncatedText result) {
    // 判断width是否能够容纳下ellipsis，不能的话，直接返回空字符串
    if ((width <= ellipsis) || StringUtils3.isNullOrEmpty(text)) {
      result.text = "";
      result.width = 0;
      return;
    }

    // 检测整串text的大小，若width比整串text宽，直接返回
    int textWidth = roundUp(paint.measureText(text));
    if (textWidth <= width) {
      result.text = text;
      result.width = textWidth;
      return;
    }

    // 开始折断text
    StringBuilder sb = new StringBuilder();
    // breakText measures forward and counts the leading characters that fit in the space left
    // after the ellipsis; width 100 with ellipsis 12 leaves 88 px.
    int count = paint.breakText(text, 0, text.length(), true, width - ellipsis, null);
    // If not one character fits before the ellipsis, the result is the same empty, zero-width
    // value as the early exit.
    if (count < 1) {
      result.text = "";
      result.width = 0;
      return;
    }
    result.text = sb.append(text.substring(0, count)).append(ELLIPSIS).toString();
    // The reported width is the full budget, not the measured width of the truncated text plus the
    // ellipsis.
    result.width = width;
  }

  /**
   * 把背景drawable设置到view上，并保持上下左右 padding 不被drawable背景覆盖掉
   *
   * @param backgroundView view
   * @param backgroundDra  bg
   */
  public static void setBackgroundDrawableKeepPadding(final View backgroundView,
                                                     final Drawable backgroundDra) {
    if (backgroundView == null) {
      return;
    }

    // Padding is read before setting the background because a drawable with its own padding
    // replaces the view's padding; restoring it afterwards keeps the original insets.
    final int l = backgroundView.getPaddingLeft(), r = backgroundView.getPaddingRight();
    final int t = backgroundView.getPaddingTop(), b = backgroundView.getPaddingBottom();
    backgroundView.setBackgroundDrawable(backgroundDra);
    backgroundView.setPadding(l, t, r, b);
  }

  /**
   * 如果传入一个小于等于0的值，则忽略
   * <p/>
   * 如果前后设置值相等，不会重复set
   */
  @SuppressLint("NewApi")
  public static void setMaxLinesCompat(TextView textView, int maxLine) {
    if (textView == null || maxLine <= 0) {
      return;
    }

    //  如果前后设置值相等，不会重复set
    final int oldMaxLine = textView.getMaxLines();
    if (oldMaxLine == maxLine) {
      return;
    }

    // setMaxLines must come after setSingleLine, because setSingleLine(false) resets the maximum
    // line count.
    textView.setSingleLine(maxLine == 1);
    textView.setMaxLines(maxLine);
  }

  /**
   * 按屏幕宽度的比例计算宽度
   *
   * @param percentage 如传入0.5f，则为取一半
   */
  public static int getWidthPercent(Context context, float percentage) {
    DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

    if (outMetrics == null) {
      return 0;
    }

    // Truncates toward zero: 1080 px at 0.33f gives 356.
    return (int) (outMetrics.widthPixels * percentage);
  }

  /**
   * 设置view的最小高度
   */
  @SuppressLint("NewApi")
  public static void setMinHeight(View view, int minimumHeight) {
    if (view == null) {
      return;
    }

    // Skipping an equal value avoids a needless layout request.
    if (view.getMinimumHeight() == minimumHeight) {
      return;
    }
    view.setMinimumHeight(minimumHeight);
  }

  /**
   * 获取childView 在 ancestorView 坐标系中的 x 和 y 坐标(左上角为坐标原点).
   *
   * @return [x, y]，取整之后的结果, 若入参无效或者child不是ancestor的childView返回null
   */
  public static int[] getOffsetInAncestor(View childView, View ancestorView) {
    if ((childView == null) || (ancestorView == null)) {
      Logger3.logError("invalid params: child:" + childView + ",ancestor:" + ancestorView);
      return null;
    }

    int[] offset = new int[2];
    float x = 0f;
    float y = 0f;
    // Starts from the child's position in its parent and walks up, adding each intermediate
    // parent's position minus its scroll; the ancestor's own position and scroll are never
    // applied.
    x += childView.getLeft();
    y += childView.getTop();
    boolean match = false;
    ViewParent parent = childView.getParent();
    while (parent instanceof View) {
      final View vp = (View) parent;
      if (parent == ancestorView) {
        match = true;
        break;
      } else {
        // An intermediate parent's scroll shifts its content, so it is subtracted before that
        // parent's own offset is added.
        x -= vp.getScrollX();
        y -= vp.getScrollY();
      }
      x += vp.getLeft();
      y += vp.getTop();

      parent = vp.getParent();
    }

    // Reaching a non-View parent, such as the window root, without meeting ancestorView means it
    // is not an ancestor.
    if (!match) {
      Logger3.logError("ancestorView:" + ancestorView + " is not the ancestor of child : " + childView);
      return null;
    }

    // Adding 0.5 before the cast rounds positive values to nearest: 10.6 becomes 11 and 10.4
    // becomes 10.
    offset[0] = (int) (x + ROUND_HALF);
    offset[1] = (int) (y + ROUND_HALF);
    return offset;
  }

  /**
   * 获得目标View在父组件中的ChildIndex。
   *
   * @return 父组件中的位置，无法获取时返回-1
   */
  public static int getChildIndex(View view) {
    if ((view == null) || (view.getParent() == null)) {
      return -1;
    }

    final ViewParent parent = view.getParent();
    if (parent instanceof ViewGroup) {
      return ((ViewGroup) parent).indexOfChild(view);
    } else {
      return -1;
    }
  }

  /**
   * 设置一个 View 的 margin
   */
  private static void applyMargins(View view, ViewGroup.MarginLayoutParams margins,
                                   final int leftMargin, final int topMargin, final int rightMargin,
                                   final int bottomMargin) {
    if (view == null || margins == null) {
      return;
    }

    // Exits without a layout pass only when all four arguments equal the current margins.
    if ((margins.leftMargin == leftMargin)
      && (margins.topMargin == topMargin)
      && (margins.rightMargin == rightMargin)
      && (margins.bottomMargin == bottomMargin)) {
      return;
    }

    if (leftMargin != NO_CHANGE) {
      margins.leftMargin = leftMargin;
    }
    if (topMargin != NO_CHANGE) {
      margins.topMargin = topMargin;
    }
    if (rightMargin != NO_CHANGE) {
      margins.rightMargin = rightMargin;
    }
    if (bottomMargin != NO_CHANGE) {
      margins.bottomMargin = bottomMargin;
    }
    // setLayoutParams is needed so the parent lays the view out again with the new margins.
    view.setLayoutParams(margins);
  }

  /**
   * 更新view的LayoutParams中的宽高（不调用setLayoutParams），传入Integer.MIN_VALUE表示保留原值
   */
  public static void updateLayoutSize(View view, int width, int height) {
    // Unlike setViewSize, the keep-value sentinel here is Integer.MIN_VALUE, and view must be
    // non-null.
    final ViewGroup.LayoutParams pa = view.getLayoutParams();

    if (pa == null) {
      return;
    }
    // Because setLayoutParams is not called, the new size takes effect only when something else
    // requests layout.
    if (width != Integer.MIN_VALUE) {
      pa.width = width;
    }
    if (height != Integer.MIN_VALUE) {
      pa.height = height;
    }
  }

  /**
   * 如果text为空，则隐藏view，否则设置内容
   */
  public static void setTextOrHide(TextView textView, CharSequence text) {
    if (textView == null) {
      return;
    }

    // Empty covers both null and zero-length text; the view becomes GONE and keeps its old text.
    if (TextUtils.isEmpty(text)) {
      setVisibilitySafe(textView, View.GONE);
    } else {
      setVisibilitySafe(textView, View.VISIBLE);
      textView.setText(text);
    }
  }

  /**
   * 设置 margins
   *
   * @param leftMargin   单位 像素,忽略参数则传入 {@link ViewUtils#NO_CHANGE}
   * @param topMargin    单位 像素,忽略参数则传入 {@link ViewUtils#NO_CHANGE}
   * @param rightMargin  单位 像素,忽略参数则传入 {@link ViewUtils#NO_CHANGE}
   * @param bottomMargin 单位 像素,忽略参数则传入 {@link ViewUtils#NO_CHANGE}
   */
  public static void setMargins(View view, final int leftMargin, final int topMargin, final int rightMargin, final int bottomMargin) {
    if (view == null) {
      return;
    }

    final ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params == null) {
      return;
    }

    // Layout params without margin support are left untouched, with no error.
    if (params instanceof ViewGroup.MarginLayoutParams) {
      applyMargins(view, (ViewGroup.MarginLayoutParams) params, leftMargin, topMargin, rightMargin,
        bottomMargin);
    }
  }

  /**
   * setText if not empty
   */
  public static void setTextIfNotEmpty(TextView view, CharSequence text) {
    if (view == null) {
      return;
    }
    // Null or empty text keeps the current text instead of clearing it.
    if (!TextUtils.isEmpty(text)) {
      view.setText(text);
    }
  }

  /**
   * 把背景color设置到view上，并保持上下左右 padding 不被color背景覆盖掉
   */
  public static void setBackgroundColorKeepPadding(View view, Resources res, int colorId) {
    if (view == null) {
      return;
    }
    final int l = view.getPaddingLeft(), r = view.getPaddingRight();
    final int t = view.getPaddingTop(), b = view.getPaddingBottom();
    // Saves and restores padding around the background change, as setBackgroundDrawableKeepPadding
    // does.
    view.setBackgroundColor(res.getColor(colorId));
    view.setPadding(l, t, r, b);
  }

  /**
   * 显示Toast，不在主线程时切换到主线程执行；
   * 优先交给拦截器处理，其次交给 {@link ToastHost} 处理
   */
  private static void showToast(final Context context, final int type, final String text, final int duration,
                                final int gravity) {
    if (context == null || StringUtils3.isNullOrEmpty(text)) {
      return;
    }

    // Off the main thread, the same call is reposted to the main looper and rerun there, so the
    // interceptor and toast creation below always run on the main thread.
    if (!isMainThread()) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          showToast(context, type, text, duration, gravity);
        }
      });
      return;
    }

    // Read once into a local so a concurrent setToastInterceptor cannot swap it between the null
    // check and the call.
    final ToastInterceptor interceptor = toastInterceptor;
    // An interceptor returning true consumes the toast; false falls through to the normal paths.
    if (interceptor != null && interceptor.interceptToast(context, type, text, duration, gravity)) {
      return;
    }

    if (context instanceof ToastHost) {
      // LENGTH_LONG goes to showLongToast without gravity; any other duration goes to showToast
      // with gravity, LENGTH_SHORT being translated to 2000.
      if (duration == Toast.LENGTH_LONG) {
        ((ToastHost) context).showLongToast(type, text);
      } else {
        ((ToastHost) context).showToast(type, text, duration == Toast.LENGTH_SHORT ? 2000 : duration, gravity);
      }
    } else {
      // Platform toasts use the given gravity with zero offsets; any exception is logged, not
      // thrown.
      try {
        Toast toast = Toast.makeText(context, text, duration);
        if (toast != null) {
          toast.setGravity(gravity, 0, 0);
          toast.show();
        }
      } catch (Exception e) {
        Logger3.logException(e);
      }
    }
  }

  /**
   * 获取屏幕的densityDpi，首次获取后缓存
   */
  public static int getDensityDpi(Context context) {
    // Caches the value from the first non-null context; a null context before that returns -1.
    if (densityDpiCache == -1 && context != null) {
      densityDpiCache = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }
    return densityDpiCache;
  }

  /**
   * 把背景资源设置到view上，并保持上下左右 padding 不被背景覆盖掉
   */
  public static void setBackgroundResourceKeepPadding(View view, int resId) {
    if (view == null) {
      return;
    }
    final int l = view.getPaddingLeft(), r = view.getPaddingRight();
    final int t = view.getPaddingTop(), b = view.getPaddingBottom();
    // Padding is saved before and restored after the resource background is applied, as in the
    // other KeepPadding helpers.
    view.setBackgroundResource(resId);
    view.setPadding(l, t, r, b);
  }

  /**
   * 设置view是否可点击，不可点击时同时移除点击监听
   */
  public static void setClickListener(boolean clickable, View view, View.OnClickListener listener) {
    if (view == null) {
      return;
    }
    // setClickable must follow setOnClickListener, which makes the view clickable as a side effect
    // and would otherwise undo the false case.
    if (clickable) {
      view.setOnClickListener(listener);
      view.setClickable(true);
    } else {
      view.setOnClickListener(null);
      view.setClickable(false);
    }
  }

  /**
   * 计算target相对于reference在window中的位置，结果写入location
   *
   * @param center 为true时返回target中心点的位置
   */
  public static void getRelativeLocationInWindow(View reference, View target, int[] location, boolean center) {
    if (reference == null || target == null || location == null || location.length < 2) {
      return;
    }

    // The same array is reused: the reference position is copied out before the target's position
    // overwrites it.
    reference.getLocationInWindow(location);
    final int refX = location[0];
    final int refY = location[1];
    target.getLocationInWindow(location);
    int x = location[0] - refX;
    int y = location[1] - refY;
    // Integer division: a target 101 px wide adds 50 to x.
    if (center) {
      x += target.getWidth() / 2;
      y += target.getHeight() / 2;
    }
    location[0] = x;
    location[1] = y;
  }

  /**
   * The type argument receives the value of Toast.LENGTH_SHORT as well.
   */
  public static void showShortToast(Context context, String text) {
    showToastWithType(context, Toast.LENGTH_SHORT, text);
  }

  /**
   * 显示一个短时间的Toast
   *
   * @param type    Toast 类型
   */
  public static void showToastWithType(Context context, int type, String text) {
    showToast(context, type, text, Toast.LENGTH_SHORT, Gravity.CENTER);
  }

  /**
   * 显示一个特定格式的Toast消息
   *
   * @param gravity 对齐方式
   */
  public static void showToastWithGravity(Context context, String text, int gravity) {
    showToast(context, Toast.LENGTH_SHORT, text, Toast.LENGTH_SHORT, gravity);
  }

  /**
   * 前端显示
   *
   * @param view a {@link android.view.View}  object
   * @return a boolean
   */
  public static boolean isVisible(View view) {
    if (view == null) {
      return false;
    }
    // Checks only this view's own flag, not its parents or whether it is attached or on screen.
    return view.getVisibility() == View.VISIBLE;
  }

  /**
   * 调整view的点击区域，各参数分别加到点击区域对应的边上
   */
  public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
    // Posted so the hit rect is read after layout; values are added to each edge as given, so -10,
    // -10, 10, 10 grows every side by 10 px.
    view.post(new Runnable() {
      @Override
      public void run() {
        Rect r = new Rect();
        view.getHitRect(r);
        r.top += top;
        r.bottom += bottom;
        r.left += left;
        r.right += right;
        TouchDelegate touchDelegate = new TouchDelegate(r, view);
        // A parent holds one TouchDelegate, so this replaces any delegate set earlier for a
        // sibling.
        if (View.class.isInstance(view.getParent())) {
          ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
      }
    });
  }

  /**
   * 将float向上取整到下一个整数(round up)
   */
  public static int roundUp(float num) {
    return (int) (num + ROUND_UP_EPSILON);
  }

  /**
   * 显示一个特定格式的Toast消息，方法参数为字符串资源。
   *
   * @param context  当前 Activity 上下文
   * @param resId    字符串资源 Id
   * @param Gravity  Toast 的位置
   */
  public static void showToastResWithGravity(Context context, int resId, int Gravity) {
    // getString runs before showToast's null check, so context must be non-null here.
    showToastWithGravity(context, context.getString(resId), Gravity);
  }

  /**
   * 显示一个短时间的Toast
   *
   * @param context a {@link android.content.Context}  object
   * @param resId   a int
   */
  public static void showShortToastRes(Context context, int resId) {
    showShortToast(context, context.getString(resId));
  }

  /**
   * 显示一个短时间的Toast
   */
  public static void showToastWithTypeAndText(Context context, int type, String text) {
    showToastWithType(context, type, text);
  }

  /**
   * 显示一个短时间的Toast
   *
   * @param textId  要显示的text的资源ID
   */
  public static void showShortToastResWithType(Context context, int type, int textId) {
    showToastWithType(context, type, context.getString(textId));
  }

  /**
   * Returns the associated color with an alpha value.
   *
   * @param rgb   The rgb of color.
   * @param alpha Alpha 值, range in [0, 255] inclusive and clip automatically
   * @return The color with the alpha value.
   */
  public static int withAlpha(int rgb, int alpha) {
    // Clamps alpha to 0..255, then replaces the top byte: 0xFF336699 with alpha 0x80 gives
    // 0x80336699.
    if (alpha > MAX_ALPHA) {
      alpha = MAX_ALPHA;
    } else if (alpha < 0) {
      alpha = 0;
    }
    return ((RGB_MASK & rgb) | (ALPHA_SHIFT_UNIT * alpha));
  }

  /**
   * Converts a number of DPs to the screen pixels.
   */
  public static float dpToPx(Context context, float dp) {
    if (context != null) {
      // The added 0.5 makes a later int cast round half up: 10dp at density 2.625 is 26.25 + 0.5 =
      // 26.75, cast to 26.
      return dp * context.getResources().getDisplayMetrics().density + ROUND_HALF;
    }

    return 0F;
  }

  public static int pxToDp(Context context, float px) {
    if (context != null) {
      // Rounds to nearest: 100 px at density 3 gives 33.33 + 0.5, cast to 33.
      return (int) (px / context.getResources().getDisplayMetrics().density + ROUND_HALF);
    }

    return 0;
  }

  /**
   * is valid visibility
   */
  private static boolean isValidVisibility(int visibility) {
    return (View.VISIBLE == visibility) || (View.GONE == visibility) || (View.INVISIBLE == visibility);
  }

  /**
   * 将sp转换为像素
   */
  public static float spToPx(Context context, float sp) {
    if (context != null) {
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        context.getResources().getDisplayMetrics());
    }
    return 0F;
  }

  public static boolean isMainThread() {
    // A thread without a looper gets null from myLooper and so counts as not main.
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * 设置toast拦截器
   */
  public static void setToastInterceptor(ToastInterceptor interceptor) {
    // Process-wide: the last interceptor set applies to every later toast, and null removes it.
    toastInterceptor = interceptor;
  }

  /**
   * 将text按照width省略之后的情况
   */
  public static class TruncatedText {
    /**
     * The measured width when the text fits, the full budget when it was truncated, and 0 when the
     * result is empty.
     */
    public int width;
    public String text;
  }

  /**
   * Toast 拦截器
   */
  public interface ToastInterceptor {
    /**
     * Returning true stops showToast from showing anything itself; timeout receives the raw Toast
     * duration constant, not milliseconds.
     */
    boolean interceptToast(Context context, int type, CharSequence text, long timeout, int gravity);
  }
}
