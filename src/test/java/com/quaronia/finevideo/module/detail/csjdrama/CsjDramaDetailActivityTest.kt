package com.quaronia.finevideo.module.detail.csjdrama

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.tap
import com.quaronia.finevideo.AppTestSupport.texts
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.dp.DPDramaDetailFragment
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.db.DramaDatabase
import com.quaronia.stubserver.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import unnamed.DramaHistoryItem
import unnamed.LoginHelper
import unnamed.UserSession

/**
 * The drama detail page opened with a drama of the DPSdk stand-in's catalogue: the SDK's detail
 * fragment fills fl_container; the unlock dialog's button plays the reward ad that unlocks two
 * more episodes on the server, and an episode picked in the episode list is saved in the Room history.
 */
@RunWith(RobolectricTestRunner::class)
class CsjDramaDetailActivityTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // The backend is started before agreeAndStartSdk, so the SDK starts with the server
        // already answering.
        backend = BackendServer.startForApp()
        agreeAndStartSdk()
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The 10 s limit is wall-clock time. Each pass idles the main looper and then sleeps 20
        // ms, which gives at most about 500 passes before the assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Reads only the first emission of the DAO's flow for this id. It is null while no row exists,
     * which is how the waits below poll it.
     */
    private fun history(dramaId: Long): DramaHistoryItem? = runBlocking {
        DramaDatabase.getInstance().getDramaDao().getDramaById(dramaId).first()
    }

    @Test
    fun detailFragmentShowsAndWatchedDramaLandsInHistory() {
        // The content SDK login the Drama tab does before any drama can be opened.
        LoginHelper.initLogin(AppContext.getInstance())
        // Opened from a page, as the tabs and the search page do.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // start() only records the intent on caller. The next line takes it from there and checks
        // that it targets the detail activity.
        CsjDramaDetailActivity.start(caller, 1001L, "都市", "测试")
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(CsjDramaDetailActivity::class.java.name, intent.component?.className)

        // Building the activity from that recorded intent hands it the extras start() put in:
        // drama 1001 and its category strings.
        val activity = Robolectric.buildActivity(CsjDramaDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment is looked up by container id, so this finds whatever fragment the page
        // placed in fl_container.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container)
        assertTrue(fragment is DPDramaDetailFragment)
        val texts = mutableListOf<CharSequence>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(fragment!!.requireView())
        assertTrue(texts.toString(), texts.contains("归乡之路"))

        // A new user starts at the drama's lockEpisode (5): episodes 1-4 play free. Picking episode 5 in the
        // episode list opens the unlock dialog.
        val vm = ViewModelProvider(activity)[CsjDramaDetailVM::class.java]
        // Both the unlock count and the withdraw answer are awaited, so the dialog opened next
        // finds both already set.
        waitFor("the unlock count") { vm.unlockNum == 5 && vm.withDrawResponse != null }
        // Dismissed dialogs stay in the shown list, so this takes the latest one that is still
        // showing and holds the given view.
        fun shown(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
        // index is a 0-based adapter position: 4 is episode 5 and 0 is episode 1.
        fun pickEpisode(index: Int) {
            // A user's taps lie more than ClickUtils' 500 ms apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            tap(activity.findViewById(R.id.iv_select_episode))
            val episodes = shown(R.id.rv_episode)?.findViewById<RecyclerView>(R.id.rv_episode)
            tap(episodes?.findViewHolderForAdapterPosition(index)?.itemView)
        }
        // A balance with many decimals, as a third of a yuan won, beside the short amount still needed.
        UserSession.instance.userMoney = 1.0 / 3
        pickEpisode(4)

        // Its button, which shows its word over the placeholder, plays the reward ad, whose close raises the
        // count by 2 on the server.
        val unlock = shown(R.id.iv_unlock)?.findViewById<View>(R.id.iv_unlock)
        // The word is read from the button's parent, because the text sits over the button rather
        // than in it.
        assertTrue(texts(unlock!!.parent as View).contains("解锁"))
        tap(unlock)
        // 5 + 2 = 7: the close of the ad has unlocked episodes 5 and 6, and the success dialog is
        // up.
        waitFor("the unlock of episodes 5-6") { vm.unlockNum == 7 && shown(R.id.tv_unlock_next) != null }
        // The success dialog's confirm plays the first newly unlocked episode.
        tap(shown(R.id.tv_unlock_next)?.findViewById(R.id.iv_confirm))
        // episodeTotal becomes positive only once an episode has started playing.
        waitFor("a play of an unlocked episode") { vm.episodeTotal > 0 }

        // Picking episode 1 in the episode list plays it and records it.
        pickEpisode(0)
        // The history row is written after the play starts, so it is polled rather than read once.
        waitFor("the history row") { history(1001L)?.curEpisode == 1 }
        val item = history(1001L)
        assertNotNull(item)
        assertEquals("归乡之路", item!!.dramaName)
        assertEquals(1, item.curEpisode)
        // 20 is the episode count of drama 1001 in the catalogue.
        assertEquals(20, item.totalEpisode)
    }

    @Test
    fun freeFirstEpisodeSavesHistoryWithoutUnlockDialog() {
        LoginHelper.initLogin(AppContext.getInstance())
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CsjDramaDetailActivity.start(caller, 1003L, "都市", "测试")
        val activity = Robolectric.buildActivity(CsjDramaDetailActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        val vm = ViewModelProvider(activity)[CsjDramaDetailVM::class.java]
        // The page asks its unlock count while the player loads episode 1; the player plays once loaded.
        waitFor("the unlock count") { vm.unlockNum == 5 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        waitFor("the history row") { history(1003L) != null }
        assertEquals(1, history(1003L)!!.curEpisode)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<android.view.View>(R.id.tv_rest_money) != null })
    }
}
