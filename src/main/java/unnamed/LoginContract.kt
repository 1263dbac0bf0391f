package unnamed

import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * Contract of the login screens (LoginPresenter): the screen is a legacy MVP screen (loading,
 * toasts, API errors through ConfigApi.Callback) that also takes the login/bind answers keyed by
 * URL and the failure state the presenter sets.
 */
interface LoginContract {

    interface View : ConfigApi.Callback {
        /**
         * Login and bind answers both arrive here, told apart by the URL of the request they
         * answer.
         */
        fun onRequestSuccess(url: String, result: HttpResult<*>)

        /**
         * Receives the failure state that the presenter sets.
         */
        fun setState(state: Int)
    }

    interface Presenter {
        fun login(loginRequest: LoginRequest)

        fun sendAuthCode(phone: String)

        fun bindAccount(accountId: String, code: String)

        fun bindAccountWithProfile(accountId: String, nickname: String, openid: String, gender: String, headImg: String)
    }
}
