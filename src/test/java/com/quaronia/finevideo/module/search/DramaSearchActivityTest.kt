/*
 * Opens the search page against the stub backend. The test first taps play on a row of the "猜你喜欢"
 * list and checks that this starts the drama detail page, then searches a keyword. The keyword
 * must yield exactly one result naming the matching drama, one chip holding the keyword, and one
 * stored keyword in the search history database.
 */
package com.quaronia.finevideo.module.search

import com.quaronia.finevideo.AppTestSupport.tap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.texts
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import unnamed.LoginHelper
import com.quaronia.finevideo.common.db.SearchHistoryDatabase
import com.quaronia.stubserver.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search page opened from the Drama tab: a keyword finds the content SDK's dramas and becomes a history chip kept in Room. */
@RunWith(RobolectricTestRunner::class)
class DramaSearchActivityTest {

    @Test
    fun searchShowsResultsAndStoresHistoryChip() {
        BackendServer.startForApp()
        agreeAndStartSdk()
        val activity = Robolectric.buildActivity(DramaSearchActivity::class.java).setup().get()
        // "猜你喜欢": a row's play button opens that drama's detail page.
        LoginHelper.initLogin(AppContext.getInstance())
        val likes = activity.findViewById<RecyclerView>(R.id.rv_like_list)
        waitFor { likes.childCount > 0 }
        // getChildAt(0) is the first row currently laid out, not necessarily adapter position 0;
        // any row's play button serves here.
        tap(likes.getChildAt(0).findViewById(R.id.tv_play))
        assertEquals(CsjDramaDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // The keyword is set directly in the field, and the search is started by tapping tv_search
        // rather than through a keyboard action.
        activity.findViewById<EditText>(R.id.et_search).setText("归乡")
        tap(activity.findViewById<android.view.View>(R.id.tv_search))

        val results = activity.findViewById<RecyclerView>(R.id.rv_search_result)
        val chips = activity.findViewById<ChipGroup>(R.id.chip_group)
        // Results and chips are awaited together, so none of the count and text assertions below
        // runs before both are present.
        waitFor { (results.adapter?.itemCount ?: 0) > 0 && chips.childCount > 0 }
        assertEquals(1, results.adapter?.itemCount)
        assertTrue(texts(results).toString(), texts(results).contains("归乡之路"))
        assertEquals(listOf("归乡"), (0 until chips.childCount).map { (chips.getChildAt(it) as android.widget.TextView).text.toString() })
        // first() takes the first list that the DAO's Flow emits, and runBlocking holds the test
        // thread until it arrives.
        val stored = runBlocking { SearchHistoryDatabase.getInstance().getSearchHistoryDao().getAll().first() }
        assertEquals(listOf("归乡"), stored.map { it.keyword })
    }
}
