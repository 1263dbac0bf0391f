package unnamed

import com.quaronia.finevideo.http.bean.LoginRequest

/**
 * Lets the caller of a platform login adjust the request built from the platform's profile before
 * it is sent (LoginPresenter.authorizeWithCallback).
 */
fun interface LoginRequestInterceptor {
    /**
     * Changes the request in place; nothing is returned.
     */
    fun intercept(request: LoginRequest)
}
