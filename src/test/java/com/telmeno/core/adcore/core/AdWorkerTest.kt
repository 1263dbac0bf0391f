package com.telmeno.core.adcore.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport
import com.quaronia.stubserver.SdkServer
import com.telmeno.core.R
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter
import com.telmeno.core.base.common.ad.SceneAdRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AdShowStats
import unnamed.ArpuCenter
import unnamed.ConfigProvider2
import unnamed.MmkvProvider
import unnamed.ServiceManager
import com.telmeno.core.base.services.IUserService

/**
 * AdWorker with the ad core around it, against the SDK's server stand-in (position configs, auto-strategy) and the
 * ad SDK stand-ins: shows are counted and reach the ARPU and the 24-hour ARPU, a cached position is served from the
 * cache, every GDT type AdLoaderFactory names and CSJ native load, show and close, and a fetched strategy decides the
 * code ids.
 */
@RunWith(RobolectricTestRunner::class)
class AdWorkerTest {
    private lateinit var server: SdkServer
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    /** What the app's listener heard. */
    private class Heard : IAdListener {
        var loaded = false
        var failed: String? = null
        var showed = 0
        var closed = false
        override fun onAdLoaded() { loaded = true }
        override fun onAdFailed(errMsg: String?) { failed = errMsg }
        override fun onAdClicked() {}
        override fun onAdShowed() { showed++ }
        override fun onAdShowFailed() { failed = "show failed" }
        override fun onAdClosed() { closed = true }
        override fun onRewardFinish() {}
        override fun onSkippedVideo() {}
        override fun onVideoFinish() {}
        override fun onStimulateSuccess() {}
        override fun onAdEvent(data: Any?) {}
    }

    @Before
    fun setUp() {
        AppTestSupport.agreeAndStartSdk()
        server = SdkServer.startForApp()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        // -1, -1 is MATCH_PARENT, so ads shown in the container get a size and their close
        // controls can pass closeControl's size check.
        activity.setContentView(container, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * The adId is "<platform>-<type>", e.g. "GDT-8"; ecpm defaults to 0.
     */
    private fun item(platform: String, adType: Int, ecpm: Double = 0.0) =
        JSONObject().put("adPlatform", platform).put("adId", "$platform-$adType").put("adType", adType).put("ecpm", ecpm)

    /** Serves the positions on the stand-in and waits until the SDK has fetched them. */
    private fun serve(vararg positions: JSONObject) {
        positions.forEach { server.putPosition(it) }
        AdConfigCenter.getInstance().requestConfig()
        val last = positions.last()
        val ids = (0 until last.getJSONArray("adConfig").length()).map { last.getJSONArray("adConfig").getJSONObject(it).getString("adId") }
        AppTestSupport.waitFor {
            AdConfigCenter.getInstance().getPositionConfig(last.getString("adPositionId"))?.adConfig?.map { it.adId } == ids
        }
    }

    private fun position(id: String, type: Int, vararg items: JSONObject) =
        JSONObject().put("adPositionId", id).put("adPositionType", type).put("adConfig", JSONArray(items.toList()))

    /**
     * Fails the test with the SDK's error message when the position does not load.
     */
    private fun load(position: String, heard: Heard): AdWorker {
        val params = AdWorkerParams().apply { bannerContainer = container }
        val worker = AdWorker(activity, SceneAdRequest(position), params, heard)
        worker.load()
        AppTestSupport.waitFor { heard.loaded || heard.failed != null }
        assertTrue("position $position loaded (${heard.failed})", heard.loaded)
        return worker
    }

    /** A close control of an ad on screen, as a user sees it: shown and with a size. */
    private fun closeControl(): View? {
        fun walk(v: View): View? {
            val isClose = v.id == R.id.close_btn || v.id == R.id.naive_interction_ad_close_btn ||
                (v is TextView && v.text.toString() == "关闭")
            // Only a control that is shown and laid out counts, so hidden close buttons are never
            // clicked.
            if (isClose && v.isShown && v.width > 0 && v.height > 0) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(activity.window.decorView)
    }

    private fun showAndClose(worker: AdWorker, heard: Heard, what: String) {
        worker.show(activity)
        AppTestSupport.waitFor { heard.showed > 0 }
        assertTrue("$what showed (${heard.failed})", heard.showed > 0)
        // ads that stay on screen are closed by their close control; the others close by themselves
        AppTestSupport.waitFor(2) { heard.closed || closeControl() != null }
        // With no close control there is nothing to click.
        closeControl()?.performClick()
        AppTestSupport.waitFor { heard.closed }
        assertTrue("$what closed", heard.closed)
    }

    @Test
    fun scene201ShownTwiceCountsTwoShowsAndTwoShowsOfArpu() {
        // the server gives scene 201's code id a price, so each show moves the ARPU by 30 * 100 / 1000
        serve(position("201", 5, item("baidu", 8, 30.0)))
        val stats = AdShowStats.getInstance()
        val placementBefore = stats.getPlacementCount("201")
        val totalBefore = stats.getTotalCount()
        // Counted by position type 5, the type given to "201".
        val rewardTypeBefore = stats.getPositionDailyCount(5)
        val arpuBefore = ArpuCenter.getInstance().arpu
        // DailyArpuCenter counts the shows within 24 hours of the account's attribution: the start's device login
        val users = ServiceManager.getService(IUserService::class.java)
        AppTestSupport.waitFor { users.wxUserInfo != null }
        val dailyBefore = dailyShows()

        repeat(2) {
            val heard = Heard()
            val worker = load("201", heard)
            showAndClose(worker, heard, "scene 201")
            // Each worker is destroyed before the next load.
            worker.destroy()
        }

        assertEquals(placementBefore + 2, stats.getPlacementCount("201"))
        assertEquals(totalBefore + 2, stats.getTotalCount())
        assertEquals(rewardTypeBefore + 2, stats.getPositionDailyCount(5))
        // 30 * 100 / 1000 = 3 per show, 6 for two; compareTo ignores BigDecimal scale, which
        // equals would not.
        assertEquals(0, arpuBefore.add(java.math.BigDecimal("6")).compareTo(ArpuCenter.getInstance().arpu))
        assertEquals(dailyBefore + 2, dailyShows())
    }

    /** The shows DailyArpuCenter has counted, from its store. */
    private fun dailyShows() =
        JSONObject(MmkvProvider.getMmkv("ARPU_24H_CACHE").decodeString("ARPU_24H_CACHE", null) ?: "{}").optInt("currentAdShowCount")

    @Test
    fun secondRequestOfCachedPositionIsServedFromCache() {
        // enableCache lets the loaded ad be kept for the next request.
        serve(position("9101", 5, item("GDT", 8)).put("enableCache", true))
        val first = load("9101", Heard())
        val cached = first.succeedLoader
        // Destroying the first worker leaves its loader in the cache, as assertSame below shows.
        first.destroy()

        val heard = Heard()
        val second = load("9101", heard)
        assertSame(cached, second.succeedLoader)
        showAndClose(second, heard, "cached ad")
        // once shown the cached ad is spent: the next request loads anew
        assertNotSame(cached, load("9101", Heard()).succeedLoader)
    }

    @Test
    fun everyGdtTypeOfTheFactoryAndCsjNativeLoadShowAndClose() {
        // Every position gets type 4; ids read e.g. "93GDT3" or "93CSJ2".
        val kinds = listOf(3, 6, 7, 8, 9, 10, 11, 12, 13, 22, 23).map { "GDT" to it } + ("CSJ" to 2)
        val positions = kinds.map { (platform, type) -> position("93$platform$type", 4, item(platform, type)) }
        serve(*positions.toTypedArray())
        for ((platform, type) in kinds) {
            // The container is cleared so an earlier ad's views cannot be taken for this one's
            // close control.
            container.removeAllViews()
            val heard = Heard()
            val worker = load("93$platform$type", heard)
            // The loader that succeeded is the item served for this position.
            assertEquals("$platform-$type", worker.succeedLoader.positionId)
            showAndClose(worker, heard, "$platform type $type")
            worker.destroy()
        }
    }

    @Test
    fun fetchedAutoStrategyDecidesTheCodeIds() {
        // baidu's price is outside the strategy's baidu band, GDT's inside its common band
        serve(position("9201", 6, item("baidu", 8, 50.0).put("autoStrategyId", "s9201"),
            item("GDT", 8, 20.0).put("autoStrategyId", "s9201")))
        // Without a strategy, baidu's code id is the one loaded.
        val before = load("9201", Heard())
        assertEquals("baidu", before.succeedLoader.source.sourceType)
        before.destroy()

        // A band covers prices from 0 to high for the platforms listed; "COMMON" is used for the
        // other platforms.
        fun band(platform: String, high: Double) = JSONObject().put("adPlatforms", JSONArray(listOf(platform)))
            .put("bidPriceLow", 0).put("bidPriceHigh", high)
        server.putAutoStrategy(JSONObject().put("autoStrategyId", "s9201").put("adPositionType", 6)
            .put("adAutoStrategyTables", JSONArray(listOf(band("baidu", 10.0), band("COMMON", 1000.0)))))
        // Waits until the fetched strategy is in the global config before loading again.
        AdConfigCenter.getInstance().requestGlobalConfig()
        AppTestSupport.waitFor { ConfigProvider2.getConfig()?.autoV2Strategies?.any { it.autoStrategyId == "s9201" } == true }

        val after = load("9201", Heard())
        assertEquals("GDT", after.succeedLoader.source.sourceType)
        // the code id took the strategy's band
        assertEquals(1000.0, AdConfigCenter.getInstance().getPositionConfig("9201").adConfig[1].bidPriceHigh, 0.0)
    }
}
