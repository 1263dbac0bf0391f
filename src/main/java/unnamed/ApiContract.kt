/*
 * Pairs a presenter contract with a view contract. The presenter declares request operations; its
 * type parameter binds it to ApiResultView, whose callbacks take either an HttpResult tagged with
 * an Int code or a failure with no details.
 */
package unnamed

import com.quaronia.finevideo.http.bean.UpdateUserPoint
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult

interface ApiContract {
    /**
     * Thirteen consecutive Int constants, 0 through 12, reachable without any instance.
     */
    companion object {
        const val CODE_0 = 0
        const val CODE_1 = 1
        const val CODE_2 = 2
        const val CODE_3 = 3
        const val CODE_4 = 4
        const val CODE_5 = 5
        const val CODE_6 = 6
        const val CODE_7 = 7
        const val CODE_8 = 8
        const val CODE_9 = 9
        const val CODE_10 = 10
        const val CODE_11 = 11
        const val CODE_12 = 12
    }

    interface ApiPresenter : BasePresenter<ApiResultView> {
        fun submitRequest(url: String, code: Int)

        fun loadVideoList(videoListRequest: VideoListRequest)

        fun updateUserPoint(updateUserPoint: UpdateUserPoint)

        fun refresh()

        fun queryByKeyword(keyword: String)

        fun fetchByUrl(url: String)
    }

    interface ApiResultView : BaseView {
        /**
         * The star projection accepts an HttpResult of any payload type, so implementations must
         * check the type themselves before reading the payload.
         */
        fun onResult(code: Int, result: HttpResult<*>)

        fun onFailure()
    }
}
