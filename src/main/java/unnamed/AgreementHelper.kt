package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/**
 * Opens the user agreement and the privacy policy: the backend's H5 pages (page paths on the app's
 * base URL, like AppConstants' pages) shown in the in-app web page.
 */
object AgreementHelper {
    const val USER_AGREEMENT_PAGE_PATH = "page/agreement"
    const val PRIVACY_POLICY_PAGE_PATH = "page/privacy"

    @JvmStatic
    fun openUserAgreement(context: Context) {
        // The base URL must end with "/", since the path is appended with no separator.
        open(context, UrlConfig.getBaseUrl() + USER_AGREEMENT_PAGE_PATH, "用户协议")
    }

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        open(context, UrlConfig.getBaseUrl() + PRIVACY_POLICY_PAGE_PATH, "隐私政策")
    }

    /** A context that is not an activity starts the page in a new task. */
    private fun open(context: Context, url: String, title: String) {
        if (context is Activity) {
            CommonWebActivity.start(context, url, title)
            return
        }
        val intent = Intent(context, CommonWebActivity::class.java)
        // Same page and title as the start call, passed as the extras h5Url and h5Title.
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
