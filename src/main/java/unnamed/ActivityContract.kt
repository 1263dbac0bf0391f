package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * Contract of the legacy MVP screens (BaseActivity + BaseActivityPresenter). The presenter hands
 * every answer to the view keyed by its request URL, or by a ConfigKeys tag for the two sys/config
 * requests that share one URL.
 */
interface ActivityContract {

    /**
     * Both config requests use one URL, so these tags tell their answers apart.
     */
    object ConfigKeys {
        const val sysConfig = "nice-finevideo-service/api/sys/config#value"
        const val appConfig = "nice-finevideo-service/api/sys/config#app"
    }

    interface View : BaseView {
        /**
         * key is a ConfigKeys tag for the config requests.
         */
        fun onDataLoaded(url: String, key: String, result: HttpResult<*>)

        /**
         * Only the URL is given, not the cause.
         */
        fun onRequestError(url: String)
    }

    interface Presenter {
        fun loadSysConfig(key: String)

        fun loadFontList()

        fun loadAdvertising()

        fun loadVideoDetail(id: String, nickName: String, type: Int)

        fun loadConfig(key: String)

        fun login()

        fun loadUserDetail()
    }
}
