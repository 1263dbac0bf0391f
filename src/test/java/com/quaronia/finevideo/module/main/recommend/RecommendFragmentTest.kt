package com.quaronia.finevideo.module.main.recommend

import com.quaronia.finevideo.AppTestSupport.tap
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.recommend.vm.RecommendVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Recommend tab (MainActivity's first tab): the like toggle of the playing drama reaches the server; past a
 * drama's first episode the page plays the next drama, wrapping at the list's end; the feed swipes to its last page; no page asks the server about a drama before it knows which one it plays.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {

    @Test
    fun likeToggleReachesServerAndCountShows() {
        BackendServer.startForApp()
        agreeAndStartSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment's store already holds its RecommendVM, so this returns the page's own
        // instance.
        fun vm(f: RecommendFragment) = ViewModelProvider(f, ViewModelProvider.NewInstanceFactory())[RecommendVM::class.java]
        // RecommendParentFragment's pager adapter is built on the activity, so its pages live in the activity's manager.
        fun page() = main.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>()
            .firstOrNull { it.isResumed && vm(it).likeCollectInfoLiveData.value != null }

        // The like and follow counts show once the page's drama widget is in (the widget factory may retry).
        waitFor(20) { page() != null }
        val fragment = page()
        assertNotNull("a recommend page with its like count", fragment)
        val like = fragment!!.requireView().findViewById<CheckBox>(R.id.cb_like)
        val vm = vm(fragment)
        val shown = vm.likeCollectInfoLiveData.value!!
        assertEquals(shown.totalLikeStr, like.text.toString())
        assertFalse("this device has not liked the drama yet", like.isChecked)

        // ClickUtils keeps the time of the last click process-wide; earlier tests' clicks lie on their own clocks,
        // so this test's clock moves well past them before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        tap(like)
        waitFor { vm.likeCollectInfoLiveData.value?.hasLike == 1 }
        assertEquals(1, vm.likeCollectInfoLiveData.value?.hasLike)
        // One like from this device raises the total by exactly one.
        assertEquals(shown.totalLike + 1, vm.likeCollectInfoLiveData.value?.totalLike)
        assertTrue(like.isChecked)

        // Past a drama's first episode the page plays the list's next drama; after the list's last, its first.
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.fl_container)
        // Each tap moves on one drama, so size taps return to the first. With 3 dramas: 0 → 1 → 2
        // → 0.
        repeat(vm.dramaList.size) {
            // The button is looked up afresh on each pass, because the next drama brings a new
            // view.
            val next = ArrayList<View>().also { container.findViewsWithText(it, "下一集", View.FIND_VIEWS_WITH_TEXT) }
            tap(next.first())
            // The identity check (!==) waits for the new drama's button, not for the one just
            // tapped.
            waitFor { ArrayList<View>().also { container.findViewsWithText(it, "下一集", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull().let { it != null && it !== next.first() } }
        }
        assertEquals(vm.dramaList[0].dramaId, vm.currentDramaId)
    }

    @Test
    fun feedSwipesToItsLastPage_noRequestForDramaZero() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // The page count comes from the server's list, so it is awaited before jumping to the end.
        waitFor { (pager.adapter?.itemCount ?: 0) > 0 }
        val last = pager.adapter!!.itemCount - 1
        // false jumps straight to the page, with no smooth scroll through the pages between.
        pager.setCurrentItem(last, false)
        fun lastPage() = main.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>()
            .firstOrNull { it.isResumed && it.arguments?.getInt(RecommendFragment.ARG_POS) == last }
        fun vm(f: RecommendFragment) = ViewModelProvider(f, ViewModelProvider.NewInstanceFactory())[RecommendVM::class.java]
        // The last page plays the drama after it, which wraps to the first of the list.
        waitFor(20) { lastPage()?.let { vm(it).likeCollectInfoLiveData.value } != null }
        val page = lastPage()
        assertNotNull("the last page with its drama's like count", page)
        // The page after the last wraps around, so it plays the drama at index 0.
        assertEquals(vm(page!!).dramaListLiveData.value!![0].dramaId, vm(page).currentDramaId)
        assertTrue(server.dramaRequests().isNotEmpty())
        // Each recorded request ends with a space and the drama id. " 0" would mean a request sent
        // before the page knew its drama.
        assertFalse(server.dramaRequests().toString(), server.dramaRequests().any { it.endsWith(" 0") })
    }
}
