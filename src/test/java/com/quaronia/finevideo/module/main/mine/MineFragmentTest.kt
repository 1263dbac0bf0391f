package com.quaronia.finevideo.module.main.mine

import com.quaronia.finevideo.AppTestSupport.tap
import android.widget.RadioButton
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.collectorlike.CollectOrLikeActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceInfo

/** The Mine tab: the server user's level and money show; "我的点赞" opens the liked list. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun showsLevelAndMoney_likedEntryOpensLikedList() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        server.seedUser(DeviceInfo.getDeviceId(), 3, 1.25, 500)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<RadioButton>(R.id.rb_tab_mine))
        val view = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first().requireView()
        val level = view.findViewById<TextView>(R.id.tv_level)
        waitFor { level.text.toString() == "3" }
        assertEquals("3", level.text.toString())
        assertEquals("1.25", view.findViewById<TextView>(R.id.tv_red_pack).text.toString())

        tap(view.findViewById<android.view.View>(R.id.btn_like))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CollectOrLikeActivity::class.java.name, next?.component?.className)
        assertEquals(CollectOrLikeActivity.TYPE_LIKE, next!!.getIntExtra(CollectOrLikeActivity.EXTRA_PAGE_TYPE, -1))
    }
}
