/*
 * Groups an MVP contract. The view receives typed HTTP results and status codes, and the presenter
 * requests SMS codes, logs in and deletes accounts.
 */
package unnamed

import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

class UserContracts {
    interface UserView : BaseView {
        fun onResult(type: String, result: IHttpResult<*>)
        fun onStatusCode(status: Int)
    }

    interface UserPresenter : MvpPresenter<UserView> {
        fun requestSmsCode(phone: String)
        fun login(request: LoginRequest)
        fun deleteAccount(request: UserDeRequest)
    }

}
