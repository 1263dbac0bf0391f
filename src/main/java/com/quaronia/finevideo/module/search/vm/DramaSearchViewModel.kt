/*
 * Backs a drama search screen by exposing search results, stored search history, a suggested
 * search word and a liked-items list as state flows. On construction it starts collecting the
 * history table and requests the suggestions over HTTP. Each searchDrama call stores the keyword
 * first, then asks the drama SDK for matches. Network and SDK callbacks switch back into
 * viewModelScope before emitting, and empty responses leave the earlier values in place.
 */
package com.quaronia.finevideo.module.search.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.quaronia.finevideo.common.db.SearchHistoryDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.SearchInfo
import com.quaronia.finevideo.http.bean.SearchInfoResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.HttpCallback
import unnamed.SearchHistoryEntity

class DramaSearchViewModel : ViewModel() {

    private val tag = DramaSearchViewModel::class.java.simpleName

    // 当前页码
    var pageIndex: Int = 1

    /**
     * The setter only stores the value; searchDrama uses its own parameter and never reads this
     * property.
     */
    var keyword: String = ""
        set(value) {
            field = value
        }


    private val mutableDramaResults = MutableStateFlow<List<DPDrama>>(emptyList())
    val dramaResults: StateFlow<List<DPDrama>> = mutableDramaResults.asStateFlow()

    private val mutableHistory = MutableStateFlow<List<SearchHistoryEntity>>(emptyList())
    /**
     * The mutable flow itself is exposed, so outside code can write to it. The next emission from
     * the database collector replaces whatever was written.
     */
    val history: MutableStateFlow<List<SearchHistoryEntity>> = mutableHistory

    private val mutableSearchInfoName = MutableStateFlow<String?>(null)
    val searchInfoName: StateFlow<String?> = mutableSearchInfoName.asStateFlow()

    private val mutableLikeInfo = MutableStateFlow<List<SearchInfo>>(emptyList())
    val likeInfo: StateFlow<List<SearchInfo>> = mutableLikeInfo.asStateFlow()

    /**
     * Both calls only launch coroutines, so construction returns before either history or
     * suggestions arrive.
     */
    init {
        loadSearchHistory()
        fetchSearchInfo()
    }

    // 获取猜你喜欢&搜索词
    private fun fetchSearchInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.instance.postJsonObject(
            "nice-playlet-service/api/search/getSearchInfo",
            BaseRequestData(),
            object : HttpCallback<HttpResult<SearchInfoResponse>>() {
                override fun deliverResult(data: HttpResult<SearchInfoResponse>) {
                    viewModelScope.launch {
                        // Only the first entry's name is published. For example, a list of three
                        // search terms yields the first term's name alone.
                        data.data.searchInfoList.takeIf { it.isNotEmpty() }
                            ?.also { mutableSearchInfoName.emit(it[0].name) }
                        data.data.likeInfoList.takeIf { it.isNotEmpty() }
                            ?.also { mutableLikeInfo.emit(it) }
                    }
                }
            })
    }

    fun searchDrama(keyword: String) {

        // 保存搜索历史
        saveSearchHistory(keyword)

        DPSdk.factory().searchDrama(keyword, true, 1, 100, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                Log.e(tag, "搜索失败：code=$code,msg=$msg")
            }

            override fun onSuccess(list: MutableList<DPDrama>?, map: MutableMap<String, Any>?) {
                viewModelScope.launch {
                    // A null or empty result list emits nothing, so the previous search's results
                    // stay visible.
                    if (!list.isNullOrEmpty()) {
                        mutableDramaResults.emit(list)
                    }
                }
            }
        })
    }

    private fun loadSearchHistory() {
        viewModelScope.launch {
            // collectLatest keeps running for the ViewModel's lifetime. Each emission from getAll
            // replaces history, which is how saved keywords reach the screen without a manual
            // reload.
            SearchHistoryDatabase.getInstance().getSearchHistoryDao().getAll().collectLatest {
                if (it != null) {
                    mutableHistory.emit(it)
                }
            }
        }
    }

    private fun saveSearchHistory(keyword: String) {
        viewModelScope.launch {
            val searchHistoryDao = SearchHistoryDatabase.getInstance().getSearchHistoryDao()
            val entity = SearchHistoryEntity(keyword, System.currentTimeMillis())
            searchHistoryDao.insert(entity)
            // Update runs after insert with the same entity. If insert keeps an existing row for
            // this keyword, the row still gets the new timestamp.
            searchHistoryDao.update(entity)
        }
    }

    fun clearSearchResult() {
        viewModelScope.launch {
            // An empty list is emitted rather than skipped, so collectors see the results cleared.
            mutableDramaResults.emit(emptyList())
            val tempHistory = ArrayList(mutableHistory.value)
            mutableHistory.emit(tempHistory)
        }
    }

}
