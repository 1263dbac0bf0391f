package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.LoginRequest
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Third-party authorization for LoginVM: asks the platform (WeChat, QQ) for the user's profile
 * and turns it into the LoginRequest of the login call; cancel and error go to the callback.
 */
object AuthHelper {

    interface AuthCallback {
        fun onSuccess(loginRequest: LoginRequest)
        fun onCancel(share_media: SHARE_MEDIA, action: Int)
        fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable)
    }

    fun authorize(
        activity: Activity,
        loginType: Int,
        code: String?,
        phone: String?,
        shareMedia: SHARE_MEDIA,
        callback: AuthCallback
    ) {
        // The platform answers through this listener: start is ignored; complete, error and cancel
        // each go to the callback.
        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            // A key the platform leaves out gives a null field in the request; only gender has a
            // default, "0".
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // The platform's gender text maps to the server codes as LoginPresenter does it.
                val gender = when (data["gender"]) {
                    "男" -> "1"
                    "女" -> "2"
                    else -> "0"
                }
                // type, code and phone come from the caller unchanged; the rest comes from the
                // platform's profile map, with "uid" sent as unionid.
                callback.onSuccess(
                    LoginRequest(
                        type = loginType,
                        code = code,
                        phone = phone,
                        headImg = data["iconurl"],
                        openid = data["openid"],
                        unionid = data["uid"],
                        gender = gender,
                        nickname = data["name"],
                        language = data["language"],
                        city = data["city"],
                        province = data["province"],
                        country = data["country"]
                    )
                )
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                callback.onError(platform, action, t)
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                callback.onCancel(platform, action)
            }
        })
    }
}
