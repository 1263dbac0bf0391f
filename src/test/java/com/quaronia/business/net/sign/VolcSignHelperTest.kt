package com.quaronia.business.net.sign

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class VolcSignHelperTest {
    /**
     * A FacePretty request signed at 2024-01-02T03:04:05Z. The expected value was computed independently
     * (python3 hmac/hashlib) from Volcengine's HMAC-SHA256 scheme: canonical request POST / query headers
     * signed-headers sha256(body); string to sign "HMAC-SHA256\n<X-Date>\n<date>/cn-north-1/cv/request\n
     * sha256(canonical)"; key = HMAC chain of sk over date, region, service, "request".
     */
    @Test
    fun signsFacePrettyRequestLikeTheVolcengineScheme() {
        // The instant named above, in milliseconds; formatting must use UTC whatever the device
        // zone.
        val date = Date(1704164645000L)
        val info = SignRequestInfo(
            queryList = arrayListOf("Version" to "2020-08-26", "Action" to "FacePretty"),
            signedHeadersList = arrayListOf(
                "content-type" to "application/x-www-form-urlencoded; charset=utf-8",
                "x-date" to VolcSignHelper.formatTimestamp(date),
                "host" to "visual.volcengineapi.com"
            ),
            requestBodyStr = "image_base64=aGVsbG8%2Bd29ybGQ%3D"
        )
        // The first eight characters of this timestamp are the credential date below.
        assertEquals("20240102T030405Z", VolcSignHelper.formatTimestamp(date))
        val authorization = VolcSignHelper.buildAuthorizationHeader(date, "AKLTexampleAccessKey", "exampleSecretKey==", info)
        assertEquals(
            "HMAC-SHA256 Credential=AKLTexampleAccessKey/20240102/cn-north-1/cv/request, " +
                "SignedHeaders=content-type;host;x-date, " +
                "Signature=9e6c058114bf5c5438955e698739350677bf918ad903e602afd7d48ffcbf06a4",
            authorization
        )
    }
}
