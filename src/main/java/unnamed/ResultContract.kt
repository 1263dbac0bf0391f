/*
 * Pairs a presenter with a view keyed by String.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

interface ResultContract {

    interface ResultPresenter : BasePresenter<ResultView> {
        fun loadResult()
    }

    interface ResultView : BaseView {
        /**
         * The star projection accepts an IHttpResult of any payload type.
         */
        fun onResult(key: String, result: IHttpResult<*>)
    }
}
