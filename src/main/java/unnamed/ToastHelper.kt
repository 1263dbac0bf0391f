package unnamed

import android.content.Context
import android.widget.Toast

object ToastHelper {

    /** A short toast, shown on the main thread. */
    @JvmStatic
    fun show(message: CharSequence?, context: Context) {
        if (message.isNullOrEmpty()) return
        // The application context keeps the toast from holding the activity; the given context is
        // used when there is none.
        val app = context.applicationContext ?: context
        TaskRunner.runInUiThread(Runnable { Toast.makeText(app, message, Toast.LENGTH_SHORT).show() })
    }
}
