/*
 * Runs after a cancel like or cancel collect request succeeds, ignores the response body and
 * reloads that drama's like and collect info through RecommendParentVM.
 */
package com.quaronia.finevideo.module.main.recommend.vm

import com.quaronia.finevideo.mvp.model.bean.DramaLikeAndCollectInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class CancelLikeOrCollectCallback(
    private val vm: RecommendParentVM,
    private val dramaId: Long,
) : HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
    override fun onSuccess(data: HttpResult<DramaLikeAndCollectInfo>) {
        vm.loadLikeAndCollectInfo(dramaId)
    }
}
