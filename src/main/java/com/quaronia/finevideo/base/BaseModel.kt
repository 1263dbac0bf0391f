/*
 * Base for models that turns objects into OkHttp JSON request bodies with Gson and stops observing
 * a lifecycle once it is destroyed. toJsonBody serialises the object as it is, while
 * toWrappedJsonBody first wraps it in RequestJson; both log the JSON and use the UTF-8 JSON media
 * type.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.quaronia.finevideo.http.header.RequestJson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.IModel
import unnamed.LogUtil

/**
 * 基础Model类
 *
 * 统一内容类型设置、请求体创建和生命周期清理逻辑
 */
open class BaseModel : IModel, LifecycleObserver {

    /** JSON内容类型 */
    val contentType = "application/json; charset=utf-8"

    /**
     * 创建JSON请求体
     *
     * @param requestData 请求数据对象
     * @return RequestBody 请求体
     */
    fun <T> toJsonBody(requestData: T): RequestBody {
        // A new Gson is built per call, and a null argument serialises to the text null.
        val json = Gson().toJson(requestData)
        LogUtil.logInfo("*** json = $json")
        val mediaType = contentType.toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    /**
     * 获取RequestJson包装后的请求体（业务body由RequestJson包装）
     */
    fun <T> toWrappedJsonBody(requestData: T): RequestBody {
        val json = Gson().toJson(RequestJson(requestData))
        LogUtil.logInfo("*** json = $json")
        val mediaType = contentType.toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    /**
     * Runs at ON_DESTROY of an owner that observes this model; it only unregisters and does not
     * call the IModel onDestroy below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onDestroy() {

    }
}
