// Stand-in for the Tencent Cloud API 3.0 endpoints (*.tencentcloudapi.com) that the helpers call, served by
// CloudStandIn. Every call is checked as the real API does (TC3-HMAC-SHA256 Authorization over the signed headers
// and body with a temporary key the backend stand-in issued, X-TC-Timestamp within 5 minutes, X-TC-Token of the same
// key) and answered {"Response":{...,"RequestId"}} computed from the image sent (Vision).
package standin.cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.stubserver.BackendServer
import com.sun.net.httpserver.HttpExchange
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

/**
 * Serves Tencent Cloud API calls by first checking the TC3 signature, timestamp and token in
 * check, then picking a handler from actions by the X-TC-Action header, but only when the Host
 * starts with that action's service name. The body is parsed as a JSON object and handed to the
 * handler, which builds its answer from the face box Vision finds in the sent image. A thrown
 * CloudError becomes an Error object, and each answer built here gets a fresh RequestId and HTTP
 * status 200. The jobs map is the shared state: submit adds a video job, each query moves it one
 * status forward, and cancel removes it unless it is done.
 */
class TencentCloudStandIn(private val keys: BackendServer, private val cloud: CloudStandIn) {

    /** An API error answered as {"Error":{"Code","Message"}}. */
    private class CloudError(val code: String, message: String) : Exception(message)

    /** A video face-fusion job: its status code (1 queued, 3 processing, 7 done) and the frame it is made of. */
    private class Job(val frame: BufferedImage) {
        @Volatile var status = 1
    }

    private val jobs = ConcurrentHashMap<String, Job>()

    /** Actions served, by X-TC-Action: the service (host) each belongs to and its answer from the parsed body. */
    private val actions: Map<String, Pair<String, (JsonObject) -> JsonObject>> = mapOf(
        "ImageModeration" to ("ims" to { body ->
            val content = body.get("FileContent")?.asString.orEmpty()
            if (content.isNotEmpty()) image(body.get("FileContent"))
            JsonObject().apply {
                // Nothing is judged here: content that decodes as an image is passed.
                addProperty("Suggestion", if (content.isEmpty()) "Review" else "Pass")
                addProperty("Label", "Normal")
                addProperty("SubLabel", "")
                addProperty("Score", 0)
                addProperty("FileMD5", md5Hex(content.toByteArray()))
            }
        }),
        "DetectFace" to ("iai" to { body ->
            val (image, face) = faceImage(body, "Image", "InvalidParameterValue.NoFaceInPhoto")
            sized(image).apply {
                // Only the single face box Vision finds is listed and MaxFaceNum is ignored,
                // whereas Tencent Cloud DetectFace can return several faces up to MaxFaceNum.
                add("FaceInfos", JsonArray().apply {
                    add(rect(face).apply {
                        if (body.get("NeedFaceAttributes")?.asInt == 1) add("FaceAttributesInfo", JsonObject().apply {
                            // The face's offset from the middle stands for its turn.
                            addProperty("Yaw", (face.centerX - image.width / 2.0).toInt() * 90 / image.width)
                            addProperty("Pitch", (face.centerY - image.height / 2.0).toInt() * 90 / image.height)
                            addProperty("Roll", 0)
                        })
                        add("FaceQualityInfo", JsonObject().apply {
                            addProperty("Score", face.width * face.height * 100 / (image.width * image.height))
                            addProperty("Brightness", brightness(image, face))
                        })
                    })
                })
            }
        }),
        "DetectFaceAttributes" to ("iai" to { body ->
            val (image, face) = faceImage(body, "Image", "InvalidParameterValue.NoFaceInPhoto")
            sized(image).apply {
                add("FaceDetailInfos", JsonArray().apply {
                    // FaceDetailAttributesInfo is always empty, whatever attributes the request
                    // asks for, unlike the real API, which fills in the requested attributes.
                    add(JsonObject().apply { add("FaceRect", rect(face)); add("FaceDetailAttributesInfo", JsonObject()) })
                })
            }
        }),
        "SegmentPortraitPic" to ("bda" to { body ->
            val image = image(body.get("Image"))
            val face = Vision.findFace(image)
            JsonObject().apply {
                // The cut-out and mask follow the rectangular skin-tone box, not a person's
                // outline as real portrait segmentation does. With no face found, the image is
                // fully transparent and the mask fully black.
                addProperty("ResultImage", Vision.base64(Vision.png(Vision.cutOut(image, face))))
                addProperty("ResultMask", Vision.base64(Vision.png(Vision.mask(image, face))))
                addProperty("HasForeground", face != null)
            }
        }),
        "FuseFace" to ("facefusion" to { body ->
            val (image, face) = mergeFaces(body).first()
            // ProjectId and ModelId are ignored. Tencent Cloud merges the face into a chosen
            // template, but here only the first MergeInfos image is mirrored, and its face box,
            // moved to the mirrored side, is lightened.
            var fused = Vision.lighten(Vision.flip(image), Rectangle(image.width - face.x - face.width, face.y, face.width, face.height))
            body.getAsJsonObject("LogoParam")?.getAsJsonObject("LogoRect")?.takeIf { body.get("LogoAdd")?.asInt == 1 }?.let {
                fused = Vision.grey(fused, Rectangle(it["X"].asInt, it["Y"].asInt, it["Width"].asInt, it["Height"].asInt))
            }
            JsonObject().apply { addProperty("FusedImage", imageOut(body, fused)) }
        }),
        "SubmitVideoFaceFusionJob" to ("facefusion" to { body -> submit(body) }),
        "SubmitVideoMultiFaceFusionJob" to ("facefusion" to { body -> submit(body) }),
        "QueryVideoFaceFusionJob" to ("facefusion" to { body ->
            val jobId = body.get("JobId")?.asString.orEmpty()
            val job = jobs[jobId] ?: throw CloudError("InvalidParameterValue.JobIdNotExist", "No job $jobId")
            // Each query finds the job one step further: queued, processing, done.
            job.status = if (job.status == 1) 3 else 7
            JsonObject().apply {
                addProperty("JobStatusCode", job.status)
                addProperty("JobStatus", mapOf(3 to "处理中", 7 to "处理完成")[job.status])
                if (job.status == 7) add("VideoFaceFusionOutput", JsonObject().apply {
                    // The published "video" is a PNG of the mirrored first image, not a video file
                    // as the real fusion job produces.
                    val video = Vision.png(job.frame)
                    addProperty("VideoUrl", cloud.publish("$jobId.png", video))
                    addProperty("VideoMD5", md5Hex(video))
                })
            }
        }),
        "CancelVideoFaceFusionJob" to ("facefusion" to { body ->
            val jobId = body.get("JobId")?.asString.orEmpty()
            val job = jobs[jobId] ?: throw CloudError("InvalidParameterValue.JobIdNotExist", "No job $jobId")
            if (job.status == 7) throw CloudError("FailedOperation.JobFinished", "Job $jobId is done")
            jobs.remove(jobId)
            JsonObject()
        }),
        "ChangeAgePic" to ("ft" to { body ->
            val (image, face) = faceImage(body, "Image", "FailedOperation.DetectNoFace")
            val box = given(body, "AgeInfos") ?: face
            // Older than 40 greys the face, younger lightens it.
            val aged = if (setting(body, "AgeInfos", "Age") > 40) Vision.grey(image, box) else Vision.lighten(image, box)
            JsonObject().apply { addProperty(resultKey(body), imageOut(body, aged)) }
        }),
        "SwapGenderPic" to ("ft" to { body ->
            val (image, face) = faceImage(body, "Image", "FailedOperation.DetectNoFace")
            val box = given(body, "GenderInfos") ?: face
            // 0 (male to female) lightens the face, 1 (female to male) posterizes it.
            val swapped = if (setting(body, "GenderInfos", "Gender") == 0) Vision.lighten(image, box) else Vision.posterize(image, box)
            JsonObject().apply { addProperty(resultKey(body), imageOut(body, swapped)) }
        }),
    )

    /** Status and JSON of the answer to one Tencent Cloud request. */
    fun answer(exchange: HttpExchange, bodyText: String): Pair<Int, JsonElement> {
        val requestId = UUID.randomUUID().toString()
        val response = try {
            check(exchange, bodyText)?.let { throw CloudError(it.first, it.second) }
            val action = exchange.requestHeaders.getFirst("X-TC-Action").orEmpty()
            val host = exchange.requestHeaders.getFirst("Host").orEmpty()
            val (_, handler) = actions[action]?.takeIf { host.startsWith("${it.first}.") }
                ?: throw CloudError("InvalidAction", "The action $action is not served at $host")
            val body = runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrNull()
                ?: throw CloudError("InvalidParameter", "The request body is not a JSON object")
            handler(body)
        } catch (e: CloudError) {
            JsonObject().apply { add("Error", error(e.code, e.message.orEmpty())) }
        }
        response.addProperty("RequestId", requestId)
        return 200 to JsonObject().apply { add("Response", response) }
    }

    private fun image(value: JsonElement?): BufferedImage {
        if (value == null || value.isJsonNull) throw CloudError("MissingParameter", "The image is missing")
        return Vision.decode(value.asString) ?: throw CloudError("FailedOperation.ImageDecodeFailed", "The image cannot be decoded")
    }

    private fun faceImage(body: JsonObject, key: String, noFace: String): Pair<BufferedImage, Rectangle> {
        val image = image(body.get(key))
        return image to (Vision.findFace(image) ?: throw CloudError(noFace, "No face is found in the image"))
    }

    private fun mergeFaces(body: JsonObject): List<Pair<BufferedImage, Rectangle>> {
        val infos = body.getAsJsonArray("MergeInfos")?.takeIf { it.size() > 0 }
            ?: throw CloudError("MissingParameter", "MergeInfos is missing")
        return infos.map { faceImage(it.asJsonObject, "Image", "FailedOperation.DetectNoFace") }
    }

    private fun submit(body: JsonObject): JsonObject {
        val faces = mergeFaces(body)
        val jobId = UUID.randomUUID().toString().replace("-", "")
        jobs[jobId] = Job(Vision.flip(faces.first().first))
        return JsonObject().apply {
            addProperty("JobId", jobId)
            addProperty("EstimatedProcessTime", 30 * faces.size)
            addProperty("JobQueueLength", jobs.values.count { it.status < 7 })
        }
    }

    /** The FaceRect of the first AgeInfos/GenderInfos entry, when the request names one. */
    private fun given(body: JsonObject, key: String): Rectangle? =
        body.getAsJsonArray(key)?.firstOrNull()?.asJsonObject?.getAsJsonObject("FaceRect")?.let {
            Rectangle(it["X"].asInt, it["Y"].asInt, it["Width"].asInt, it["Height"].asInt)
        }

    /** The number [name] of the first [key] entry (Age of AgeInfos, Gender of GenderInfos). */
    private fun setting(body: JsonObject, key: String, name: String): Int =
        body.getAsJsonArray(key)?.firstOrNull()?.asJsonObject?.get(name)?.asInt
            ?: throw CloudError("MissingParameter", "$key.0.$name is missing")

    private fun resultKey(body: JsonObject) = if (body.get("RspImgType")?.asString == "url") "ResultUrl" else "ResultImage"

    /** The image as Base64, or as a URL of this stand-in when RspImgType is url. */
    private fun imageOut(body: JsonObject, image: BufferedImage): String {
        val png = Vision.png(image)
        return if (body.get("RspImgType")?.asString == "url") cloud.publish("${UUID.randomUUID()}.png", png) else Vision.base64(png)
    }

    private fun sized(image: BufferedImage) = JsonObject().apply {
        addProperty("ImageWidth", image.width)
        addProperty("ImageHeight", image.height)
        addProperty("FaceModelVersion", "3.0")
    }

    private fun rect(face: Rectangle) = JsonObject().apply {
        addProperty("X", face.x)
        addProperty("Y", face.y)
        addProperty("Width", face.width)
        addProperty("Height", face.height)
    }

    private fun brightness(image: BufferedImage, box: Rectangle): Int {
        var sum = 0L
        for (y in box.y until box.y + box.height) for (x in box.x until box.x + box.width) {
            val rgb = image.getRGB(x, y)
            sum += ((rgb shr 16 and 0xff) + (rgb shr 8 and 0xff) + (rgb and 0xff)) / 3
        }
        return (sum * 100 / 255 / (box.width * box.height)).toInt()
    }

    /** Null when the request is signed as TC3 requires, else the API's error code and message. */
    private fun check(exchange: HttpExchange, bodyText: String): Pair<String, String>? {
        val headers = exchange.requestHeaders
        val authorization = headers.getFirst("Authorization")
            ?: return "AuthFailure.SignatureFailure" to "Authorization is missing"
        val match = Regex("^TC3-HMAC-SHA256 Credential=([^/]+)/(\\d{4}-\\d{2}-\\d{2})/([^/]+)/tc3_request,\\s*SignedHeaders=([^,]+),\\s*Signature=([0-9a-f]{64})$")
            .matchEntire(authorization.trim())
            ?: return "AuthFailure.InvalidAuthorization" to "Authorization is malformed"
        val (secretId, date, service, signedHeaders, signature) = match.destructured
        val secretKey = keys.cloudSecret(secretId)
            ?: return "AuthFailure.SecretIdNotFound" to "The SecretId is not found"
        val timestamp = headers.getFirst("X-TC-Timestamp")?.toLongOrNull()
            ?: return "MissingParameter" to "X-TC-Timestamp is missing"
        if (abs(System.currentTimeMillis() / 1000 - timestamp) > 300) {
            return "AuthFailure.SignatureExpire" to "The signature has expired"
        }
        if (headers.getFirst("X-TC-Token") != keys.cloudToken(secretId)) {
            return "AuthFailure.TokenFailure" to "The token does not belong to the SecretId"
        }
        val utcDate = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timestamp * 1000))
        if (utcDate != date) return "AuthFailure.SignatureFailure" to "The credential date does not match X-TC-Timestamp"
        val host = headers.getFirst("Host")?.substringBefore(':').orEmpty()
        if (!host.startsWith("$service.")) return "AuthFailure.SignatureFailure" to "The service does not match the host"
        val names = signedHeaders.split(';')
        val canonicalHeaders = names.joinToString("") { name ->
            "$name:${headers.getFirst(name)?.trim()?.lowercase().orEmpty()}\n"
        }
        val canonicalRequest = "${exchange.requestMethod}\n/\n${exchange.requestURI.rawQuery.orEmpty()}\n" +
            "$canonicalHeaders\n$signedHeaders\n${sha256Hex(bodyText)}"
        val stringToSign = "TC3-HMAC-SHA256\n$timestamp\n$date/$service/tc3_request\n${sha256Hex(canonicalRequest)}"
        val secretDate = hmac("TC3$secretKey".toByteArray(), date)
        val secretService = hmac(secretDate, service)
        val secretSigning = hmac(secretService, "tc3_request")
        val expected = hmac(secretSigning, stringToSign).joinToString("") { "%02x".format(it) }
        return if (expected == signature) null else "AuthFailure.SignatureFailure" to "The provided credentials could not be validated"
    }

    private fun error(code: String, message: String) = JsonObject().apply {
        addProperty("Code", code)
        addProperty("Message", message)
    }

    companion object {
        fun hmac(key: ByteArray, message: String): ByteArray =
            Mac.getInstance("HmacSHA256").run {
                init(SecretKeySpec(key, "HmacSHA256"))
                doFinal(message.toByteArray(Charsets.UTF_8))
            }

        fun sha256Hex(text: String) =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

        fun md5Hex(bytes: ByteArray) =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
