package com.quaronia.charmvideo.substitute.tab4

import com.quaronia.finevideo.AppTestSupport.tap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaronia.charmvideo.substitute.MeiLiAuditFragment
import com.quaronia.charmvideo.substitute.MeiLiSubstituteMainActivity
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.tab1.EmojiDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ListenerHolder
import java.time.Duration

/**
 * The substitute module's "mine" tab: an emoji collected on tab 1 shows in tab 4's collected grid, the settings
 * button opens the settings page, and its privacy and agreement rows reach the host's own actions.
 */
@RunWith(RobolectricTestRunner::class)
class MeiLiTab4CollectTest {

    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun collectedEmojiShowsOnMineTabAndSettingsOpens() {
        val activity = Robolectric.buildActivity(MeiLiSubstituteMainActivity::class.java).setup().get()

        // Tab 1: tap the first hot emoji and collect it.
        val hot = activity.findViewById<RecyclerView>(R.id.hot_img_list)
        idleUntil { (hot.adapter?.itemCount ?: 0) > 0 && hot.childCount > 0 }
        tap(hot.getChildAt(0))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as EmojiDialog
        tap(dialog.binding.collectButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已收藏", dialog.binding.collectButton.text.toString())
        dialog.dismiss()

        // Tab 4: the collected grid holds it.
        activity.findViewById<BottomNavigationView>(R.id.main_nav_bottom).selectedItemId = R.id.meili_tab4
        idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // Settings button: the settings page.
        tap(activity.findViewById<android.view.View>(R.id.setting_btn))
        assertEquals(SubstituteSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The host's listener, handed in as the host does: each settings row reaches its own action.
        val opened = mutableListOf<String>()
        MeiLiAuditFragment(object : ListenerHolder.Listener {
            override fun openPrivacy() { opened.add("privacy") }
            override fun openAgreement() { opened.add("agreement") }
            override fun openDetail() {}
            override fun openAbout() {}
            override fun logout() {}
            override fun openUserCenter() {}
            override fun isShowExtLayout() = false
        })
        val settings = Robolectric.buildActivity(SubstituteSettingActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.my_privacy_layout))
        tap(settings.findViewById(R.id.my_agreement_layout))
        assertEquals(listOf("privacy", "agreement"), opened)
    }
}
