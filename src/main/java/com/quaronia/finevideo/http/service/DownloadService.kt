/*
 * Downloads one file with OkDownload from a URL and a path passed as intent extras, shows its
 * progress in a notification and then opens the package installer for it. onStartCommand builds
 * the task and enqueues it. While the task runs, the listener turns byte offsets into a percent
 * capped at 99. taskEnd sends 100 on success, which makes updateNotification call installApk. The
 * service stops itself when the task ends for any cause, or at once when an extra is missing, and
 * onDestroy cancels the task.
 */
package com.quaronia.finevideo.http.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.utils.ArithHelper
import java.io.File
import unnamed.DownloadStateListener

/**
 * @des 进行文件下载，下载完成后进行Apk的安装
 */
class DownloadService : Service() {
    /**
     * Used only on the pre-API-26 path of updateNotification.
     */
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Created on the first update on API 26+, then reused for later updates.
     */
    private var notificationChannel: NotificationChannel? = null
    /**
     * Kept so installApk can find the finished file.
     */
    private var downloadFilePath: String? = null
    private var downloadTask: DownloadTask? = null
    private var tracker: DownloadStateListener? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A repeated start command overwrites downloadTask and downloadFilePath with the new values.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Assigned here, before any method that uses it with `!!`, so onStartCommand must run
        // first.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val downloadUrl = intent.getStringExtra("downloadUrl")
        downloadFilePath = intent.getStringExtra("downloadFilePath")
        // Both extras must be non-empty to start the download; otherwise the service stops right
        // away.
        if (!TextUtils.isEmpty(downloadFilePath) && !TextUtils.isEmpty(downloadUrl)) {
            createDownloadTask(downloadUrl ?: "", File(downloadFilePath!!))
            startDownload()
        } else {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * 更新通知下载进度
     */
    private fun updateNotification(progress: Int) {
        // API 26+ needs a channel, so it is registered once and then reused. A new builder is made
        // on every call and posted under the same id, which replaces the previous notification.
        // setOnlyAlertOnce keeps frequent progress updates from alerting again.
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationChannel == null) {
                notificationChannel =
                    NotificationChannel(channel1ID, "Channel1", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel!!.enableLights(true)
                notificationChannel!!.lightColor = Color.GREEN
                notificationChannel!!.setShowBadge(true)
                notificationManager!!.createNotificationChannel(notificationChannel!!)
            }
            val builder = Notification.Builder(applicationContext, channel1ID)
            builder.setOnlyAlertOnce(true)
            builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("正在下载新版本，请稍后...")
                .setAutoCancel(true)
            // Example: 42 draws a 42/100 bar, while 0, a negative value or 101 shows no bar.
            if (progress > 0 && progress <= 100) {
                builder.setProgress(100, progress, false)
            } else {
                builder.setProgress(0, 0, false)
            }
            // Progress of 100 or more calls installApk before the notify below. installApk
            // launches the installer and supplies the tap action, while lower values make a tap
            // open SplashActivity.
            val pendingIntent = if (progress >= 100) {
                installApk()
            } else {
                // From API 31 a PendingIntent must state whether it is mutable, so FLAG_MUTABLE is
                // given here and 0 on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val intentNow = Intent(this, SplashActivity::class.java)
                    PendingIntent.getActivity(
                        this,
                        0,
                        intentNow,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    val intentNow = Intent(this, SplashActivity::class.java)
                    PendingIntent.getActivity(
                        this,
                        0,
                        intentNow,
                        0
                    )
                }
            }
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()
            notificationManager!!.notify(NOTIFICATION_ID, notification)
        } else {
            // Pre-26 path. At 100 the text changes to the completed message and the bar is
            // removed, and the notification is posted under id 0.
            val builder = NotificationCompat.Builder(this, channel1ID)
            builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
            val progressText: String
            progressText = "正在下载新版本，请稍后..."
            builder.setContentText(progressText)
            if (progress > 0 && progress <= 100) {
                builder.setProgress(100, progress, false)
                if (progress == 100) {
                    builder.setContentText("下载完成，点击安装")
                    builder.setProgress(0, 0, false)
                }
            } else {
                builder.setProgress(0, 0, false)
            }
            builder.setAutoCancel(true)
            builder.setWhen(System.currentTimeMillis())
            val pendingIntent = if (progress >= 100) {
                installApk()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val intentNow = Intent(this, SplashActivity::class.java)
                    PendingIntent.getActivity(
                        this,
                        0,
                        intentNow,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    val intentNow = Intent(this, SplashActivity::class.java)
                    PendingIntent.getActivity(
                        this,
                        0,
                        intentNow,
                        0
                    )
                }
            }
            builder.setContentIntent(pendingIntent)
            notification = builder.build()
            notificationManager!!.notify(0, notification!!)
        }
    }

    /**
     * 安装应用
     */
    private fun installApk(): PendingIntent {
        // Removes all of this app's notifications and, on API 26+, deletes the download channel
        // before starting the installer.
        notificationManager!!.cancelAll()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager!!.deleteNotificationChannel(channel1ID)
        }
        val file = File(downloadFilePath!!)
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "com.quaronia.charmvideo.fvfileProvider",
                file
            )
            intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the activity is started from a Service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            pendingIntent =
                PendingIntent.getActivity(this, 0, intent, 0)
        }
        // The installer opens as soon as progress reaches 100, without a tap. The returned
        // PendingIntent lets the notification open it again.
        startActivity(intent)
        return pendingIntent
    }

    private fun createDownloadTask(url: String, file: File) {
        // Progress callbacks arrive at most every 20 ms. With passIfAlreadyCompleted false, a file
        // that is already complete is downloaded again instead of ending at once as completed.
        downloadTask = DownloadTask.Builder(url, file)
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
            .build()
    }

    private fun startDownload() {
        tracker = DownloadStateListener.create("startDownloadTask")
        downloadTask!!.enqueue(object : DownloadListener4WithSpeed() {
            // Set in infoReady, which comes before the progress callbacks, and read by progress to
            // compute the percent.
            private var totalLength: Long = 0
            override fun taskStart(task: DownloadTask) {}
            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
                totalLength = info.totalLength
            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
            ) {
            }

            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                taskSpeed: SpeedCalculator
            ) {
                // Example: if divide returns 0.5 for 5 MB of 10 MB, percent is 50. The cap at 99
                // keeps 100 for taskEnd, so the installer starts only after the task ends as
                // completed.
                val percent =
                    (ArithHelper.divide(currentOffset, totalLength) * 100).toInt()
                updateNotification(minOf(percent, 99))
            }

            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                info: BlockInfo?,
                blockSpeed: SpeedCalculator
            ) {
            }

            override fun taskEnd(
                task: DownloadTask, cause: EndCause,
                realCause: Exception?, taskSpeed: SpeedCalculator
            ) {
                // Any other end cause skips the install, but the service still stops.
                if (cause == EndCause.COMPLETED) {
                    updateNotification(100)
                }
                stopSelf()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a download that is still running when the service is destroyed.
        if (downloadTask != null) {
            downloadTask!!.cancel()
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 0x1234
        /**
         * Names the notification channel on both paths; installApk deletes this channel.
         */
        private const val channel1ID = "1"
    }
}
