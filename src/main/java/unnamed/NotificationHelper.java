/*
 * Helpers around the system NotificationManager. One checks whether a notification id is currently
 * active. Another builds a group summary notification from a Heytap PushNotification.Builder. A
 * third fetches the manager from a Context.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.heytap.msp.push.notification.PushNotification;

public class NotificationHelper {

    /**
     * 判断通知是否存在
     */
    public static boolean isNotificationShowing(NotificationManager notificationManager, String tag, int notifyId) {
        // Matching is by id alone, because the tag is passed on but getActiveNotifications does
        // not use it.
        StatusBarNotification[] activeNotifications = getActiveNotifications(notificationManager, tag);
        if (activeNotifications == null || activeNotifications.length == 0) {
            return false;
        }

        for (StatusBarNotification statusBarNotification : activeNotifications) {
            if (statusBarNotification.getId() == notifyId) {
                return true;
            }
        }
        return false;
    }

    public static Notification buildGroupSummary(Context context, String groupKey, PushNotification.Builder builder) {
        Notification.Builder notificationBuilder;
        notificationBuilder = new Notification.Builder(context);
        // The channel id is set only on API 26 and above, where notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("Heytap PUSH");
        }
        notificationBuilder.setGroup(groupKey);
        notificationBuilder.setGroupSummary(true);
        // The summary is built only if a small icon could be applied; otherwise null is returned,
        // and callers must handle that.
        boolean set = applySmallIcon(notificationBuilder, builder);
        if (set) {
            return notificationBuilder.build();
        }
        return null;
    }


    private static boolean applySmallIcon(Notification.Builder heyTapNotificationBuilder,
                                          PushNotification.Builder builder) {
        int smallIconRes = builder.getIconRes();
        int smallIconLevel = builder.getIconLevel();
        Icon iconObj = builder.getIcon();
        // Priority is the Icon object first, then resource plus level, then the resource alone.
        // For example, iconRes 5 with level 0 calls setSmallIcon(5), and iconRes 0 with no Icon
        // returns false.
        if (iconObj != null) {
            heyTapNotificationBuilder.setSmallIcon(iconObj);
            return true;
        } else if (smallIconRes != 0 && smallIconLevel != 0) {
            heyTapNotificationBuilder.setSmallIcon(smallIconRes, smallIconLevel);
            return true;
        } else if (smallIconRes != 0) {
            heyTapNotificationBuilder.setSmallIcon(smallIconRes);

            return true;
        }
        return false;
    }

    /**
     * 获取当前正在显示的通知
     */
    public static StatusBarNotification[] getActiveNotifications(NotificationManager notificationManager, String pkg) {
        // The pkg argument is ignored, and the call returns the calling app's currently posted
        // notifications.
        return notificationManager.getActiveNotifications();
    }

    /**
     * 获取通知管理器
     */
    public static NotificationManager getNotificationManager(Context context) {
        // Returns null when the context is null or the lookup throws.
        if (null != context) {
            try {
                return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            } catch (Throwable tr) {
            }
        }
        return null;
    }

}
