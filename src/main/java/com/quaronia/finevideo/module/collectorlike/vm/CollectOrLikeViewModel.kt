/*
 * Fetches the user's liked or collected dramas from the server and publishes them through a state
 * flow. It then publishes them again with each drama's current episode taken from the local
 * history database. The network callback emits the raw list first and then starts the database
 * pass, which changes those same item objects and emits them in a new list. The page field is read
 * when the request is built, so set it before calling getCollectOrLikeList.
 */
package com.quaronia.finevideo.module.collectorlike.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.common.db.DramaDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectOrLikeItem
import com.quaronia.finevideo.http.bean.CollectOrLikeListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import unnamed.DramaHistoryItem
import unnamed.HttpCallback
import java.util.HashMap

class CollectOrLikeViewModel : ViewModel() {
    private val tag = CollectOrLikeViewModel::class.java.simpleName
    private val items = MutableStateFlow<List<CollectOrLikeItem>>(emptyList())
    val itemsFlow = items.asStateFlow()

    var page = 0

    /**
     * Posts the current page. On success the list is shown at once and the episode lookup runs
     * after it; failures are only logged.
     */
    fun getCollectOrLikeList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/collect/queryLikeOrColList",
            CollectOrLikeListRequest(page),
            object : HttpCallback<HttpResult<List<CollectOrLikeItem>>>() {
                override fun onSuccess(data: HttpResult<List<CollectOrLikeItem>>) {
                    viewModelScope.launch {
                        items.emit(data.data)
                    }
                    // Then sets each item's episode from the local watching record.
                    getWatchingRecord(data.data)
                }
            }
        ) {
            Log.e(tag, "getCollectOrLikeList: ", it)
        }
    }

    // Fills in each item's current episode from the locally stored watching records.
    private fun getWatchingRecord(list: List<CollectOrLikeItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            val flows = mutableListOf<Flow<DramaHistoryItem?>>()
            val itemMap = HashMap<Long, CollectOrLikeItem>()
            val resultList = mutableListOf<CollectOrLikeItem>()
            list.forEach {
                // Each lookup waits for the first value of the DAO flow, so the queries run one
                // after another before combine starts, and a drama with no record gives null.
                flows.add(
                    flowOf(DramaDatabase.getInstance().getDramaDao().getDramaById(it.dramaId.toLong()).first())
                )
                // The map is keyed by drama id, so if two items share an id, only the last one is
                // kept.
                itemMap[it.dramaId.toLong()] = it
            }
            // Every source is a single-value flowOf, so combine emits exactly once, with one
            // record per item in list order.
            combine(*flows.toTypedArray()) {
                it
            }.collect { records ->
                records.forEach {
                    it?.let { item ->
                        itemMap[item.dramaId.toLong()]?.let { collectOrLikeItem ->
                            collectOrLikeItem.curEpisode = item.curEpisode
                        }
                    }
                }
                // Each item's episode is read back from the map entry for its id. An item with no
                // history record keeps the episode it arrived with.
                list.forEach {
                    if (itemMap.containsKey(it.dramaId.toLong())) {
                        it.curEpisode = itemMap[it.dramaId.toLong()]?.curEpisode ?: 0
                        resultList += it
                    } else {
                        resultList += it
                    }
                }
                // Replaces the list that the network callback emitted earlier.
                viewModelScope.launch {
                    items.emit(resultList)
                }
            }
        }
    }

}
