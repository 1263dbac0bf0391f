package unnamed

import android.app.Activity
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/**
 * Opens the user-feedback page: the backend's H5 feedback page (AppConstants.FEEDBACK_PAGE_PATH
 * on the app's base URL) shown in the in-app web page.
 */
object FeedbackHelper {
    @JvmStatic
    fun launch(activity: Activity) {
        // Joined as plain strings, so exactly one side must supply the slash between them.
        CommonWebActivity.start(activity, UrlConfig.getBaseUrl() + AppConstants.FEEDBACK_PAGE_PATH)
    }
}
