/*
 * Fetches one page of drama entries for the current dramaType and publishes the list, or an empty
 * list on error, through dramaListLiveData for observers.
 */
package com.quaronia.finevideo.module.main.drama.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.drama.bean.DramaConfigRequest
import com.quaronia.finevideo.module.main.drama.bean.DramaList
import com.quaronia.finevideo.module.main.drama.bean.DramaListItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HttpCallback

class DramaListVM : ViewModel() {

    var dramaType = 0
    /**
     * Pages start at 1, and nothing in this class advances pageNo, so the caller must change it
     * before each request for the next page.
     */
    var pageNo = 1
    val pageSize = 20

    var keyword = ""

    val dramaListLiveData = MutableLiveData<List<DramaListItem>>()

    fun requestAllDrama() = viewModelScope.launch(Dispatchers.IO) {
        // The request reads dramaType, pageNo and pageSize at call time, so set them before calling.
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/app/collect/querDramaConfig",
            DramaConfigRequest(dramaType, pageNo, pageSize),
            object : HttpCallback<HttpResult<DramaList>>(){
                override fun onSuccess(result: HttpResult<DramaList>) {
                    // postValue is used because the request runs in a coroutine on the IO
                    // dispatcher, off the main thread.
                    dramaListLiveData.postValue(result.data.dramaConfigInfoList)
                }
            },
            ) {
            // On failure an empty list is posted, so observers still get a result and can stop
            // waiting.
            it.printStackTrace()
            dramaListLiveData.postValue(emptyList())
        }
    }

}
