/*
 * Downloads an APK from a URL passed in the start intent, checks it against an expected MD5 digest
 * and offers installation. onHandleIntent reads three extras and stops the service if any is
 * empty. If a file already at the target path matches the digest, it installs that file and stops;
 * otherwise it passes the target file to startDownloadTask. That task runs in a coroutine scope
 * and shows a download notification. It pushes progress through the shared DownloadProgress
 * runnable, and on success or failure finishes the notification, clears its helpers and stops the
 * service.
 */
package com.quaronia.finevideo.http.service

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scope
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.io.File

import unnamed.DownloadCallback
import unnamed.Md5Utils
import unnamed.ProgressCallback
import unnamed.ProgressInfo
import unnamed.StringUtils

class UpdateApkService(name: String?) : IntentService(name) {
    //下载文件地址
    private var downloadUrl: String? = null
    /**
     * Target path of the APK, also read by buildInstallPendingIntent, so it must be set before a
     * download completes.
     */
    private var apkFilePath: String? = null
    private var notificationUtils: NotificationUtils? = null

    private var downloadCallback: DownloadCallback? = null

    /**
     * Digest of a file already at apkFilePath; it stays null when no such file exists, which
     * forces a download.
     */
    private var fileMd5:String? = null
    private var expectedMd5:String? = null

    /**
     * Android creates services through a no-argument constructor, so this one supplies the fixed
     * worker name.
     */
    constructor() : this("UpdateApkService")

    override fun onHandleIntent(intent: Intent?) {
        downloadUrl = intent?.getStringExtra("downloadUrl")
        apkFilePath = intent?.getStringExtra("downloadFilePath")
        expectedMd5 = intent?.getStringExtra("downloadFileMd5")
        // All three extras must be non-empty; if any one is missing, such as the MD5, the service
        // stops without downloading.
        if (!(StringUtils.isNotEmpty(downloadUrl) && StringUtils.isNotEmpty(apkFilePath) && StringUtils.isNotEmpty(expectedMd5))) {
            stopSelf()
        } else {
            val destFile = File(apkFilePath!!)
            if (destFile.exists()) {
                // Newlines are removed so the digest can be compared to the expected string by
                // exact, case-sensitive equality.
                fileMd5 = Md5Utils.getFileMd5(destFile)?.replace("\n","")
            }
            //存在md5相同的文件，不需要下载
            if (!TextUtils.isEmpty(fileMd5) && fileMd5 == expectedMd5){
                FileUtils.installApk(this@UpdateApkService, apkFilePath)
                stopSelf()
                return
            }
            //下载
            startDownloadTask(destFile)
        }
    }

    /**
     * The scope body runs asynchronously, so onHandleIntent returns before the download finishes;
     * the returned scope is not used by the caller.
     */
    private fun startDownloadTask(destFile: File): AndroidScope {
        return scope {
            if (StringUtils.isEmpty(downloadUrl)) {
                return@scope
            }
            // Callback and notification are created per download and set to null at the end, so
            // later progress runs find no notification to update.
            downloadCallback = DownloadCallback.create("UpdateEvent")
            notificationUtils = NotificationUtils(this@UpdateApkService)
            notificationUtils?.showDownloadNotification()
            val file = Get<File>(downloadUrl!!) {
                setDownloadPath(destFile.absolutePath)
                addProgressCallback(object : ProgressCallback() {
                    override fun onProgress(p: ProgressInfo) {
                        val tmp_progress = p.progress()
                        // Only changed values are forwarded: ten callbacks that all report 42 give
                        // one notification update.
                        if (downloadProgress.progress != tmp_progress) {
                            downloadProgress.progress = tmp_progress
                            downloadCallback?.notifyProgress(downloadProgress)
                        }
                    }
                })
                setDownloadOption()
            }.await()
            //下载成功
            val readString = if (file.exists()) Md5Utils.getFileMd5(file)?.replace("\n","") else null
            // With a mismatched digest the complete notification still shows, but without an
            // install action.
            if (readString!=null && readString == expectedMd5){
                // Building the intent also starts the installer activity at once; the same intent
                // then becomes the notification's tap action.
                notificationUtils?.setContentPendingIntent(buildInstallPendingIntent())
            }
            notificationUtils?.showDownloadCompleteNotification()
            downloadCallback?.notifyDownloadComplete()
            notificationUtils = null
            downloadCallback = null
            stopSelf()
        }.catch {
            //下载失败
            notificationUtils?.showDownloadCompleteNotification()
            downloadCallback?.notifyDownloadComplete()
            notificationUtils = null
            downloadCallback = null
            stopSelf()
        }
    }

    private fun buildInstallPendingIntent(): PendingIntent {
        val file = File(apkFilePath!!)
        val pendingIntent: PendingIntent
        val intent: Intent
        // From N on, file URIs cannot be shared with other apps, so a FileProvider content URI
        // with a read grant is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(
                applicationContext,
                "com.quaronia.charmvideo.fileprovider",
                file
            )
            intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(
                apkUri,
                "application/vnd.android.package-archive"
            )
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // From Android S onward a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there; older versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The analytics helper is called before and after getActivity with the same arguments,
            // so its tracking wraps the PendingIntent's creation.
            PushAutoTrackHelper.hookIntentGetActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Request code 0 with FLAG_UPDATE_CURRENT updates any earlier matching PendingIntent
            // from this service instead of adding a second one.
            pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                pendingIntent,
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0)
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, 0)
        }
        startActivity(intent)
        return pendingIntent
    }

    /**
     * Single instance shared by all progress callbacks; its progress field also holds the last
     * value sent.
     */
    private val downloadProgress: DownloadProgress = DownloadProgress()

    // Posted through the download callback to refresh the notification's progress
    inner class DownloadProgress : Runnable {
        var progress = 0
        override fun run() {
            notificationUtils?.updateProgress(progress)
        }
    }
}
