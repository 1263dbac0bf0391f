package com.quaronia.debug

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.quaronia.router.service.IDebugService
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The debug service behind the route /debug/DebugService: logs each request of the app's HTTP client and its answer.
 */
@Route(path = "/debug/DebugService")
class DebugService : IDebugService {

    /**
     * Every logged line goes to logcat under TAG; request lines only until initDebug picks a
     * level.
     */
    private val interceptor = HttpLoggingInterceptor { message -> Log.d(TAG, message) }.apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    override fun init(context: Context?) {}

    /** A debuggable build logs whole requests and answers; any other, their lines and status only. */
    override fun initDebug(application: Application) {
        // Infix and binds tighter than !=, so this tests the debuggable bit alone: any flags
        // holding that bit give a non-zero result and true.
        val debuggable = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Always the same instance, so the level set in initDebug applies wherever it was installed.
     */
    override fun getDebugInterceptor(): Interceptor = interceptor

    companion object {
        const val TAG = "DebugService"
    }
}
