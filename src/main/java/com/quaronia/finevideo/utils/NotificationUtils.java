/*
 * Wraps a Context to post and cancel app notifications: general messages on the "notify" channel
 * and a single custom-layout download notification. The download flow keeps state between calls.
 * showDownloadNotification builds mNotification and posts it under PROGRESS_NOTIFY_ID.
 * updateProgress edits that stored object's RemoteViews and re-posts it.
 * showDownloadCompleteNotification marks it finished, cancels the progress id and re-posts it
 * under DOWNLOAD_COMPLETE_NOTIFY_ID. The NotificationManager is fetched lazily and cached, and
 * every post is followed by PushAutoTrackHelper.onNotify with the same manager, id and
 * notification.
 */
package com.quaronia.finevideo.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.quaronia.finevideo.AppContext;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.LogUtil;

/**
 * Description: 消息通知栏工具类
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Cached system service, read only through getNotificationManager, which fills it on first
     * use.
     */
    private NotificationManager notificationManager;
    public static final String NOTIFY_CHANNEL_ID = "notify";

    private static final String DOWNLOAD_CHANNEL_NAME = "下载通知";

    private static final String DOWNLOAD_CHANNEL_ID = "download_notify";

    /**
     * Progress and completion use different ids, so the completion post adds a new entry; the
     * progress entry is removed explicitly through cancelNotification.
     */
    public static final int PROGRESS_NOTIFY_ID = 1000;
    public static final int DOWNLOAD_COMPLETE_NOTIFY_ID = 1001;
    /**
     * The download notification shared by the three download methods; it is null until
     * showDownloadNotification runs, and updateProgress does nothing while it is null.
     */
    private Notification mNotification;
    /**
     * Tap target for the completion notification; if it is set through setContentPendingIntent
     * before completion, that intent is used instead of the one built to open SplashActivity.
     */
    private PendingIntent mContentPendingIntent;

    /**
     * 判断app是否开启通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // Delegates to NotificationManagerCompat, so it reports whether the user has blocked
        // notifications for the whole app, not for any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 获取通知管理者
     *
     * @return
     */
    private NotificationManager getNotificationManager() {
        // Lazy and unsynchronized; concurrent first calls would each fetch and assign the service.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 打开通知权限页
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {

        Intent intent = new Intent();
        // On 8.0 and later the package goes in the standard EXTRA_APP_PACKAGE extra; the other
        // branch passes the package and uid under plain string keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK is needed because the context may not be an Activity, for example the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示通知栏
     *
     * @param pi        延迟意图
     * @param notifyId  通知的唯一id
     * @param title     通知标题
     * @param message   通知内容
     * @param timeInMil 时间戳
     */
    public void showNotification(PendingIntent pi, int notifyId,
                                 String title, String message, long timeInMil) {
        NotificationManager manager = getNotificationManager();
        Notification notification;
        // From 8.0 a notification needs a channel, so the default channel is created before
        // building with createBuilder; older versions use the compat builder with no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
            notification = createBuilder(pi, title, message, timeInMil)
                    .build();
            manager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(pi, title, message, timeInMil);
            notification = builder.build();
            manager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
        }
    }

    /**
     * 绑定pendingIntent，只绑定一次
     */
    public synchronized void showDownloadCompleteNotification() {
        // The intent is built on every call but turned into a PendingIntent only when none is
        // cached, so later calls reuse the first one with request code 0.
        Intent intent = new Intent(this, SplashActivity.class);
        if (mContentPendingIntent == null) {
            PendingIntent pendingIntent;
            // Android 12 requires each PendingIntent to declare its mutability, so FLAG_MUTABLE is
            // added there; older versions pass no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, 0);
            }

            mContentPendingIntent = pendingIntent;
        }
        // mNotification must already have been created by showDownloadNotification; this method
        // modifies and re-posts that same object.
        mNotification.contentIntent = mContentPendingIntent;
        //修改文案，进度
        mNotification.contentView.setTextViewText(R.id.tv_download_tip, "下载完成");
        mNotification.contentView.setTextViewText(R.id.tv_progress, "100%");
        mNotification.contentView.setProgressBar(R.id.pb_download, 100, 100, false);
        // Replaces every earlier flag with AUTO_CANCEL, so tapping the finished notification
        // dismisses it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // The progress entry is removed before the same object is posted under the completion id,
        // so only one download notification stays visible.
        cancelNotification(PROGRESS_NOTIFY_ID);
        NotificationManager manager = getNotificationManager();
        Notification notification = mNotification;
        manager.notify(DOWNLOAD_COMPLETE_NOTIFY_ID, notification);
        PushAutoTrackHelper.onNotify(manager, DOWNLOAD_COMPLETE_NOTIFY_ID, notification);
    }

    /**
     * 创建默认提醒渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createDefaultChannel() {
        // Creating a channel whose id already exists is accepted by the platform and only updates
        // it, so this can run before every notification.
        NotificationManager manager = getNotificationManager();
        NotificationChannel channel = new NotificationChannel(
                NOTIFY_CHANNEL_ID, AppUtils.getAppName(), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);
    }

    /**
     * 8.0创建渠道
     *
     * @param importance 渠道重要程度
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel2(String channelId, String channelName, int importance) {
        try {
            if (getNotificationManager().getNotificationChannel("1000") == null) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelId, channelName, importance);
                notificationChannel.setShowBadge(true);
                notificationChannel.setDescription(AppContext.instance.getString(R.string.app_name) + "通知");
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLightColor(Color.GREEN);
                // On an existing channel the platform ignores most of these settings, so badge,
                // lights, vibration and green light colour take effect only when the channel is
                // first created.
                getNotificationManager().createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers get no signal that the channel was
            // not created.
            e.printStackTrace();
        }
    }

    public NotificationCompat.Builder createCompatBuilder(PendingIntent pi, String title,
                                                          String message, long timeInMil) {
        // Pre-8.0 builder with no channel id; it sets the same auto-cancel, timestamp, sound and
        // vibration defaults and icons as createBuilder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(timeInMil)
                .setContentIntent(pi);
        return builder;
    }

    /**
     * progressPercent serves both as the text and as the bar value against a maximum of 100; for
     * example, 42 shows "42%" and fills 42 of 100. Values outside 0 to 100 are passed through
     * unchanged.
     */
    public synchronized void updateProgress(int progressPercent) {
        if (mNotification != null) {
            LogUtil.log("progress}" + progressPercent);
            mNotification.contentView.setTextViewText(R.id.tv_progress,
                    progressPercent + "%");
            mNotification.contentView.setProgressBar(R.id.pb_download,
                    100, progressPercent, false);
            NotificationManager manager = getNotificationManager();
            Notification notification = mNotification;
            // Re-posting under the same id updates the existing entry in place instead of adding
            // another.
            manager.notify(PROGRESS_NOTIFY_ID, notification);
            PushAutoTrackHelper.onNotify(manager, PROGRESS_NOTIFY_ID, notification);
        }
    }

    /**
     * 通过通知 id 取消某个通知
     *
     * @param id 通知的唯一 id
     */
    public void cancelNotification(int id) {
        // Cancelling an id that is not currently shown has no effect.
        if (getNotificationManager() != null) {
            getNotificationManager().cancel(id);
        }
    }


    // 创建通知
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder createBuilder(PendingIntent pi, String title, String message, long timeInMil) {
        // Builder bound to NOTIFY_CHANNEL_ID; on 8.0 and later, sound and vibration follow the
        // channel's settings, so setDefaults does not decide them there.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), NOTIFY_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)//设置点击通知栏后消失
                .setWhen(timeInMil)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//设置为默认的声音和振动
                .setContentIntent(pi);
        return builder;
    }

    public void showDownloadNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A separate channel with lights, vibration and sound turned off, so the repeated
            // progress re-posts stay silent while the channel keeps high importance.
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, DOWNLOAD_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), DOWNLOAD_CHANNEL_ID);
            // The layout holds the tv_download_tip, tv_progress and pb_download views that the
            // other download methods later change through contentView.
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            builder.setCustomContentView(contentView);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            mNotification = builder.build();
            NotificationManager manager = getNotificationManager();
            Notification notification = mNotification;
            manager.notify(PROGRESS_NOTIFY_ID, notification);
            PushAutoTrackHelper.onNotify(manager, PROGRESS_NOTIFY_ID, notification);
        } else {
            // Before 8.0 the Notification fields are filled directly instead of through a builder,
            // and the same layout is attached as contentView.
            mNotification = new Notification();
            //设置最初的文字
            mNotification.tickerText = "开始下载";
            //设置下载图标
            mNotification.icon = R.mipmap.ic_launcher;
            //创建一个RemoteView，并设置它的布局
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_notification);
            //将RemoteView设置到通知上
            mNotification.contentView = rv;
            //不使用默认的声音、震动和闪光
            mNotification.defaults = Notification.FLAG_ONLY_ALERT_ONCE;
            NotificationManager manager = getNotificationManager();
            Notification notification = mNotification;
            manager.notify(PROGRESS_NOTIFY_ID, notification);
            PushAutoTrackHelper.onNotify(manager, PROGRESS_NOTIFY_ID, notification);
        }
    }

    /**
     * System services, resources and the package name all resolve through the wrapped base
     * context.
     */
    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Replaces the cached tap intent; setting null makes the next completion build the
     * SplashActivity intent again.
     */
    public void setContentPendingIntent(PendingIntent pendingIntent) {
        this.mContentPendingIntent = pendingIntent;
    }


    public PendingIntent getContentPendingIntent() {
        return mContentPendingIntent;
    }
}
