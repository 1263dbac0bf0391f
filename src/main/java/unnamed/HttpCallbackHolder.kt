package unnamed

/**
 * Callback for RetrofitHelper calls whose caller reads the envelope's code itself
 * (RetrofitHelper.postLogin); otherwise the same as [HttpCallback].
 */
abstract class HttpCallbackHolder<T> : HttpCallback<T>()
