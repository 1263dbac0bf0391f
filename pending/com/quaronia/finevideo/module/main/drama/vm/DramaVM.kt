package com.quaronia.finevideo.module.main.drama.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.db.DramaDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.SearchInfoResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.drama.bean.AddOrUpdateDramaConfigRequest
import com.quaronia.finevideo.module.main.drama.bean.DramaConfig
import com.quaronia.finevideo.module.main.drama.bean.GetPlayletBaseConfigRequest
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import com.quaronia.finevideo.mvp.model.bean.DramaType
import com.quaronia.finevideo.mvp.model.bean.DramaTypeItem
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.DramaHistoryItem
import unnamed.HttpCallback
import unnamed.UserSession

class DramaVM : ViewModel() {
    private val _historyLiveData = MutableLiveData<List<DramaHistoryItem>?>()
    val historyLiveData: LiveData<List<DramaHistoryItem>?> = _historyLiveData

    private val _baseConfigLiveData = MutableLiveData<List<PlayletBaseConfigItem>>()
    val baseConfigLiveData: LiveData<List<PlayletBaseConfigItem>> = _baseConfigLiveData

    private val _searchInfoLiveData = MutableLiveData<String?>()
    val searchInfoLiveData: LiveData<String?> = _searchInfoLiveData

    /**
     * This list is mutated from network callbacks and read directly by callers, separately from
     * the LiveData stream.
     */
    val dramaTypes = ArrayList<DramaTypeItem>()
    /**
     * UnPeekLiveData keeps new observers from receiving a value posted before they subscribed,
     * unlike the plain LiveData fields above.
     */
    private val dramaTypesLiveData = UnPeekLiveData(emptyList<DramaTypeItem>())
    val dramaTypesLiveDataPublic = dramaTypesLiveData

    private var pageIndex: Int = 0

    private fun requestDramaList(category: String, pageNo: Int, pageCount: Int) {
        AppContext.instance.widgetFactory?.requestDramaByCategory(category, pageNo, pageCount,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dramas: List<DPDrama>?, extra: MutableMap<String, Any>?) {
                    // A null or empty page ends the paging for this category without uploading
                    // anything.
                    if (dramas.isNullOrEmpty()) {
                        return
                    }
                    val dramaConfigList = dramas.map {
                        DramaConfig(
                            it.coverImage,
                            it.id.toString(),
                            it.title,
                            1,
                            category,
                            it.total,
                            it.status,
                            it.desc
                        )
                    }
                    // The upload only happens while connected; the paging continues either way, so
                    // offline pages are fetched but not sent.
                    RetrofitHelper.postJsonIfConnected(
                        "nice-playlet-service/api/app/collect/addOrUpdateDramaConfig",
                        AddOrUpdateDramaConfigRequest(dramaConfigList)
                    )
                    // A full page came back, so there may be more: fetch the next page
                    if (dramas.size >= pageCount) {
                        // Recursion continues until a page returns fewer than pageCount items or
                        // nothing at all; each page is uploaded before the next is requested, so a
                        // category of 40 dramas at 15 per page makes three requests (15, 15, 10).
                        requestDramaList(category, pageNo + 1, pageCount)
                    }
                }

                override fun onError(code: Int, message: String?) {

                }
            })
    }

    fun fetchDramaTypes() {
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/app/collect/querDramaType",
            BaseRequestData(),
            object :
                HttpCallback<HttpResult<DramaType>>() {
                override fun onSuccess(data: HttpResult<DramaType>) {
                    // Only a non-empty response replaces the cached dramaTypes, so an empty reply
                    // keeps the previous list, while observers still receive the empty list below.
                    if (data.data.dramaTypeInfoList.isNotEmpty()) {
                        dramaTypes.clear()
                        dramaTypes.addAll(data.data.dramaTypeInfoList)
                    }
                    dramaTypesLiveData.postValue(data.data.dramaTypeInfoList)
                }
            },
            throwableConsumer = {
                handleDramaTypeError(it)
            })
    }

    private fun handleDramaTypeError(t: Throwable) {
        t.printStackTrace()
        // Observers get an empty list on failure, so they can stop waiting instead of hanging on
        // the last value.
        dramaTypesLiveData.postValue(emptyList())
    }

    fun loadDramaCategories(): Job = viewModelScope.launch(Dispatchers.IO) {
        // The SDK is invoked from an IO coroutine, but its callbacks may arrive on another thread,
        // so results are delivered through postValue.
        AppContext.instance.widgetFactory?.requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onSuccess(categories: List<String>?) {
                if (!categories.isNullOrEmpty()) {
                    categories.forEach {
                        // Every category starts its own paging chain at page 1 with 15 per page,
                        // and all chains run at the same time.
                        requestDramaList(it, 1, 15)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })

    }

    fun fetchPlayletBaseConfig(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/search/getPlayletBaseConfig",
            GetPlayletBaseConfigRequest(5),
            object : HttpCallback<HttpResult<List<PlayletBaseConfigItem>>>() {
                override fun onSuccess(data: HttpResult<List<PlayletBaseConfigItem>>) {
                    // A copy is posted so that later changes to the response list do not reach
                    // observers.
                    _baseConfigLiveData.postValue(data.data.toList())
                }
            })
    }

    fun fetchSearchInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/search/getSearchInfo",
            BaseRequestData(),
            object : HttpCallback<HttpResult<SearchInfoResponse>>() {
                override fun onSuccess(data: HttpResult<SearchInfoResponse>) {
                    data.data.searchInfoList.takeIf { it.isNotEmpty() }?.let {
                        // Only the first entry's name is used; an empty list leaves the previous
                        // value in place.
                        _searchInfoLiveData.postValue(it.first().name)
                    }
                }
            }
        )
    }

    fun queryDramaHistory(): Job = viewModelScope.launch(Dispatchers.IO) {
        // collectLatest keeps this coroutine alive for the lifetime of viewModelScope, re-posting
        // whenever the stored history changes.
        DramaDatabase.getInstance().getDramaDao().getAllDramas().distinctUntilChanged().collectLatest {
            // Only the first five history entries are published; a null result from the flow is
            // forwarded as null.
            _historyLiveData.postValue(it?.take(5)?.toList())
        }
    }

    fun fetchUserInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/dramauser/getUserInfo",
            BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    UserSession.saveUserInfo(data.data)
                }
            },
            throwableConsumer = {
                it.printStackTrace()
            })
    }

    fun trackDramaEvent(target: String) {
        // Every event name carries the same prefix so these events group together in analytics.
        AnalyticsTracker.trackEvent("短剧-" + target)
    }

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun getPageIndex(): Int {
        return pageIndex
    }
}
