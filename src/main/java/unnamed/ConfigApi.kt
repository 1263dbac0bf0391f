/*
 * Supplies the legacy MVP screens with two config tags and a screen contract. Both tags are read
 * straight from ActivityContract.ConfigKeys, so a presenter and its screen match an answer against
 * the same value. Callback extends ActivityContract.View and routes that contract's two results
 * into its own handlers: a loaded answer goes to onTaskSuccess with its url, key and result
 * unchanged, and a request error goes to onApiError. Every other Callback function has no body, so
 * a screen implementing it supplies the loading, dialog, toast, navigation and text helpers
 * itself.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import top.zibin.luban.OnCompressListener

/**
 * The config requests of the legacy MVP screens and the screen side they report to.
 */
object ConfigApi {

    /** Tag of a sys/config answer holding a plain value (loadSysConfig). */
    @JvmStatic
    fun getConfigValueUrl(): String = ActivityContract.ConfigKeys.sysConfig

    /** Tag of a sys/config answer holding an app config JSON (loadConfig). */
    @JvmStatic
    fun getNewConfigUrl(): String = ActivityContract.ConfigKeys.appConfig

    /**
     * What a screen offers its presenter and helpers: loading, dialogs, toasts, navigation. Answers
     * of the presenter arrive in onTaskSuccess, failures in onApiError.
     */
    interface Callback : ActivityContract.View {

        /**
         * Default bridge: a screen that overrides onTaskSuccess gets View answers through this,
         * while overriding this method instead bypasses onTaskSuccess.
         */
        override fun onDataLoaded(url: String, key: String, result: HttpResult<*>) {
            onTaskSuccess(url, key, result)
        }

        /**
         * The url is passed as onApiError's errorMsg, so that handler receives the failing
         * request's address rather than a separate message text.
         */
        override fun onRequestError(url: String) {
            onApiError(url)
        }

        fun onAdShow(adInfo: AdInfo?, changed: Boolean, json: String?)

        fun showAd(adInfo: AdInfo?)

        fun onUserRefresh()

        fun startActivityAndFinish(cls: Class<*>, finishSelf: Boolean)

        fun setTextOrHide(textView: TextView, text: String)

        fun showLoading(text: String?, cancelable: Boolean)

        fun setLoadingText(text: String)

        fun hideLoading()

        fun isLoadingShowing(): Boolean

        fun onLoadingCancelled()

        fun showDefaultLoading()

        fun showLoadingDialog(text: String?)

        fun logDebug(log: String)

        fun showToastResource(resId: Int)

        fun compressImage(imgPath: String, listener: OnCompressListener)

        fun showAlertDialog(title: String?, message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?, cancel: String?, cancelListener: DialogInterface.OnClickListener?)

        fun showDialog(title: String?, message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?)

        /**
         * Here list is an Int, unlike showItemsDialog, which takes the items as a string array.
         */
        fun showListDialog(title: String?, list: Int, listener: DialogInterface.OnClickListener?)

        fun showItemsDialog(title: String?, itemsList: Array<String>, listener: DialogInterface.OnClickListener?)

        fun onApiError(errorMsg: String)

        fun onTaskSuccess(taskUrl: String, key: String, result: HttpResult<*>)

        /**
         * Both list checks take a nullable list, so the implementation decides how a null list
         * counts.
         */
        fun isListEmpty(list: List<*>?): Boolean

        fun hasItems(list: List<*>?): Boolean

        fun isNullText(text: String?): Boolean

        fun isValidText(text: String?): Boolean

        fun getTextString(textView: TextView): String

        fun startActivityForResultIntent(intent: Intent, requestCode: Int)

        fun startIntentAndFinish(intent: Intent, finishSelf: Boolean)

        fun startActivityWithContext(intent: Intent)

        fun startActivityForResultClass(cls: Class<*>, requestCode: Int)

        fun startActivityClass(cls: Class<*>)

        fun showMessageDialog(message: String?, text: String?, listener: DialogInterface.OnClickListener?)

        fun showConfirmWithListener2(title: String?, message: String?, listener: DialogInterface.OnClickListener?)

        fun showConfirmMessage(message: String?, listener: DialogInterface.OnClickListener?)

        fun showCancelableDialog(message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?)

        fun showDialogWithButtons(message: String?, confirm: String?, confirmListener: DialogInterface.OnClickListener?, cancel: String?, cancelListener: DialogInterface.OnClickListener?)

        fun showConfirmDialogWithCancel(title: String?, message: String?, confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?)

        fun showItemsList(itemsList: Array<String>, listener: DialogInterface.OnClickListener?)

        /**
         * Like showListDialog, this takes the list as an Int, not as a string array.
         */
        fun showItemsDialogRes(list: Int, listener: DialogInterface.OnClickListener?)

        fun showAdInfo(adInfo: AdInfo?, success: Boolean)
    }
}
