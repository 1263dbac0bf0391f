package com.quaronia.base.net

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app-wide HTTP client of the base module: set up once in AppContext with a response cache in the app's
 * cache directory.
 */
object NetHelper {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private const val CACHE_SIZE = 10L * 1024 * 1024
    private const val TIMEOUT_SECONDS = 15L

    @Volatile
    private var okHttpClient: OkHttpClient? = null

    @JvmStatic
    fun init(context: Context) {
        // Later calls keep the first client and its cache.
        if (okHttpClient != null) return
        // Taken from the application context, so the cache path is the same whichever Context is
        // passed.
        val cacheDir = File(context.applicationContext.cacheDir, "http")
        okHttpClient = OkHttpClient.Builder()
            .cache(Cache(cacheDir, CACHE_SIZE))
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    /** The shared client; init must have run. */
    @JvmStatic
    val client: OkHttpClient
        get() = okHttpClient ?: throw IllegalStateException("NetHelper.init has not been called")
}
