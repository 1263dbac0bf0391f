package unnamed

import android.content.Context
import android.widget.Toast

/**
 * Short toasts shown from screens and view models.
 */
object ToastUtils {
    @JvmStatic
    fun showToast(text: String?, context: Context?) {
        if (context == null || text.isNullOrEmpty()) return
        // Shown on the calling thread; unlike ToastHelper, it does not switch to main.
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
