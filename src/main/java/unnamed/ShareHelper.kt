/*
 * Sends images, videos, emoji, web links and mini-program cards to social apps by three routes:
 * explicit ACTION_SEND intents aimed at a fixed package and activity, the Umeng ShareAction API,
 * and direct WeChat OpenSDK requests. On the intent route each public method only picks a MIME
 * type, package and activity, then passes them through the image or video wrapper to
 * shareFileToApp, which checks installation with isAppInstalled, turns the path into a Uri with
 * UriUtils and starts a chooser. The Umeng methods first ask UMShareAPI.isInstall for the
 * platform, then either share or report the missing app by toast or by an UnInstallCallback. The
 * object keeps no mutable state, so calls can come in any order.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ShareHelper {
    /**
     * The package and activity constants below are used in pairs as ComponentName targets by
     * shareFileToApp; a package constant alone is also used for install checks and launch intents.
     */
    const val WEIBO_PACKAGE: String = "com.sina.weibo"
    const val QQ_JUMP_ACTIVITY: String = "com.tencent.mobileqq.activity.JumpActivity"

    /** MIME类型 分享文件类型  */
    const val VIDEO_MIME_TYPE: String = "video/*"
    /**
     * Used as the target for both images and videos sent to WeChat chats.
     */
    const val WECHAT_SHARE_IMG_ACTIVITY: String = "com.tencent.mm.ui.tools.ShareImgUI"
    const val WEIBO_COMPOSER_ACTIVITY: String = "com.sina.weibo.composerinde.ComposerDispatchActivity"
    const val SHARE_REQUEST_CODE: Int = 100
    const val QQ_PACKAGE: String = "com.tencent.mobileqq"
    const val IMAGE_MIME_TYPE: String = "image/*"
    const val WECHAT_TIMELINE_ACTIVITY: String = "com.tencent.mm.ui.tools.ShareToTimeLineUI"

    /** 包名  */
    const val KUAISHOU_PACKAGE: String = "com.smile.gifmaker"
    const val DOUYIN_SYSTEM_SHARE_ACTIVITY: String = "com.ss.android.ugc.aweme.share.SystemShareActivity"

    /** 类名  */
    const val KUAISHOU_ROUTER_ACTIVITY: String = "com.yxcorp.gifshow.activity.UriRouterActivity"
    const val WECHAT_PACKAGE: String = "com.tencent.mm"
    const val DOUYIN_PACKAGE: String = "com.ss.android.ugc.aweme"

    /**
     * A fun interface, so callers can pass a lambda; the Umeng helpers that take one call it in
     * place of showing the not-installed toast.
     */
    fun interface UnInstallCallback {
        fun onNotInstalled()
    }

    /**
     * Returns true only when getPackageInfo finds the package; the caught NameNotFoundException
     * turns an absent app into false instead of an exception, and flags 0 asks for no extra
     * package detail.
     */
    private fun isAppInstalled(activity: Activity, pkgName: String): Boolean {
        var pkgInfo: PackageInfo? = null
        try {
            pkgInfo = activity.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pkgInfo != null
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 100 has no effect on the output.
     * The bitmap is recycled only after compress has read its pixels, because compressing a
     * recycled bitmap fails.
     */
    private fun bitmapToPngBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val outputStream = ByteArrayOutputStream()

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        if (recycle) bitmap.recycle()

        val bytes = outputStream.toByteArray()

        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bytes
    }

    /**
     * The id is the prefix followed by the current millisecond count. For example, prefix "emoji"
     * at millisecond 12345 gives "emoji12345", and a null prefix gives just "12345".
     */
    private fun generateTransactionId(prefix: String?) =
        when (prefix) {
            null -> System.currentTimeMillis().toString()
            else -> prefix + System.currentTimeMillis()
        }


    /**
     * setPackage and setComponent both pin the intent to one activity, so the chooser offers only
     * that target rather than every app that accepts the MIME type. When the package is absent,
     * nothing is started and only a toast is shown.
     */
    private fun shareFileToApp(activity: Activity, mimeType: String, filePath: String, shareTitle: String, pkgName: String, className: String) {
        if (isAppInstalled(activity, pkgName)) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage(pkgName)
            intent.setType(mimeType)
            intent.setComponent(ComponentName(pkgName, className))
            intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(filePath)))
            // The chooser is started for a result with request code 1014, which the calling
            // activity sees in its onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1014)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    private fun shareImageToApp(activity: Activity, filePath: String, shareTitle: String, pkgName: String, className: String) {
        shareFileToApp(activity, IMAGE_MIME_TYPE, filePath, shareTitle, pkgName, className)
    }

    private fun shareVideoToApp(activity: Activity, filePath: String, shareTitle: String, pkgName: String, className: String) {
        shareFileToApp(activity, VIDEO_MIME_TYPE, filePath, shareTitle, pkgName, className)
    }

    /**
     * 分享图片到微信。
     */
    fun shareImageToWeixinGallery(activity: Activity, filePath: String, shareTitle: String) {
        // Targets the share-image activity, so the image goes to a chat rather than to the
        // timeline.
        shareImageToApp(activity, filePath, shareTitle, WECHAT_PACKAGE, WECHAT_SHARE_IMG_ACTIVITY)
    }

    /**
     * 分享图片到微信朋友圈。
     */
    fun shareImageToWeixinTimeline(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToApp(activity, filePath, shareTitle, WECHAT_PACKAGE, WECHAT_TIMELINE_ACTIVITY)
    }

    /**
     * 分享图片到微博。
     */
    fun shareImageToWeiboComposer(activity: Activity, filePath: String, shareTitle: String) {
        // Uses the same package and activity as shareImageToWeiboDispatch, so the two methods
        // behave identically.
        shareImageToApp(activity, filePath, shareTitle, WEIBO_PACKAGE, WEIBO_COMPOSER_ACTIVITY)
    }

    /**
     * 分享视频到快手。
     */
    fun shareVideoToKuaishou(activity: Activity, filePath: String, shareTitle: String) {
        shareVideoToApp(activity, filePath, shareTitle, KUAISHOU_PACKAGE, KUAISHOU_ROUTER_ACTIVITY)
    }

    /**
     * 分享图片到快手。
     */
    fun shareImageToKuaishou(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToApp(activity, filePath, shareTitle, KUAISHOU_PACKAGE, KUAISHOU_ROUTER_ACTIVITY)
    }

    /**
     * 调起微信
     */
    fun launchWeixin(activity: Activity) {
        if (isAppInstalled(activity, WECHAT_PACKAGE)) {
            // The launch intent comes from the package manager, so the app opens at its own
            // launcher activity with no shared content.
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun launchWeibo(activity: Activity) {
        if (isAppInstalled(activity, WEIBO_PACKAGE)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(WEIBO_PACKAGE))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun launchQq(activity: Activity) {
        if (isAppInstalled(activity, QQ_PACKAGE)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(QQ_PACKAGE))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享视频到好友微信
     */
    fun shareVideoToWeixinGallery(activity: Activity, filePath: String, shareTitle: String) {
        // Reuses the image-sharing activity as the target and sends a video MIME type to it.
        shareVideoToApp(activity, filePath, shareTitle, WECHAT_PACKAGE, WECHAT_SHARE_IMG_ACTIVITY)
    }

    /**
     * 分享图片到微博
     */
    fun shareImageToWeiboDispatch(activity: Activity, filePath: String, shareTitle: String) {
        // Same target pair as shareImageToWeiboComposer.
        shareImageToApp(activity, filePath, shareTitle, WEIBO_PACKAGE, WEIBO_COMPOSER_ACTIVITY)
    }

    /**
     * 分享图片到QQ
     */
    fun shareImageToQq(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToApp(activity, filePath, shareTitle, QQ_PACKAGE, QQ_JUMP_ACTIVITY)
    }

    /**
     * 分享视频到QQ
     */
    fun shareVideoToQq(activity: Activity, filePath: String, shareTitle: String) {
        shareVideoToApp(activity, filePath, shareTitle, QQ_PACKAGE, QQ_JUMP_ACTIVITY)
    }

    /**
     * 分享视频到抖音
     */
    fun shareVideoToDouyin(activity: Activity, filePath: String, shareTitle: String) {
        shareVideoToApp(activity, filePath, shareTitle, DOUYIN_PACKAGE, DOUYIN_SYSTEM_SHARE_ACTIVITY)
    }

    /**
     * 分享视频，并记录可接收分享的应用
     */
    fun shareVideoToAnyApp(activity: Activity, filePath: String, shareTitle: String) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("video/*")
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(filePath)))
        activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1015)
        // The query runs on the same intent after the chooser is started, and its result is only
        // logged as each handler's package, activity and parent activity names; it does not change
        // what was shared.
        val resolveInfoList: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent, 0)
        if (!resolveInfoList.isEmpty()) {
            for (resolveInfo in resolveInfoList) {
                val info = resolveInfo.activityInfo
                LogUtil.log("*** packageName = " + info.packageName + "   name = " + info.name + "   parentActivityName = " + info.parentActivityName)
            }
        } else {
            LogUtil.log("*** packageName = null")
        }
    }

    /**
     * 分享图片
     */
    fun shareImageToAnyApp(activity: Activity, filePath: String, shareTitle: String) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("image/*")
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(filePath)))
        activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1015)
    }

    /**
     * 分享图片到抖音。
     */
    fun shareImageToDouyin(activity: Activity, filePath: String, shareTitle: String) {
        shareImageToApp(activity, filePath, shareTitle, DOUYIN_PACKAGE, DOUYIN_SYSTEM_SHARE_ACTIVITY)
    }

    fun shareImageToWeiboPlatform(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageToPlatform(activity, umShareAPI, SHARE_MEDIA.SINA, filePath)
    }

    fun shareImageToWeixinCircleByPath(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageToPlatform(activity, umShareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, filePath)
    }

    fun shareImageToQqPlatform(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageToPlatform(activity, umShareAPI, SHARE_MEDIA.QQ, filePath)
    }

    /**
     * 分享图片到微信。
     */
    fun shareImageToWeixin(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageToPlatform(activity, umShareAPI, SHARE_MEDIA.WEIXIN, filePath)
    }

    fun shareImageToPlatform(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        localFilePath: String
    ) {
        // The UMImage is built from the local path before the install check, and the share carries
        // an empty text with the image.
        val image = UMImage(activity, localFilePath)
        if (umShareAPI.isInstall(activity, platform)) {
            ShareAction(activity)
                .setPlatform(platform)
                .withText("")
                .withMedia(image)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    // region UMShare有关
    fun shareFileToPlatform(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        file: File,
        listener: UMShareListener? = null
    ) {
        // Unlike shareImageToPlatform, this variant forwards an optional listener; with the
        // default null, no share callback is set.
        if (umShareAPI.isInstall(activity, platform)) {
            val image = UMImage(activity, file)
            // The image serves as its own thumbnail, so the platform receives the same picture as
            // the media and its preview.
            image.setThumb(image)
            ShareAction(activity)
                .setPlatform(platform)
                .withText("")
                .withMedia(image)
                .setCallback(listener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareWebToPlatform(
        activity: Activity,
        umShareAPI: UMShareAPI,
        platform: SHARE_MEDIA,
        mediaUrl: String,
        title: String,
        imageUrl: String,
        desc: String?,
        shareListener: UMShareListener
    ) {
        if (umShareAPI.isInstall(activity, platform)) {
            // A null description becomes an empty string, and imageUrl is wrapped as the UMImage
            // shown as the link's thumbnail.
            val web = UMWeb(mediaUrl, title, desc ?: "", UMImage(activity, imageUrl))
            ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareEmojiToWeixin(activity: Activity, filePath: String, shareTitle: String, shareDesc: String) {
        // A missing file stops the call before any install check or SDK setup, and only shows a
        // toast.
        if (!File(filePath).exists()) {
            ToastUtils.showShort(R.string.toast_file_no_exists)
            return
        }

        if (isAppInstalled(activity, WECHAT_PACKAGE)) {
            // The API object is created and registered with the same app id string on every call,
            // before the request is sent.
            val mWxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
            mWxApi.registerApp("YOUR_WECHAT_APP_ID")

            val emojiObject = WXEmojiObject()
            // Reads the whole file, starting at offset 0 and running for the file's length, into
            // the emoji payload.
            emojiObject.emojiData = FileUtils.readFileBytes(filePath, 0, FileUtils.getFileLength(filePath).toInt())

            val message = WXMediaMessage(emojiObject)
            message.title = shareTitle
            message.description = shareDesc

            // The thumbnail is the launcher icon scaled to 100 by 100 pixels. The source is
            // recycled once the scaled copy exists, and the copy is recycled inside
            // bitmapToPngBytes after being encoded.
            val source = BitmapFactory.decodeResource(activity.resources, com.quaronia.base.R.mipmap.ic_launcher)
            val thumb = Bitmap.createScaledBitmap(source, 100, 100, true)

            source.recycle()

            message.thumbData = ShareHelper.bitmapToPngBytes(thumb, true)

            val req = SendMessageToWX.Req()
            // Gives a transaction id such as "emoji" followed by the current milliseconds, so
            // consecutive requests carry distinct ids unless they fall in the same millisecond.
            req.transaction = ShareHelper.generateTransactionId("emoji")
            req.message = message
            // WXSceneSession sends the emoji to a chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession
            mWxApi.sendReq(req)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun launchWeixinMiniProgram(context: Context, originalId: String, relativePath: String?, miniprogramType: Int = 0) {
        // The app id comes from the Umeng WeChat platform config, so this only works after that
        // config has been set.
        val platform = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN)
        val appId = platform.appid
        // Returns silently, with no toast, when originalId is empty or miniprogramType falls
        // outside 0 to 2.
        if (TextUtils.isEmpty(originalId) || TextUtils.isEmpty(originalId) || miniprogramType < 0 || miniprogramType > 2) {
            return
        }
        val path = relativePath ?: ""

        val wxAPI = WXAPIFactory.createWXAPI(context, appId)
        val req = WXLaunchMiniProgram.Req().apply {
            userName = originalId
            // The trim drops leading and trailing characters up to the space code point, so "
            // pages/index \n" becomes "pages/index".
            this.path = path.trim { it <= ' ' }
            this.miniprogramType = miniprogramType
        }
        wxAPI.sendReq(req)
    }

    // endregion

    /**
     * 分享到微信小程序卡片
     *
     * @param thumbImage      当前小程序的封面图
     * @param title           小程序标题
     * @param defaultShareUrl 低版本微信分享出去的链接，效果同分享链接
     * @param description     分享出去的描述
     * @param path            需要打开的小程序页面
     * @param originalId      需要分享到的小程序原始id
     * @param listener        分享回调
     */

    fun shareMiniProgramWithoutTitle(
        context: Context,
        thumbImage: String,
        title: String,
        defaultShareUrl: String,
        description: String,
        path: String?,
        originalId: String,
        listener: UMShareListener?
    ) {
        // Passes showTitle as false, so the given title is replaced by the fixed default title in
        // shareMiniProgramPage.
        shareMiniProgramPage(
            context, thumbImage, title, false,
            defaultShareUrl, description, path, originalId, listener
        )
    }

    /**
     * Shares the caller's UMImage without text and leaves the not-installed case entirely to the
     * callback.
     */
    fun shareUmImageToWeixinCircle(activity: Activity, umShareAPI: UMShareAPI, umImage: UMImage, shareListener: UMShareListener, unInstallListener: UnInstallCallback) {
        if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
        } else {
            unInstallListener.onNotInstalled()
        }
    }

    /**
     * 分享图片到微博，以图片描述作为文字
     */
    fun shareUmImageToWeibo(activity: Activity, umShareAPI: UMShareAPI, umImage: UMImage, shareListener: UMShareListener, unInstallListener: UnInstallCallback) {
        if (umShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
            ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withText(umImage.description)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
        } else {
            unInstallListener.onNotInstalled()
        }
    }

    fun shareBitmapToWeixinCircle(
        activity: Activity,
        umShareAPI: UMShareAPI,
        imageFile: Bitmap,
        shareListener: UMShareListener,
        unInstallListener: UnInstallCallback?
    ) {
        val wxcircle = SHARE_MEDIA.WEIXIN_CIRCLE
        if (umShareAPI.isInstall(activity, wxcircle)) {
            val image = UMImage(activity, imageFile)
            image.setThumb(image)
            ShareAction(activity).setPlatform(wxcircle)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        } else {
            // onNotInstalled returns Unit, which is never null, so the elvis branch shows the
            // toast only when no callback was passed.
            unInstallListener?.onNotInstalled() ?: ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 微信朋友圈分享单张图片，无文字
     */
    fun shareLocalPictureToWeixinCircle(context: Activity, localPicture: File, umShareAPI: UMShareAPI, mShareListener: UMShareListener) {
        // The picture doubles as its own thumbnail, and the UMImage is built before the install
        // check.
        val umImage = UMImage(context, localPicture)
        umImage.setThumb(umImage)
        val weixinCircle = SHARE_MEDIA.WEIXIN_CIRCLE
        if (umShareAPI.isInstall(context, weixinCircle)) {
            ShareAction(context).setPlatform(weixinCircle)
                .withMedia(umImage)
                .setCallback(mShareListener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享小程序卡片到微信
     */
    fun shareMiniProgramPage(
        context: Context,
        thumbImage: String,
        title: String,
        showTitle: Boolean,
        defaultShareUrl: String,
        description: String,
        path: String?,
        originalId: String,
        listener: UMShareListener?
    ) {
        // A null path becomes an empty string before it is trimmed and set on the card.
        val path = path ?: ""
        // The constructor takes the fallback web link, which the doc comment says is what older
        // WeChat versions share in place of the card.
        val miniProgram = UMMin(defaultShareUrl)
        miniProgram.setThumb(UMImage(context, thumbImage)) // 小程序消息封面图片
        // When showTitle is false, the caller's title is ignored and a fixed default title is
        // used.
        if (showTitle) {
            miniProgram.setTitle(title)
        } else {
            miniProgram.setTitle("我制作的特效视频，快来看看吧！")
        }
        miniProgram.description = description // 小程序消息描述
        // 小程序页面路径
        miniProgram.setPath(path.trim { it <= ' ' })
        miniProgram.setUserName(originalId) // 小程序原始id
        // On the preview channel, Umeng is switched to mini-program preview mode before the share
        // is sent.
        if (ChannelManager.isPreviewChannel()){
            Config.setMiniPreView()
        }
        // The context is cast to Activity, so passing any other Context, including through
        // shareMiniProgramWithoutTitle, throws ClassCastException; no install check happens here.
        ShareAction(context as Activity).withMedia(miniProgram).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share()
    }
}
