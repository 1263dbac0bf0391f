/*
 * Publishes the like and collect info from a successful response to RecommendParentVM's LiveData,
 * using postValue so the callback may run off the main thread.
 */
package com.quaronia.finevideo.module.main.recommend.vm

import com.quaronia.finevideo.mvp.model.bean.DramaLikeAndCollectInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class LikeAndCollectInfoCallback(private val vm: RecommendParentVM) :
    HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
    override fun onSuccess(data: HttpResult<DramaLikeAndCollectInfo>) {
        vm.likeAndCollectInfoLiveData.postValue(data.data)
    }
}
