/*
 * Gives page JavaScript native actions through methods marked @JavascriptInterface. These cover
 * closing the hosting activity, checking app versions and installs, toasts, copying to the
 * clipboard, opening feedback, reloading the page and tracking events. Each call works on the
 * activity from BaseJsBridge or on the WebView passed in. Calls that finish with a result or
 * reload the WebView are handed to postOnUiThread first.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.header.BaseRequestData

import java.net.URISyntaxException

import org.json.JSONObject

/**
 * 公共H5的JS桥接器。产品、运营的各种H5如果需要和Native桥接交互，可以直接使用此类。
 **/
class JsBridge(context: AppCompatActivity, private val mWebView: WebView):BaseJsBridge(context,mWebView) {
    companion object {
        const val ACTION_ONE = 1
        const val ACTION_TWO = 2
        const val ACTION_THREE = 3
        const val ACTION_FOUR = 4
    }
    // 调用方法回调结果
    var callback:ResultCallback? = null
    /**
     * Listener type for the callback field; it receives an Event with any payload type.
     */
    interface ResultCallback{
        fun onResult(event: Event<*>)
    }
    //JS拿到请求头
    //返回请求头数据的JSON
    @JavascriptInterface
    fun getRequestPayload():String{
       // Serializes a new BaseRequestData with Gson, so the page gets the request header fields as
       // one JSON string.
       return Gson().toJson(BaseRequestData())
    }

    /**
     * 关闭界面
     */
    @JavascriptInterface
    fun close(msg:JSONObject) {
        // The msg argument is not read, so this acts the same as finishSelf.
        activity?.finish()
    }
    /**
     * 关闭页面
     */
    @JavascriptInterface
    fun finishSelf() {
        activity?.finish()
    }
    /**
     * 指定应用的版本号，获取失败返回-1
     */
    @JavascriptInterface
    fun getAppVersionCode(packageName: String): Int {
        // Any exception from the lookup is swallowed and reported to the page as -1.
        return try {
            AppUtils.getAppVersionCode(packageName)
        } catch (ignore: Exception) {
            -1
        }
    }
    /**
     * 检查应用程序是否已安装
     *
     * @param packageName 应用程序包名
     * @return `true`: 已安装<br></br>`false`: 未安装
     */
    @JavascriptInterface
    fun isAppInstalled(packageName: String): Boolean {
        return AppUtils.isAppInstalled(packageName)
    }

    /**
     * 复制到剪贴板
     */
    private fun copyToClipboard(text: String) {
        activity?.run {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("FineVideo", text)
            clipboardManager.setPrimaryClip(clipData)
        }

    }

    /**
     * 关闭页面，调用方需要结果时先设置RESULT_OK
     */
    @JavascriptInterface
    fun doClose() {
        // JavaScript interface calls arrive off the main thread, so the result and finish are
        // posted to the UI thread.
        postOnUiThread {
            // RESULT_OK is set only when the launching intent set common_h5_need_result to true;
            // otherwise the result is left at its default.
            if (activity.intent.getBooleanExtra("common_h5_need_result", false)) {
                activity.setResult(Activity.RESULT_OK)
            }
            activity.finish()
        }
    }

    @JavascriptInterface
    fun doShare(title: String, desc: String, imgUrl:String, href:String) {
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    fun reload(msg:JSONObject) { postOnUiThread { mWebView.reload() } }

    @JavascriptInterface
    fun showToast(toastMsg: String, isLong: Boolean) {
        if (isLong) {
            ToastUtils.showLong(toastMsg)
        } else {
            ToastUtils.showShort(toastMsg)
        }
    }

    /**
     * 打开用户反馈
     */
    @JavascriptInterface
    fun launchUserFeedBack() {
        activity?.let {
            FeedbackHelper.launch(it)
        }
    }

    @JavascriptInterface
    fun copyEmailAddress(email: String): Boolean {
        // An empty string copies nothing and returns false. Otherwise the text goes to the
        // clipboard, a success toast is shown and true is returned.
        return if (!TextUtils.isEmpty(email)) {
            copyToClipboard(email)
            showToast(R.string.toast_copy_success)
            true
        } else false
    }


    private fun openScheme(context: Context, schemeUrl: String?, packageName: String?): Boolean {
        try {
            // 解析intent scheme，跳转到目标应用的界面
            val intent: Intent = Intent.parseUri(schemeUrl, Intent.URI_INTENT_SCHEME)
            // Assigning flags replaces any flags parsed from the URI and starts the target in a
            // new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // A non-empty package name limits resolution to that one app.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName)
            }
            val info: ResolveInfo? =
                context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) // 没有可处理的界面时不跳转
            // The activity is launched only when something resolves the intent. A null resolve, a
            // parse exception or a launch exception all fall through to return false.
            info?.let {
                context.startActivity(intent)
                return true
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * 埋点事件
     * eventName 事件名称
     * propertyJson 事件属性  JsonObject字符串
     */
    @JavascriptInterface
    fun trackEvent(eventName: String, propertyJson: String) {
        // 检查字符串是否为JSON格式
        try {
            // 解析属性JSON
            val jsonObject = JSONObject(propertyJson)
            AnalyticsTracker.track(eventName, jsonObject)
        } catch (e: Exception) {
            // Both malformed JSON and tracker exceptions end here, and only a fixed message is
            // logged to the page console.
            logToWebConsole("埋点属性解析json有误")
        }
    }
    private fun logToWebConsole(text: String) {
        // 使用evaluateJavascript方法在WebView中执行JavaScript代码打印日志
        mWebView.evaluateJavascript("console.log('$text')", null)
    }

}
