package unnamed

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes OkHttp's request and response log lines to logcat.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Debug level under one tag; how much is logged depends on the interceptor's level.
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "HttpLogger"
    }
}
