/*
 * Passes its arguments unchanged to AuthHelper.authorize and adapts the AuthCallback to a
 * ShareLoginListener. Success becomes onLogin with the built LoginRequest; cancel and error keep
 * their platform, action code and throwable.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.LoginRequest
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The platform authorization as MineViewModel calls it: AuthHelper's profile request, with the
 * built LoginRequest handed to [ShareLoginListener.onLogin].
 */
object ShareAuthorizer {

    /**
     * Implemented by the caller to hear the outcome. The code in onCancel and onError is the
     * action int that AuthHelper reports.
     */
    interface ShareLoginListener {
        fun onLogin(loginRequest: LoginRequest)
        fun onCancel(shareMedia: SHARE_MEDIA, code: Int)
        fun onError(shareMedia: SHARE_MEDIA, code: Int, throwable: Throwable)
    }

    fun authorize(
        activity: Activity,
        loginType: Int,
        code: String?,
        phone: String?,
        shareMedia: SHARE_MEDIA,
        listener: ShareLoginListener
    ) {
        // The anonymous callback keeps a reference to listener for as long as AuthHelper holds the
        // callback.
        AuthHelper.authorize(activity, loginType, code, phone, shareMedia, object : AuthHelper.AuthCallback {
            override fun onSuccess(loginRequest: LoginRequest) = listener.onLogin(loginRequest)

            override fun onCancel(share_media: SHARE_MEDIA, action: Int) = listener.onCancel(share_media, action)

            override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) =
                listener.onError(share_media, action, throwable)
        })
    }
}
