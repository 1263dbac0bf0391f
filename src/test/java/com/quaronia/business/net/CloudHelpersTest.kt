package com.quaronia.business.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.drake.net.Post
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.quaronia.business.net.bean.TCTempKeyBean
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.cloud.CloudHostRedirect
import standin.cloud.TencentCloudStandIn

/**
 * One TCNetHelper call end to end: the temporary key comes from the own backend's STS path, the ImageModeration
 * request is TC3-signed with it and checked by the stand-in as the real API would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TCNetHelperTest {
    private lateinit var server: TencentCloudStandIn

    @Before
    fun setUp() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        // The request body's phead reads the user token from PreferenceStore, which keeps it in MMKV.
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        server = TencentCloudStandIn()
        System.setProperty("finevideo.baseUrl", server.baseUrl)
        System.setProperty("cloud.endpoint", server.baseUrl)
        NetConfig.requestInterceptor = CloudHostRedirect()
    }

    @After
    fun tearDown() {
        NetConfig.requestInterceptor = null
        System.clearProperty("finevideo.baseUrl")
        System.clearProperty("cloud.endpoint")
        server.close()
    }

    @Test
    fun imageModerationIsSignedAndAccepted() {
        val response = runBlocking { TCNetHelper.detectImageModeration("aGVsbG8=") }.Response
        assertNull("signature rejected: ${response.Error}", response.Error)
        assertEquals("Pass", response.Suggestion)
        assertNotNull(response.RequestId)
    }

    @Test
    fun requestWithAnotherCredentialsSecretIsRejected() {
        val key: TCTempKeyBean = runBlocking { TCNetHelper.getTempKey() }
        val forged = key.copy(tmpSecretKey = key.tmpSecretKey.reversed())
        val response = runBlocking {
            Post<TCImageModerationResponse>(
                "https://facefusion.tencentcloudapi.com",
                block = FaceFusionJobRequest(forged, "{\"FileContent\":\"aGVsbG8=\"}", "ImageModeration")
            ).await()
        }.Response
        assertEquals("AuthFailure.SignatureFailure", response.Error?.code)
    }
}
