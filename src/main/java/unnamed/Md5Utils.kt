package unnamed

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * MD5 of a file as 32 lower-case hex digits (the form the update config's apkMd5 uses); null
 * when the file can't be read.
 */
object Md5Utils {
    @JvmStatic
    fun getFileMd5(file: File): String? {
        // Directories and missing files give null before any stream is opened.
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            // Each byte becomes two zero-padded lower-case hex digits, so the 16 bytes give 32
            // characters.
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // Read errors give null, the same as an unreadable file.
            null
        }
    }
}
