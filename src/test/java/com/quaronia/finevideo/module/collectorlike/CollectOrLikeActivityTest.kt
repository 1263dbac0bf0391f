package com.quaronia.finevideo.module.collectorlike

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.texts
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.recommend.bean.LikeAndCollectRequest
import com.quaronia.finevideo.mvp.model.bean.DramaLikeAndCollectInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.stubserver.BackendServer
import com.quaronia.stubserver.ImageHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HttpCallback

/** The liked list opened from the Mine tab shows the dramas the server holds as liked by this device, with their covers. */
@RunWith(RobolectricTestRunner::class)
class CollectOrLikeActivityTest {

    @Test
    fun likedListShowsServerLikes() {
        BackendServer.startForApp()
        ImageHostServer.startForApp()
        ImageHostServer.redirectGlide(RuntimeEnvironment.getApplication())
        agreeAndStartSdk()
        // The like the Recommend tab sends for drama 1007.
        var liked = false
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/collect/likeOrCollect", LikeAndCollectRequest(1007L, 0),
            object : HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
                override fun onSuccess(data: HttpResult<DramaLikeAndCollectInfo>) {
                    // Only hasLike equal to 1 counts as success; any other value leaves the flag
                    // false, and the assertion after the wait fails.
                    liked = data.data.hasLike == 1
                }
            })
        waitFor { liked }
        assertTrue(liked)

        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CollectOrLikeActivity.start(caller, CollectOrLikeActivity.TYPE_LIKE)
        // The page is built from the intent that start() recorded on the caller, so the extras it
        // put in, such as the type, reach the activity.
        val activity = Robolectric.buildActivity(CollectOrLikeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { texts(list).contains("时光便利店") }
        // The title set for TYPE_LIKE is checked only once the list has filled.
        assertEquals("我的点赞", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(texts(list).toString(), texts(list).contains("时光便利店"))
        // Glide clears the layout's placeholder as it starts, so a drawable is there only once the cover has loaded.
        val cover = list.getChildAt(0).findViewById<ImageView>(R.id.iv_cover)
        waitFor { cover.drawable != null }
        assertNotNull("cover from the image host", cover.drawable)
    }
}
