package unnamed

/**
 * Key of the app's AES calls (RetrofitHelper encrypt/decrypt), used as both key and IV.
 * It is read from the setting `finevideo.aesKey` (a Java system property) on each use, so a run
 * can point it at the key its backend uses; AES-128 needs exactly 16 characters.
 */
object AesConfig {
    /**
     * Also used as the IV; non-ASCII characters take several UTF-8 bytes, so the 16 counts bytes,
     * not characters.
     */
    private const val KEY_PROPERTY = "finevideo.aesKey"
    private const val DEFAULT_KEY = "AES_KEY_16_CHARS"

    val key: String
        get() = System.getProperty(KEY_PROPERTY, DEFAULT_KEY) ?: DEFAULT_KEY
}
