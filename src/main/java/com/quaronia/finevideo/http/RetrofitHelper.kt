/*
 * Sends JSON requests through a single shared Retrofit service and hands parsed results to
 * callbacks on the Android main thread. The Retrofit instance and its OkHttp client are built
 * once, on the first use of the lazy service, and every helper goes through that service. A
 * typical call does the network work and Gson parsing on the io scheduler, then switches to the
 * main thread to check the result code, then calls the callback. Any exception along that chain,
 * including a rejected result code, ends in an error handler that usually shows a toast and
 * forwards the error. Encrypted variants AES-encrypt the request JSON, and postEncryptedJson also
 * decrypts the response before parsing.
 */
package com.quaronia.finevideo.http

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.AesCipher
import unnamed.AesConfig
import unnamed.ApiService
import unnamed.CommonParamsInterceptor
import unnamed.CookieInterceptor
import unnamed.DebugConfig
import unnamed.ErrorUnwrapper
import unnamed.Event
import unnamed.EventBus2
import unnamed.FileDownloadObserver
import unnamed.HeadersInterceptor
import unnamed.HttpCallback
import unnamed.HttpLogger
import unnamed.NetworkStateUtils
import unnamed.RouterManager
import unnamed.UrlConfig

object RetrofitHelper {
    /**
     * Cached Retrofit instance; it is assigned only inside buildRetrofit's synchronized block and
     * is never reset.
     */
    private var retrofit: Retrofit? = null
    /**
     * The first access builds Retrofit and the OkHttp client, so any settings read there are fixed
     * from then on.
     */
    private val service: ApiService by lazy { buildRetrofit().create(ApiService::class.java) }

    /**
     * Used only by getWithHeaders: codes -1, 500 and 10001 become an Exception carrying msg, which
     * sends the subscriber to its error branch; any other code, or a result that is not an
     * IHttpResult, passes unchanged. Example: code 500 with msg "x" leads to the toast "x".
     */
    private fun checkCommonResult(t: Any): Any {
        if (t is IHttpResult<*>) {
            val respObj = t as IHttpResult<*>?
            if (respObj!!.code == -1 || respObj.code == 500 || respObj.code == 10001) {
                throw Exception(respObj.msg)
            }
        }
        return t
    }

    // code 10001 additionally clears the login state and broadcasts an event
    private fun checkResultAndLogout(t: Any): Any {
        // Unlike checkCommonResult, this also rejects 20003. Because the map runs after observeOn,
        // the logout and the event post happen on the main thread.
        if (t is IHttpResult<*>) {
            val code = t.code
            if (code == -1 || code == 500 || code == 10001 || code == 20003) {
                if (code == 10001) {
                    AppContext.instance.logout()
                    EventBus2.getDefault().post(Event<Any>(10001))
                }
                throw Exception(t.msg)
            }
        }
        return t
    }

    /**
     * Reads the whole body into a string, which consumes the stream, so it can be read only once.
     * Gson then builds an object of consumer.getType(), so T must match the JSON shape or parsing
     * throws into the error path.
     */
    private fun <T> parseBody(isEncrypt: Boolean, consumer: HttpCallback<T>, responseBody: ResponseBody): T {
        var responseBody: String = responseBody.string()
        // 加密数据
        if (isEncrypt) {
            responseBody = decrypt(responseBody)
            // Runs on the io thread and logs the decrypted plaintext at error level.
            Log.e("FV_LOG", "responseBody = $responseBody")
        }
        return Gson().fromJson<T>(responseBody, consumer.getType())
    }

    /**
     * Same as parseBody with isEncrypt false; only getWithHeaders uses it.
     */
    private fun <T> parseResponse(consumer: HttpCallback<T>, responseBody: ResponseBody): T {
        return Gson().fromJson<T>(responseBody.string(), consumer.getType())
    }

    fun <T> postJsonObject(
        url: String,
        `object`: Any,
        consumer: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        // Uses isEncrypt false, so the response is parsed as plain JSON.
        val json = Gson().toJson(`object`)
        return postJson(url, json, consumer, throwableConsumer, false)
    }

    fun <T> postJson(
        url: String,
        json: String,
        consumer: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null,
        isEncrypt: Boolean = false
    ): Disposable? {
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        // Work before observeOn runs on io and work after it runs on main. IO, decryption, Gson
        // and code-check failures all reach notifyErrorWithToast. The cast to T is unchecked.
        return service.postBody(url, requestBody)
            .subscribeOn(Schedulers.io())
            .map { t: ResponseBody ->
                parseBody(isEncrypt, consumer, t) as Any
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { t: Any? ->
                checkResultAndLogout(t!!)
            }
            .subscribe(
                { t: Any? ->
                    consumer.onSuccess(t as T)
                },
                { e: Throwable ->
                    notifyErrorWithToast(throwableConsumer, e)
                }
            )
    }

    /**
     * Toasts the unwrapped message only when it is non-null, but always forwards the original
     * throwable, not the unwrapped one, to throwableConsumer.
     */
    private fun notifyErrorWithToast(throwableConsumer: Consumer<Throwable>?, e: Throwable) {
        val error = ErrorUnwrapper.unwrap(e)
        error?.message?.let { msg ->
            ToastUtils.showShort(msg)
        }
        throwableConsumer?.accept(e)
    }

    fun <T> getWithHeaders(
        url: String,
        headers: Map<String, String>,
        consumer: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        // No decryption. It uses checkCommonResult, so 20003 passes through and 10001 throws
        // without logging out.
        return service.getByHeaders(headers, url)
            .subscribeOn(Schedulers.io())
            .map { t: ResponseBody ->
                parseResponse(consumer, t) as Any
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { t: Any? ->
                checkCommonResult(t!!)
            }
            .subscribe(
                { t: Any? ->
                    consumer.onSuccess(t as T)
                },
                { t: Throwable ->
                    notifyError(throwableConsumer, t)
                }
            )
    }

    private fun notifyError(throwableConsumer: Consumer<Throwable>?, t: Throwable) {
        val unwrap = ErrorUnwrapper.unwrap(t)
        unwrap?.message?.let {
            ToastUtils.showShort(it)
        }
        throwableConsumer?.accept(t)
    }

     fun downloadFile(
        url: String,
        destDirPath: String,
        fileName: String,
        fileDownLoadObserver: FileDownloadObserver<File>
    ): Disposable {
        // The body is saved on an io thread, so disk writes stay off the main thread. The File
        // from saveFile reaches onSuccess on main, and download or save failures reach onError
        // without a toast.
        return service.download(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { responseBody ->
                fileDownLoadObserver.saveFile(responseBody, destDirPath, fileName)!!
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t ->
                    if (t == null) {
                        fileDownLoadObserver.onError(Throwable("下载失败"))
                        return@subscribe
                    }
                    fileDownLoadObserver.onSuccess(t)
                },
                { t -> notifyDownloadError(fileDownLoadObserver, t) })
    }

    private fun notifyDownloadError(
        fileDownLoadObserver: FileDownloadObserver<File>,
        t: Throwable
    ) {
        fileDownLoadObserver.onError(t)
    }

    /**
     * Double-checked locking makes concurrent first calls build only one instance.
     * UrlConfig.getBaseUrl() is read once, so later base URL changes do not affect the service.
     */
    private fun buildRetrofit(): Retrofit {
        if (retrofit == null) {
            synchronized(RetrofitHelper::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(UrlConfig.getBaseUrl())
                        .client(createOkHttpClient())
                        .addConverterFactory(MoshiConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit!!
    }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        // In debug mode, BODY logs full request and response bodies; otherwise logging is off.
        val logger = HttpLoggingInterceptor(HttpLogger())
        if (DebugConfig.isDebugMode()) {
            logger.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logger.level = HttpLoggingInterceptor.Level.NONE
        }
        // A 50 MiB disk cache (52,428,800 bytes) in the "cache" folder under the app cache
        // directory.
        val cacheFile = File(Utils.getApp().cacheDir, "cache")
        val cache = Cache(cacheFile, 1024L * 1024 * 50) // 50M 的缓存大小
        // Application interceptors run in the order they are added. The logger comes first, so it
        // sees the request before the cookie, header and common-param interceptors change it.
        builder.addInterceptor(logger)
        builder.addInterceptor(CookieInterceptor())
        builder.addInterceptor(HeadersInterceptor())
        builder.addInterceptor(CommonParamsInterceptor())

        // Added last, and only when both debugService and its interceptor are non-null.
        RouterManager.debugService?.getDebugInterceptor()?.let { interceptor ->
            builder.addInterceptor(interceptor)
        }

        builder.cache(cache)
        // Each phase (connect, read, write) gets 60 seconds, and failed connections are retried.
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    /**
     * Gives callers the raw ApiService to build their own Rx chains.
     */
    val server: ApiService
        get() = service


    /**
     * Returns an unsubscribed observable with no schedulers, parsing or code check; the caller
     * must do all of that.
     */
    fun postObservable(url: String, any: Any): Observable<ResponseBody> {
        val requestBody =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(any)
            )
        return service.postBody(url, requestBody)
    }

    /**
     * When offline, it shows a toast and returns null without sending anything. The response body
     * is discarded, and errors are only toasted.
     */
    fun postJsonIfConnected(url: String, any: Any): Disposable? {
        if (!NetworkStateUtils.isConnected(AppContext.instance)) {
            ToastUtils.showShort("网络异常，请检查网络设置")
            return null
        }
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(any))
        return service.postBody(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ignoreBodyB(it) },
                { showRequestError(it) }
            )
    }


    private fun showRequestError(t: Throwable) {
        val unwrap = ErrorUnwrapper.unwrap(t)
        unwrap?.message?.let {
            ToastUtils.showShort(it)
        }
    }

    private fun ignoreBodyB(tResponse: ResponseBody) {

    }

    /**
     * The request body is the AES ciphertext string sent under a JSON media type; the response is
     * not decrypted.
     */
    fun postEncryptedIfConnected(url: String, any: Any): Disposable? {
        if (!NetworkStateUtils.isConnected(AppContext.instance)) {
            ToastUtils.showShort("网络异常，请检查网络设置")
            return null
        }
        val requestBody =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                encrypt(Gson().toJson(any))
            )
        return service.postBody(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ignoreBodyA(it) },
                { showNetworkError(it) }
            )
    }


    private fun showNetworkError(t: Throwable) {
        val unwrap = ErrorUnwrapper.unwrap(t)
        unwrap?.message?.let {
            ToastUtils.showShort(it)
        }
    }

    private fun ignoreBodyA(tResponse: ResponseBody) {

    }

    /**
     * AES加密
     */
    private fun encrypt(sSrc: String): String {
        // Encrypts with the same AesConfig.key arguments and transformation that decrypt uses, so
        // postEncryptedJson replies can be decoded.
        val instance = AesCipher.getInstance()
        return instance.encrypt(sSrc, AesConfig.key, AesConfig.key, "AES/CBC/PKCS5Padding", "AES")
    }

    /**
     * AES解密
     */
    private fun decrypt(sSrc: String): String {
        val instance = AesCipher.getInstance()
        return instance.decrypt(sSrc, AesConfig.key, AesConfig.key, "AES/CBC/PKCS5Padding", "AES")
    }

    /**
     * The encrypted string is sent as the body, and isEncrypt true makes parseBody decrypt the
     * reply before Gson parses it.
     */
    fun <T> postEncryptedJson(
        url: String,
        any: Any,
        consumer: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        val json = Gson().toJson(any)
        return postJson(url, encrypt(json), consumer, throwableConsumer, true)
    }

    /**
     * Returns the object itself, so callers can use RetrofitHelper.instance.
     */
    val instance: RetrofitHelper
        get() = this

    /**
     * 普通请求：同postJsonObject，但失败不弹Toast，只交给throwableConsumer
     */
    fun <T> request(
        url: String,
        data: Any,
        consumer: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        // Errors, including rejected codes, go only to throwableConsumer; when it is null they are
        // dropped.
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(data))
        return service.postBody(url, requestBody)
            .subscribeOn(Schedulers.io())
            .map { t: ResponseBody -> parseBody(false, consumer, t) as Any }
            .observeOn(AndroidSchedulers.mainThread())
            .map { t: Any? -> checkResultAndLogout(t!!) }
            .subscribe(
                { t: Any? -> consumer.onSuccess(t as T) },
                { e: Throwable -> throwableConsumer?.accept(e) }
            )
    }

    fun <T> post(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        // Same as postJsonObject.
        return postJsonObject(path, data, callback, throwableConsumer)
    }

    /**
     * 登录请求：结果不经过错误码检查，由调用方根据code处理
     */
    fun <T> postLogin(
        url: String,
        data: Any,
        callback: HttpCallback<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        // Because there is no code check, a code such as 10001 reaches callback.onSuccess.
        // Transport and Gson errors still toast through notifyErrorWithToast.
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(data))
        return service.postBody(url, requestBody)
            .subscribeOn(Schedulers.io())
            .map { t: ResponseBody -> parseBody(false, callback, t) as Any }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t: Any? -> callback.onSuccess(t as T) },
                { e: Throwable -> notifyErrorWithToast(throwableConsumer, e) }
            )
    }

}
