package unnamed

import java.security.MessageDigest
import kotlin.text.Charsets

object FileTextReader {
    /** Lower-case hex MD5 of the UTF-8 text; null when [text] is null. */
    @JvmStatic
    fun digest(text: String?): String? {
        if (text == null) return null
        val bytes = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // %02x keeps leading zeros, so the result is always 32 characters; byte 0x0a gives "0a".
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
