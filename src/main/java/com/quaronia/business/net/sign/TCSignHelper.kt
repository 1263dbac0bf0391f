/*
 * Builds a TC3-HMAC-SHA256 Authorization value for POST requests. generateAuthorization stores the
 * request info in shared state, then joins three parts: a credential scope built from the UTC date
 * of the timestamp, the sorted signed header names, and a signature. The signature step hashes a
 * canonical request made of the method, path "/", an empty query, the sorted headers, the header
 * names and the body hash. It wraps that hash in a string-to-sign and signs it with a key derived
 * by chained HMAC-SHA256. The private helpers read currentRequestInfo, so they give correct output
 * only after generateAuthorization has set it.
 */
package com.quaronia.business.net.sign

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.Pair

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

/**
 * 腾讯云 TC3-HMAC-SHA256 签名辅助工具。
 */
object TCSignHelper {
    private const val ALGORITHM = "TC3-HMAC-SHA256"

    private const val COMMA = ","


    private const val SPACE = " "

    private const val SLASH = "/"

    private const val HTTP_METHOD = "POST"


    private const val REQUEST_TYPE = "tc3_request"

    // 定义日期格式字符串。
    private const val DATE_PATTERN = "yyyy-MM-dd"


    private val UTC_ZONE = TimeZone.getTimeZone("UTC")

    const val IMS_SERVICE = "ims"

    const val FT_SERVICE = "ft"

    const val BDA_SERVICE = "bda"

    const val IAI_SERVICE = "iai"

    const val FACE_FUSION_SERVICE = "facefusion"

    /**
     * This is shared mutable state set by generateAuthorization, which is synchronized so concurrent
     * calls do not sign with another request's headers or body.
     */
    private var currentRequestInfo: SignRequestInfo = SignRequestInfo()


    @Synchronized
    fun generateAuthorization(
        currTimeMill: Long,
        secretId: String,
        secretKey: String,
        requestInfo: SignRequestInfo,
        service: String
    ): String {
        // The milliseconds are truncated to whole seconds, so 1700000000999 becomes "1700000000".
        val timestampInSeconds = (currTimeMill / 1000).toString()
        // This must be assigned before the two lines below, which read it through getSignerHeaders
        // and buildCanonicalRequest.
        currentRequestInfo = requestInfo
        val credential = "Credential=$secretId/${buildCredentialScope(timestampInSeconds,service)},"
        val headers = "SignedHeaders=${getSignerHeaders(currentRequestInfo.signedHeadersList)},"
        val signature = "Signature=${computeSignature(timestampInSeconds, secretKey, service)}"
        // The algorithm is followed by one space, and the three parts follow with no spaces, each
        // of the first two ending in a comma.
        return "$ALGORITHM $credential$headers$signature"
    }

    private fun buildCredentialScope(timestamp: String ,serviceName: String): String {
        return "${formatDate(timestamp)}/$serviceName/$REQUEST_TYPE"
    }

    /**
     * Names are sorted by their original case and then lowercased, so "Host" and "Content-Type"
     * give "content-type;host".
     */
    private fun getSignerHeaders(headerList: List<Pair<String, String>>): String {
        return headerList.sortedWith(headerComparator).joinToString(
            ";"
        ) { it.first.lowercase() }
    }

    private fun buildStringToSign(timestamp: String, serviceName: String): String {
        // The string-to-sign has four lines: the algorithm, the timestamp in seconds, the scope,
        // and the hex SHA-256 of the canonical request.
        return "$ALGORITHM\n$timestamp\n${buildCredentialScope(timestamp,serviceName)}\n${sha256Hex(buildCanonicalRequest())}"
    }

    private fun formatDate(timestamp: String): String {
        return SimpleDateFormat(DATE_PATTERN, Locale.US).apply {
            // Using UTC makes the date independent of the device's default time zone.
            timeZone = UTC_ZONE
        }.format(Date((timestamp + "000").toLong()))
    }

    private fun buildCanonicalRequest(): String {
        // The blank third line is the empty query string, and the headers block ends with its own
        // newline, so a blank line precedes the signed names.
        return "$HTTP_METHOD\n$SLASH\n\n${generateCanonicalHeadersString(currentRequestInfo.signedHeadersList)}\n${getSignerHeaders(currentRequestInfo.signedHeadersList)}\n${hashPayload(currentRequestInfo.requestBodyStr)}"
    }

    private fun generateCanonicalHeadersString(headersList: List<Pair<String, String>>): String {
        return headersList.sortedWith(headerComparator).joinToString(
            separator = "\n",
            postfix = "\n"
        ) {
            "${it.first.lowercase().trim()}:${it.second.lowercase().trim()}"
        }
    }

    private fun deriveSigningKey(timestamp: String, secretKey: String,serviceName: String): ByteArray {
        // "TC3" plus the secret keys an HMAC of the date, and each result then keys the next HMAC
        // over the service and then "tc3_request".
        val secretDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, "TC3$secretKey").hmac(formatDate(timestamp))
        val secretService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretDate).hmac(serviceName)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretService).hmac(REQUEST_TYPE)
    }

    private fun computeSignature(timestamp: String, secretKey: String, serviceName: String): String {
        val signingKey = deriveSigningKey(timestamp, secretKey,serviceName)
        // The result is the lowercase hex HMAC of the string-to-sign under the derived key.
        return Hex.encodeHexString(HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(buildStringToSign(timestamp,serviceName)))
    }

    private fun sha256Hex(canonicalRequest: String): String {
        return String(Hex.encodeHex(MessageDigest.getInstance("SHA-256").digest(canonicalRequest.toByteArray()))).lowercase()
    }

    private fun hashPayload(requestBodyJson: String): String {
        // The body is hashed the same way as the canonical request, and an empty body gives the
        // hash of an empty string.
        return String(Hex.encodeHex(MessageDigest.getInstance("SHA-256").digest(requestBodyJson.toByteArray()))).lowercase()
    }


    private fun compareHeaderPairs(
        o1: Pair<String, String>?,
        o2: Pair<String, String>?
    ): Int {
        // Names are compared case-sensitively, and when o1 is null or has a null name while o2
        // does not, o1 sorts first.
        return if (o1?.first == null) {
            if (o2?.first == null) 0 else -1
        } else if (o2?.first == null) {
            -1
        } else {
            o1.first.compareTo(o2.first)
        }
    }


    /**
     * Both header builders share this comparator, so the signed names and the canonical lines come
     * out in the same order.
     */
    private val headerComparator = Comparator<Pair<String, String>> { o1, o2 ->
        compareHeaderPairs(o1,o2)
    }


}
