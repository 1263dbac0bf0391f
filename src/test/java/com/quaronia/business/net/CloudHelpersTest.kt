/*
 * Runs each cloud image helper under Robolectric against CloudStandIn, using two generated PNGs as
 * input: FACE, a 200x160 picture with a drawn oval face, and NO_FACE, with nothing of skin tone.
 * The tests check that each result is derived from the picture sent (its size, the box found,
 * changed pixel colours). They also check that no-face errors map to the user message and that
 * different settings give different images. A last test checks that a request signed with an
 * altered secret is refused.
 */
package com.quaronia.business.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.drake.net.Post
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.bean.FaceRect
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.tencent.mmkv.MMKV
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn

/**
 * Each cloud helper end to end: its temporary key from the backend stand-in, its request signed with it and
 * answered by the cloud stand-in from the image sent (a face drawn here, and a picture with none).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudHelpersTest {

    @Before
    fun setUp() {
        // Gives the utilcode helpers the application before any helper runs.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        // The request body's phead reads the user token from PreferenceStore, which keeps it in MMKV.
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        // Started before every test, so each helper's temporary key and calls are answered by it.
        CloudStandIn.startForApp()
    }

    @Test
    fun tencentHelpersAnswerFromTheImage() = runBlocking {
        // FACE is 200x160, so the reported size shows that the helper sent that picture.
        val detected = TCNetHelper.detectFace(FACE)!!.Response
        assertEquals(listOf(200, 160), listOf(detected.ImageWidth, detected.ImageHeight))
        // single() also checks that exactly one face was found.
        detected.FaceInfos!!.single().run { assertBox(X, Y, Width, Height) }
        TCNetHelper.detectFaceAttributes(FACE)!!.Response.FaceDetailInfos!!.single().FaceRect!!.run { assertBox(X, Y, Width, Height) }
        assertEquals("Pass", TCNetHelper.detectImageModeration(FACE).Response.Suggestion)
        val hello = Base64.getEncoder().encodeToString("hello".toByteArray())
        // Text bytes encoded as Base64 are not an image, so moderation answers with a decode error
        // code instead of a suggestion.
        assertEquals("FailedOperation.ImageDecodeFailed", TCNetHelper.detectImageModeration(hello).Response.Error?.code)
        val segmented = TCNetHelper.detectSegmentPortraitPic(FACE).Response
        assertEquals(true, segmented.HasForeground)
        // getRGB keeps alpha in the top byte, so ushr 24 gives 0 for a fully transparent pixel;
        // 5,5 lies outside the oval and must be transparent in the segmented result.
        assertEquals(0, decode(segmented.ResultImage).getRGB(5, 5) ushr 24)

        val fused = TCNetHelper.requestImageFaceFusionService(listOf(MergeInfo(Image = FACE)), "model", "project")!!.Response
        // The fused image comes back as a URL under the endpoint held in the cloud.endpoint system
        // property.
        assertTrue(fused.FusedImage!!.startsWith(System.getProperty("cloud.endpoint")!!))

        val jobId = TCNetHelper.submitVideoFaceFusionJob(listOf(MergeInfo(Image = FACE)), "model", "project")!!.Response.JobId!!
        // With one face, the first query already reports status code 3.
        assertEquals(3, query(jobId).JobStatusCode)
        assertNull(TCNetHelper.cancelVideoFaceFusionJob(jobId)!!.Response.Error)
        // After cancelling, the same job id is no longer known to the query.
        assertEquals("InvalidParameterValue.JobIdNotExist", query(jobId).Error?.code)
        // A truncated JSON body gives InvalidParameter.
        assertEquals("InvalidParameter", TCNetHelper.queryVideoFaceFusionJob("{\"JobId\":").Response.Error?.code)
        // Two faces go to the multi-face job, done after the second query.
        val multiJob = TCNetHelper.submitVideoFaceFusionJob(listOf(MergeInfo(Image = FACE), MergeInfo(Image = FACE)), "m", "p")!!
        // The first query's answer is discarded; only the second one must carry the video URL.
        query(multiJob.Response.JobId!!)
        assertNotNull(query(multiJob.Response.JobId!!).VideoFaceFusionOutput?.VideoUrl)

        // The FaceRect passed is the drawn oval's own box, 60,40 sized 80x90.
        val aged = TCNetHelper.requestFTService("ChangeAgePic", requestBodyJson =
            TCNetHelper.buildChangeAgePicJson(FACE, 70, listOf(FaceRect(60, 40, 80, 90))))!!.Response
        // Pixel 100,85 lies inside the oval, whose colour 230,180,140 has red unlike blue; equal
        // red and blue bytes there show that the picture was changed.
        decode(aged.ResultImage).getRGB(100, 85).let { assertEquals(it shr 16 and 0xff, it and 0xff) }
        val swapped = TCNetHelper.requestSwapGender("SwapGenderPic", requestBodyJson = TCNetHelper.buildSwapGenderJson(FACE, 0))!!
        assertEquals(200, decode(swapped.Response.ResultImage).width)
    }

    @Test
    fun tencentNoFaceShowsItsMessage() = runBlocking {
        val noFace = "无法检测到人脸，试试其他照片吧~"
        val detectError = TCNetHelper.detectFace(NO_FACE)!!.Response.Error!!
        assertEquals("InvalidParameterValue.NoFaceInPhoto", detectError.code)
        assertEquals(noFace, TCNetHelper.toVisualErrorResponse(detectError, "other").toast)
        // The age service reports the missing face under its own code, yet toVisualErrorResponse
        // gives it the same toast text.
        val ageError = TCNetHelper.requestFTService("ChangeAgePic", requestBodyJson =
            TCNetHelper.buildSingleFaceChangeAgeJson(NO_FACE, 70))!!.Response.Error!!
        assertEquals("FailedOperation.DetectNoFace", ageError.code)
        assertEquals(noFace, TCNetHelper.toVisualErrorResponse(ageError, "other").toast)
    }

    @Test
    fun volcengineEffectsAnswerFromTheImage() = runBlocking {
        // Widths of 200 and heights of 160 are FACE's own size, so each effect answers from the
        // picture sent.
        assertEquals(200, decode(VolcNetHelper.requestFacePretty(FACE).image).width)
        assertEquals(200, decode(VolcNetHelper.requestHairStyle(FACE, 1).image).width)
        // requestHairStyle takes its arguments in either order; this form returns a nullable
        // result.
        assertEquals(200, decode(VolcNetHelper.requestHairStyle(2, FACE)!!.image).width)
        assertEquals(160, decode(VolcNetHelper.requestImageAnimationPhoto(FACE).video).height)
        assertEquals(160, decode(VolcNetHelper.requestImageAnimationPhoto(FACE, 1)!!.video).height)
        val cartoon = VolcNetHelper.requestJPCartoon("jpcartoon", FACE)!!
        // The clip is 80 wide, the width of the drawn oval, while the full image keeps 200.
        assertEquals(listOf(200, 80), listOf(decode(cartoon.image).width, decode(cartoon.clip).width))
        // Inside the oval the source has green 180 and blue 140, so equal green and blue show that
        // the conversion changed the pixel.
        decode(VolcNetHelper.requestConvertPhoto(FACE)!!.image).getRGB(100, 85).let { assertEquals(it shr 8 and 0xff, it and 0xff) }
        assertEquals(200, decode(VolcNetHelper.requestAllAgeGeneration(FACE, 70)!!.binary_data_base64.single()).width)
    }

    @Test
    fun eachSettingGivesItsOwnImage() = runBlocking {
        // The list size equals its distinct count only when no two settings gave the same string;
        // two equal results give 2 against 1 and fail.
        fun assertDistinct(images: List<String?>) = assertEquals(images.size, images.distinct().size)
        assertDistinct(listOf(10, 80).map { TCNetHelper.requestFTService("ChangeAgePic", requestBodyJson =
            TCNetHelper.buildSingleFaceChangeAgeJson(FACE, it))!!.Response.ResultImage })
        assertDistinct(listOf(0, 1).map { TCNetHelper.requestSwapGender("SwapGenderPic", requestBodyJson =
            TCNetHelper.buildSwapGenderJson(FACE, it))!!.Response.ResultImage })
        assertDistinct(listOf(1, 2).map { VolcNetHelper.requestHairStyle(FACE, it).image })
        assertDistinct(listOf(0, 1).map { VolcNetHelper.requestImageAnimationPhoto(FACE, it)!!.video })
    }

    @Test
    fun volcengineNoFaceShowsItsMessage() = runBlocking {
        // requestFacePretty throws instead of returning an error body, so the failure is caught
        // and handed to toResponse.
        val failure = runCatching { VolcNetHelper.requestFacePretty(NO_FACE) }.exceptionOrNull()!!
        val result = VolcNetHelper.toResponse(failure, "other")
        assertEquals("无法检测到人脸，试试其他照片吧~", result.toast)
    }

    @Test
    fun baiduStyleTransferRestylesTheImage() = runBlocking {
        val answer = BDNetHelper.request(FACE, "pencil")
        assertNull(answer.error_msg)
        // Red equal to blue at 100,85, inside the oval, shows that the style was applied.
        decode(answer.image).getRGB(100, 85).let { assertEquals(it shr 16 and 0xff, it and 0xff) }
    }

    @Test
    fun requestWithAnotherCredentialsSecretIsRejected() {
        val key = runBlocking { TCNetHelper.getTempKey() }
        // Reversing the temporary secret keeps every other field of the key, so only the signature
        // is wrong.
        val forged = key.copy(tmpSecretKey = key.tmpSecretKey.reversed())
        val response = runBlocking {
            // FaceFusionJobRequest signs the moderation body with the given credentials, and Post
            // sends it to the moderation host directly instead of through TCNetHelper.
            Post<TCImageModerationResponse>(
                "https://ims.tencentcloudapi.com",
                block = FaceFusionJobRequest(forged, "{\"FileContent\":\"$FACE\"}", "ImageModeration")
            ).await()
        }.Response
        assertEquals("AuthFailure.SignatureFailure", response.Error?.code)
    }

    /**
     * Wraps the job id in the JSON body that the query service expects.
     */
    private suspend fun query(jobId: String) =
        TCNetHelper.queryVideoFaceFusionJob("{\"JobId\":\"$jobId\"}").Response

    /** The face box found is the oval drawn at 60,40 sized 80x90 (to a pixel or two of its rasterizing). */
    private fun assertBox(x: Int, y: Int, width: Int, height: Int) =
        assertTrue("box $x,$y,$width,$height", listOf(x - 60, y - 40, width - 80, height - 90).all { it in -2..2 })

    /**
     * base64!! makes a helper that returned no image fail the test at this point.
     */
    private fun decode(base64: String?): BufferedImage = ImageIO.read(Base64.getDecoder().decode(base64!!).inputStream())

    companion object {
        /** A skin-tone oval face with dark eyes on a white picture. */
        private val FACE = png(Color.WHITE) {
            // The oval box 60,40 sized 80x90 is what assertBox and the FaceRect above expect.
            color = Color(230, 180, 140); fillOval(60, 40, 80, 90)
            color = Color(40, 30, 30); fillOval(80, 70, 10, 8); fillOval(110, 70, 10, 8)
        }

        /** A plain blue picture with a grey box: nothing of skin tone in it. */
        private val NO_FACE = png(Color(70, 110, 170)) { color = Color.GRAY; fillRect(50, 50, 60, 40) }

        private fun png(background: Color, draw: java.awt.Graphics2D.() -> Unit): String {
            // TYPE_INT_RGB has no alpha, so any transparency in a result comes from the service.
            val image = BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = background; fillRect(0, 0, 200, 160); draw() }
            return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
        }
    }
}
