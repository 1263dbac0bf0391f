/*
 * Seeds a user for this device on the stub backend, opens MainActivity on its Drama tab, and waits
 * until both the category tabs and the level text reflect the server's data. Only then are the tab
 * titles, the level and the money text compared with the seeded values.
 */
package com.quaronia.finevideo.module.main.drama

import com.quaronia.finevideo.AppTestSupport.tap
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceInfo

/** The Drama tab of MainActivity: its header shows the server user's level and money, its category tabs the server's drama types. */
@RunWith(RobolectricTestRunner::class)
class DramaFragmentTest {

    @Test
    fun headerShowsServerUserAndTabsComeFromServerTypes() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        // The seeded level 4 and money 2.35 come back in the header as "等级 4" and "2.35元". Any
        // change to these numbers must be matched in the asserted texts below.
        server.seedUser(DeviceInfo.getDeviceId(), 4, 2.35, 800)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<RadioButton>(R.id.rb_tab_drama))
        val view = main.supportFragmentManager.fragments.filterIsInstance<DramaFragment>().first().requireView()

        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        val level = view.findViewById<TextView>(R.id.tv_level)
        // The condition covers both the tab count and the level text, so neither of the assertions
        // below runs before its data has arrived.
        waitFor { tabs.tabCount == 3 && level.text.toString() == "等级 4" }
        assertEquals(listOf("都市", "古装", "奇幻"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("等级 4", level.text.toString())
        assertEquals("2.35元", view.findViewById<TextView>(R.id.tv_withdraw_money).text.toString())
    }
}
