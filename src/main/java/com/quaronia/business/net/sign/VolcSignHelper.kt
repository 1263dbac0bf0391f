/*
 * Builds an Authorization header value for a signed POST request to the cv service using
 * HMAC-SHA256. buildAuthorizationHeader stores the request in currentRequestInfo, and the private
 * builders read it to form a canonical request. That request is hashed into a string to sign,
 * which is signed with a key derived through chained HMACs over date, region, service and request
 * term. All dates are formatted in UTC.
 */
package com.quaronia.business.net.sign

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

/**
 * @Description: 火山引擎签名帮助类
 */
object VolcSignHelper {
    private const val REQUEST_TERM = "request"
    private const val DATE_FORMAT = "yyyyMMdd"
    private const val SERVICE_NAME = "cv"
    private const val COMMA = ","
    private const val SLASH = "/"
    private const val TIMESTAMP_FORMAT = "yyyyMMdd'T'HHmmss'Z'"
    private const val SPACE = " "
    private const val HMAC_ALGORITHM = "HMAC-SHA256"
    private val UTC_ZONE = TimeZone.getTimeZone("UTC")
    private const val REGION = "cn-north-1"

    /**
     * Read by buildCanonicalRequest instead of a parameter, so it holds meaningful data only after
     * buildAuthorizationHeader assigns it.
     */
    private var currentRequestInfo = SignRequestInfo()

    private fun formatShortDate(date: Date): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe; the output is the
        // eight-digit UTC day.
        val simpleDateFormat = SimpleDateFormat(DATE_FORMAT, Locale.CHINA)
        simpleDateFormat.timeZone = UTC_ZONE
        return simpleDateFormat.format(date)
    }

    private fun computeSignature(date: Date, secretAccessKey: String): String {
        val signingKey = deriveSigningKey(date, secretAccessKey)
        val hmacUtils = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey)
        val stringToSign = buildStringToSign(date)
        val signature = hmacUtils.hmac(stringToSign)
        // Hex.encodeHex gives lowercase hex, so the 32-byte HMAC becomes a 64-character signature.
        return String(Hex.encodeHex(signature))
    }

    /**
     * Sorts by key only and joins key=value with '&'; values go in as given, and equal keys keep
     * their input order because the sort is stable.
     */
    private fun buildCanonicalQueryString(queryList: List<Pair<String, String>>): String =
        queryList.sortedWith(PAIR_COMPARATOR).joinToString("&") {
            "${it.first}=${it.second}"
        }

    private fun hashCanonicalRequest(canonicalRequest: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashBytes = messageDigest.digest(canonicalRequest.toByteArray())
        return String(Hex.encodeHex(hashBytes))
    }

    private fun hashRequestBody(requestBodyJson: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashBytes = messageDigest.digest(requestBodyJson.toByteArray())
        return String(Hex.encodeHex(hashBytes))
    }

    /**
     * Six newline-separated parts. The canonical headers already end with a newline, so a blank
     * line sits between them and the signed header names.
     */
    private fun buildCanonicalRequest(): String {
        return buildString {
            append("POST").append("\n")
            append("/").append("\n")
            append(buildCanonicalQueryString(currentRequestInfo.queryList)).append("\n")
            append(buildCanonicalHeaders(currentRequestInfo.signedHeadersList)).append("\n")
            append(buildSignedHeaders(currentRequestInfo.signedHeadersList)).append("\n")
            append(hashRequestBody(currentRequestInfo.requestBodyStr))
        }
    }

    /**
     * Each HMAC-SHA256 output keys the next: the secret signs the short date, then the region, the
     * service name and the request term in turn.
     */
    private fun deriveSigningKey(date: Date, secretAccessKey: String): ByteArray {
        val kDate = HmacUtils(
            HmacAlgorithms.HMAC_SHA_256,
            secretAccessKey
        ).hmac(formatShortDate(date))
        val kRegion = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate).hmac(REGION)
        val kService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kRegion).hmac(SERVICE_NAME)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, kService).hmac(REQUEST_TERM)
    }

    private fun buildStringToSign(date: Date): String {
        return buildString {
            append(HMAC_ALGORITHM).append("\n")
            append(formatTimestamp(date)).append("\n")
            append(buildCredentialScope(date)).append("\n")
            val hashedCanonicalRequest = hashCanonicalRequest(buildCanonicalRequest())
            append(hashedCanonicalRequest)
        }
    }

    /**
     * Each header becomes lowercase-name:trimmed-value on its own line, with a newline after the
     * last one too; sorting uses the names as given, before lowercasing.
     */
    private fun buildCanonicalHeaders(headersList: List<Pair<String, String>>): String =
        headersList.sortedWith(PAIR_COMPARATOR).joinToString("\n", postfix = "\n") {
            "${it.first.lowercase(Locale.ROOT)}:${it.second.trim()}"
        }

    /**
     * Uses the same sort as buildCanonicalHeaders, so names come out in the same order; for
     * example, pairs Host and Content-Type give content-type;host.
     */
    private fun buildSignedHeaders(headerList: List<Pair<String, String>>): String =
        headerList.sortedWith(PAIR_COMPARATOR).joinToString(";") {
            it.first.lowercase(Locale.ROOT)
        }

    private fun buildCredentialScope(date: Date) =
        "${formatShortDate(date)}/$REGION/$SERVICE_NAME/$REQUEST_TERM"

    /**
     * Orders pairs by their String keys with compareTo, which compares UTF-16 code units, so
     * uppercase letters sort before lowercase.
     */
    private val PAIR_COMPARATOR: Comparator<Pair<String, Any>> =
        Comparator { pair1, pair2 ->
            val key1 = pair1?.first
            val key2 = pair2?.first

            when {
                key1 == null && key2 == null -> 0
                key1 == null -> -1
                key2 == null -> -1
                // 默认排序规则
                else -> key1.compareTo(key2)
            }
        }

    /**
     * 构建预授权头
     */
    @Synchronized
    fun buildAuthorizationHeader(
        date: Date,
        assessKeyId: String,
        secretAccessKey: String,
        requestInfo: SignRequestInfo
    ): String {
        // The canonical request is built from this shared field, so calls are serialised to keep
        // one request's headers or body out of another request's signature.
        currentRequestInfo = requestInfo
        val credentialPart = "Credential=${assessKeyId}${SLASH}${buildCredentialScope(date)}"
        val signedHeadersPart = "SignedHeaders=${buildSignedHeaders(currentRequestInfo.signedHeadersList)}${COMMA}"
        val signaturePart = "Signature=${computeSignature(date, secretAccessKey)}"

        // signedHeadersPart already carries its trailing comma, so only a space is added before
        // the Signature part.
        return "$HMAC_ALGORITHM$SPACE$credentialPart$COMMA${SPACE}${signedHeadersPart}${SPACE}$signaturePart"
    }

    fun formatTimestamp(date: Date): String {
        val simpleDateFormat = SimpleDateFormat(TIMESTAMP_FORMAT, Locale.CHINA)
        simpleDateFormat.timeZone = UTC_ZONE
        return simpleDateFormat.format(date)
    }

    fun getPairComparator(): Comparator<Pair<String, Any>> {
        return PAIR_COMPARATOR
    }
}
