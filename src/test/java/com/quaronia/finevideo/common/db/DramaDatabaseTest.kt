package com.quaronia.finevideo.common.db

import android.database.sqlite.SQLiteConstraintException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DramaHistoryItem

/**
 * Watch history through DramaDatabase's own DAO, saved the way the detail page saves it (insert,
 * then update of the same row) and listed the way the Drama and Mine tabs read it.
 */
@RunWith(RobolectricTestRunner::class)
class DramaDatabaseTest {

    // As CsjDramaDetailActivity.saveHistory: a second visit's insert aborts, the update refreshes.
    private fun saveHistory(dramaId: Long, episode: Int, time: Long) {
        // The same dramaId on each save means the third call hits the row stored by the first.
        val item = DramaHistoryItem(
            "$dramaId", "https://img.example/$dramaId.jpg", "drama $dramaId",
            curEpisode = episode, totalEpisode = 40, createTime = time,
        )
        DramaDatabase.getInstance().getDramaDao().let {
            // For a row that already exists, insert throws. The exception is ignored, and the
            // update that follows writes the new episode and time.
            try { it.insert(item) } catch (e: SQLiteConstraintException) { }
            it.update(item)
        }
    }

    @Test
    fun historyIsStoredUpdatedAndListedNewestFirst() = runBlocking {
        saveHistory(101, 1, 1_000)
        saveHistory(202, 3, 2_000)
        // Drama 101 is saved again last, with the newest time, so it must lead the list even
        // though it was inserted first.
        saveHistory(101, 7, 3_000)

        val dao = DramaDatabase.getInstance().getDramaDao()
        val list = dao.getAllDramas().first()
        // Two rows, not three: the repeat of 101 updated its row rather than adding one. Newest
        // createTime comes first.
        assertEquals(listOf("101", "202"), list.map { it.dramaId })
        assertEquals(7, list[0].curEpisode)
        assertEquals(3_000L, list[0].createTime)
        assertEquals("drama 101", list[0].dramaName)
        assertEquals(40, list[0].totalEpisode)
        assertEquals(3, dao.getDramaById(202).first()?.curEpisode)
    }
}
