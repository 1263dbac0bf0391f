/*
 * ARouter provider contract that supplies an OkHttp debug interceptor and a one-time debug setup
 * for the Application.
 */
package com.quaronia.router.service

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import okhttp3.Interceptor

interface IDebugService : IProvider {

    fun getDebugInterceptor(): Interceptor

    fun initDebug(application: Application)
}
