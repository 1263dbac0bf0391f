/*
 * Builds and posts a custom RemoteViews notification whose tap opens the splash screen, then
 * reports its delivery state to analytics. showBannerNotification returns early when push is
 * blocked; otherwise it inflates the banner layout and passes it to buildAndPostNotification. That
 * method brands the title and logo by channel id, creates the high-importance channel on Android
 * 8.0+, attaches the splash PendingIntent and posts under a fixed id. The request-code counter is
 * state of this object that carries over between calls. A separate method loads an image from a
 * URL into a RemoteViews slot with Glide, falling back to a default drawable.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.SplashActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 自定义通知帮助类
 * 点击跳转启动页
 */
object NotificationHelper2 {

    /**
     * Shared by channel creation, setChannelId and the lookup in isNotificationEnabled; that check
     * reads the channel that buildAndPostNotification creates under this id.
     */
    private const val CHANNEL_ID = "NiceNotificationMgr"
    /**
     * Used by notify and by the Glide image target; a new post with the same id replaces the
     * notification already shown.
     */
    private const val NOTIFICATION_ID = 101

    // 待处理的消息队列
    private val pendingMessages = ArrayList<String>()

    /**
     * 自定义消息通知栏入口:点击通知栏跳转：指定 SplashActivity，并带上参数
     * */
    private var nextRequestCode = 1

    /**
     * The counter advances before getActivity reads it and cycles through 2..10001: after 10001,
     * the next call resets it to 1 and increments it to 2. Each call builds an equal Intent, so a
     * fresh request code keeps the call from reusing the previous PendingIntent.
     */
    private fun setContentIntentToSplash(builder: NotificationCompat.Builder) {
        val ctx = Utils.getApp()
        val intent = Intent().apply {
            setClass(ctx, SplashActivity::class.java)
            putExtra("fromCustomNotification", true)
            if (nextRequestCode > 10000) {
                nextRequestCode = 1
            }
            nextRequestCode++
        }
        // 2. 构建 PendingIntent
        // 使用 FLAG_UPDATE_CURRENT 确保 Extras 更新
        val pendingIntent = PendingIntent.getActivity(
            ctx, nextRequestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
    }

    /**
     * Both whens map the same two channel ids; every other id gets the default title and logo.
     */
    private fun applyChannelBranding(remoteViews: RemoteViews) {
        val title = when (ChannelManager.getChannelId()) {
            "1410901" -> "海豚刷刷免费短剧"
            "1410902" -> "鲸鱼刷刷免费短剧"
            else -> "魅力秀免费短剧"
        }
        remoteViews.setTextViewText(R.id.tv_notify_title, title)

        val logo = when (ChannelManager.getChannelId()) {
            "1410901" -> R.mipmap.ic_notification_logo_haitun
            "1410902" -> R.mipmap.ic_notification_logo_jingyu
            else -> R.mipmap.ic_notification_logo
        }
        remoteViews.setImageViewResource(R.id.iv_logo, logo)
    }

    /**
     * 图片推送
     */
    private fun loadLargeImage(
        ctx: Context,
        notification: Notification,
        remoteViewsId: Int,
        remoteViews: RemoteViews,
        imageUrl: String,
        defaultImgId: Int
    ) {
        // A valid URL loads asynchronously into a target bound to NOTIFICATION_ID, sized 68x108 dp
        // with 12 dp rounded corners. An invalid URL, or an exception while starting the request,
        // sets the default drawable instead. Failures during the later asynchronous load never
        // reach this catch.
        try {
            if (imageUrl.isValidUrl()) {
                // 使用 Glide 加载图片 (带异步)
                val imageTarget = NotificationImageTarget(
                    ctx, remoteViewsId, remoteViews, notification, NOTIFICATION_ID

                )

                Glide.with(ctx)
                    .asBitmap()
                    .load(Uri.parse(imageUrl))
                    .override(
                        DensityUtils.dpToPx(68,ctx) ,
                        DensityUtils.dpToPx(108, ctx)
                    )
                    .transform(RoundedCorners(DensityUtils.dpToPx(12,ctx)))
                    .into(imageTarget)

            } else {
                // 如果不是有效的 URL，使用默认图
                remoteViews.setImageViewResource(remoteViewsId, defaultImgId)
            }
        } catch (e: Exception) {
            // 关键：捕获 Glide 加载过程中可能抛出的异常
            remoteViews.setImageViewResource(remoteViewsId, defaultImgId)
        }
    }

    /**
     * 获取 通知渠道, 是否正常接收 推送推送
     */
    private fun reportPushResult(ctx: Context, notificationManager: NotificationManager) {
        //埋点
        AnalyticsTracker.trackPush("推送发送成功", "图片推送", -1, -1)


        // The framework NotificationManager has areNotificationsEnabled only from Android N, so
        // older versions ask NotificationManagerCompat. Both branches send an event whose name
        // ends in the success or failure text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // 特殊情况（系统层面开关）
            val enabled = notificationManager.areNotificationsEnabled()
            val system_inable =
                if (!enabled) {
                    "失败"
                } else {
                    "成功"
                }
            AnalyticsTracker.trackPush(
                "用户接收推送${system_inable}",
                "图片推送",
                -1,
                -1
            )
        } else {
            val notificationManager1 = NotificationManagerCompat.from(ctx)
            val enabled = notificationManager1.areNotificationsEnabled()
            val code =
                if (!enabled) {
                    "失败"
                } else {
                    "成功"
                }
            AnalyticsTracker.trackPush(
                "用户接收推送${code}",
                "图片推送",
                -1,
                -1
            )
        }
    }
    /**
     * On 8.0+ this returns true only when the CHANNEL_ID channel has IMPORTANCE_HIGH, so a user
     * lowering that importance counts as failure. getNotificationChannel returns null until the
     * channel exists, so call this only after the channel is created. Below 8.0 it always returns
     * true.
     */
    private fun isNotificationEnabled(): Boolean {
        /*
        怎么判断通知可以显示？

        判断原理：
    在 Android 8.0(O) 及以上版本，通知权限存在于渠道（Channel）之中。

    系统通知栏总开关：如果用户关掉了这个，无论哪个渠道，通通都不能弹。
    渠道开关：如果通知权限开了，但某个具体的渠道（如“急件通知”）被设为“无声”，那么这个渠道的通知虽然能在通知栏上看见，但是不会弹出来。
    */
    val notificationManager = AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val isNotificationEnabled = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
        return channel.importance== NotificationManager.IMPORTANCE_HIGH
    }
    return     isNotificationEnabled
 }
    /**
     * 构建并发送自定义通知
     */
    private fun buildAndPostNotification(remoteViews: RemoteViews, content: String?) {

        applyChannelBranding(remoteViews)
        val ctx = Utils.getApp()
        val notificationManager =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(ctx)

        builder.setSmallIcon(com.quaronia.base.R.mipmap.ic_launcher)
        builder.setAutoCancel(true)

        // Priority and the vibrate default drive heads-up display below 8.0, where channels don't
        // exist. The second setCategory overrides the first, which leaves CATEGORY_ALARM.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(NotificationCompat.CATEGORY_ALARM)
        // 2. 渠道配置 (Android 8.0+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //IMPORTANCE_HIGH: 警报声音和震动。悬浮干扰用户
            val channel = NotificationChannel(
                CHANNEL_ID, "自定义消息通知", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(CHANNEL_ID)
        }

        builder.setContent(remoteViews)

        //展开时的布局
        builder.setCustomBigContentView(remoteViews)
        setContentIntentToSplash(builder)
        // 5. 发送通知
        val notification = builder.build()
        // PushAutoTrackHelper.onNotify lets the analytics SDK record the posted notification.
        notificationManager.notify(NOTIFICATION_ID, notification)
        PushAutoTrackHelper.onNotify(notificationManager, NOTIFICATION_ID, notification)
        //判断系统通知状态，埋点上报
        reportPushResult(ctx, notificationManager)

        applyChannelBranding(remoteViews)

        if (pendingMessages.isNotEmpty()) {
            pendingMessages.size
        }
    }
    /**
     * The call order matters: posting first creates the channel on 8.0+. isNotificationEnabled
     * then reads that channel's importance to choose between the shown and failed events.
     */
    fun showBannerNotification() {
        if (ChannelManager.isPushBlocked()) return
        //埋点
        val tag="NiceNotificationMgr"
        val content = "handleNotificationShow"
        DebugLogger.log(tag,content)
        AnalyticsTracker.track("发送通知")
        val app = Utils.getApp()
        val remoteViews = RemoteViews(app.packageName, R.layout.notification_banner_list)
        buildAndPostNotification(remoteViews, "")
        val notificationStatus = if (isNotificationEnabled()) {
            "通知展示成功"
        } else{
            "通知展示失败"
        }
        AnalyticsTracker.track(notificationStatus)
    }
}
