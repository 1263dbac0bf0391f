/*
 * Declares one decision callback that says whether an Activity is intercepted, given
 * InterceptAdInfo.
 */
package unnamed;

import android.app.Activity;

/**
 * 根据传入信息决定是否拦截 Activity。
 */
public interface ActivityInterceptor {
    boolean intercept(Activity activity, InterceptAdInfo info);
}
