package unnamed

import java.security.MessageDigest
import kotlin.text.Charsets

/**
 * Request signatures: [encrypt] is the MD5 of the salted text that BaseRequestData sends as
 * `sign`; [sign] is the SHA-256 of the URL-encoded parameter string of the sign-in header.
 * Both give lower-case hex.
 */
object SignUtils {

    @JvmStatic
    fun encrypt(text: String?): String? {
        // Null input, or a failing digest, gives null rather than an exception.
        if (text == null) {
            return null
        }
        return try {
            hex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun sign(text: String): String =
        hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

    private fun hex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // The mask keeps negative bytes from sign-extending: byte -1 gives "ff"; MD5 yields 32
            // characters, SHA-256 64.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
