package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 权限请求接口
 */
public interface PermissionRequester {
    /**
     * 请求权限
     * @param activity  activity
     * @param permissions   所需要权限
     * @param callback  回调
     */
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);
    /**
     * 请求权限
     * @param activity  activity
     * @param permissions   所需要权限
     * @param callback  回调
     */
    void requestPermissionsWithCallback(PermissionHost activity, String[] permissions, PermissionCallback callback);

    /**
     * Same as handleRequestPermissionsResult, but for a plain Activity host. Pass checkActivity to
     * choose whether the activity itself is checked before the result is handled.
     */
    void handleActivityPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean checkActivity);
    /**
     * 设置权限结果
     * @param activity  activity
     * @param permissions   请求的权限
     * @param grantResults  返回结果
     */
    void handleRequestPermissionsResult(PermissionHost activity, String[] permissions, int[] grantResults, boolean checkActivity);
    /**
     * Returns true only when the given permission is already granted for the context.
     */
    boolean hasPermission(Context context, String permission);
}
