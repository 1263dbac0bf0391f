/*
 * Encrypts and decrypts text with a javax.crypto Cipher whose transformation and algorithm names
 * the caller picks. encrypt turns UTF-8 input into Base64 output and decrypt reverses it. Both
 * build the key through keySpec and the IV from the iv text's UTF-8 bytes. One shared instance
 * comes from getInstance.
 */
package unnamed

import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Symmetric cipher helper: the key and IV are UTF-8 text, the cipher text travels as Base64 text.
 */
class AesCipher private constructor() {

    fun encrypt(src: String, key: String, iv: String, transformation: String, algorithm: String): String {
        // A new Cipher is made for each call, so calls share no cipher state; an unknown
        // transformation name throws.
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key, algorithm), IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8)))
        val encrypted = cipher.doFinal(src.toByteArray(StandardCharsets.UTF_8))
        return Base64.getEncoder().encodeToString(encrypted)
    }

    fun decrypt(src: String, key: String, iv: String, transformation: String, algorithm: String): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key, algorithm), IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8)))
        // Line breaks and surrounding quotes some servers add around Base64 text are dropped.
        val text = src.trim().trim('"').replace("\\n", "").replace("\n", "").replace("\r", "")
        // Text that is not valid Base64 throws IllegalArgumentException, and a wrong key or IV
        // makes doFinal throw.
        val decrypted = cipher.doFinal(Base64.getDecoder().decode(text))
        return String(decrypted, StandardCharsets.UTF_8)
    }

    /**
     * The key's UTF-8 byte length must suit the algorithm; for AES-128 that is 16 bytes, and a
     * non-ASCII character takes more than one byte.
     */
    private fun keySpec(key: String, algorithm: String): SecretKeySpec =
        SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), algorithm)

    companion object {
        private val INSTANCE = AesCipher()

        @JvmStatic
        fun getInstance(): AesCipher = INSTANCE
    }
}
