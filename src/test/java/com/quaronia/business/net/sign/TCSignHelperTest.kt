/*
 * Signs a fixed sample request with TCSignHelper and compares the whole authorization header with
 * a known value, once per default locale, then restores the locale.
 */
package com.quaronia.business.net.sign

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class TCSignHelperTest {
    /** Tencent Cloud's published TC3-HMAC-SHA256 example (DescribeInstances, 2019-02-25), also on a device whose language writes other digits. */
    @Test
    fun signsTheDocumentedExample() {
        val before = Locale.getDefault()
        try {
            for (locale in listOf(Locale.US, Locale.forLanguageTag("ar-EG"))) {
                Locale.setDefault(locale)
                signExample()
            }
        } finally {
            // Restored even when an assertion fails, so later tests in the same JVM keep their
            // locale.
            Locale.setDefault(before)
        }
    }

    private fun signExample() {
        // The body is hashed exactly as this string stands, so any change to its spacing or
        // escapes changes the expected signature.
        val info = SignRequestInfo(
            signedHeadersList = arrayListOf(
                "Host" to "cvm.tencentcloudapi.com",
                "Content-Type" to "application/json; charset=utf-8"
            ),
            requestBodyStr = "{\"Limit\": 1, \"Filters\": [{\"Values\": [\"\\u672a\\u547d\\u540d\"], \"Name\": \"instance-name\"}]}"
        )
        val authorization = TCSignHelper.generateAuthorization(
            1551113065000L, "AKIDz8krbsJ5yKBZQpn74WFkmLPx3EXAMPLE", "Gu5t9xGARNpq86cd98joQYCN3EXAMPLE", info, "cvm"
        )
        // The headers were given as Host then Content-Type, but they appear lower-cased and sorted
        // as content-type;host.
        assertEquals(
            "TC3-HMAC-SHA256 Credential=AKIDz8krbsJ5yKBZQpn74WFkmLPx3EXAMPLE/2019-02-25/cvm/tc3_request," +
                "SignedHeaders=content-type;host," +
                "Signature=72e494ea809ad7a8c8f7a4507b9bddcbaa8e581f516e8da2f66e2c5a96525168",
            authorization
        )
    }
}
