/*
 * Adapts AuthHelper.authorize to a second callback shape: the caller passes an
 * AuthorizationCallbackHolder, and an anonymous AuthCallback relays each of AuthHelper's three
 * outcomes to the matching holder method with its arguments unchanged.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.LoginRequest
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The platform authorization as WithDrawViewModel calls it: AuthHelper's profile request, with
 * the built LoginRequest handed to [AuthorizationCallbackHolder.onAuthorizeSuccess].
 */
object AuthorizationHelper {

    /**
     * Each method receives exactly what the matching AuthHelper.AuthCallback method got; i is the
     * platform's action code.
     */
    interface AuthorizationCallbackHolder {
        fun onAuthorizeSuccess(loginRequest: LoginRequest)
        fun onAuthorizeError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable)
        fun onAuthorizeCancel(share_media: SHARE_MEDIA, i: Int)
    }

    fun doAuthorize(
        activity: Activity,
        loginType: Int,
        code: String?,
        phone: String?,
        shareMedia: SHARE_MEDIA,
        callback: AuthorizationCallbackHolder
    ) {
        // No state is kept here, so every result reaches only the callback passed to this call.
        AuthHelper.authorize(activity, loginType, code, phone, shareMedia, object : AuthHelper.AuthCallback {
            override fun onSuccess(loginRequest: LoginRequest) = callback.onAuthorizeSuccess(loginRequest)

            override fun onCancel(share_media: SHARE_MEDIA, action: Int) = callback.onAuthorizeCancel(share_media, action)

            override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) =
                callback.onAuthorizeError(share_media, action, throwable)
        })
    }
}
