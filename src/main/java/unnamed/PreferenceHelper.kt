package unnamed

/**
 * Preference access used by the view models; reads and writes the same store as PreferenceStore.
 */
object PreferenceHelper {

    fun putInt(key: String, value: Int) = PreferenceStore.putInt(key, value)

    /**
     * Gives 0 when the key is absent.
     */
    fun getInt(key: String): Int = PreferenceStore.getInt(key)

    /**
     * Gives false when the key is absent.
     */
    fun getBoolean(key: String): Boolean = PreferenceStore.getBoolean(key, false)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = PreferenceStore.getBoolean(key, defaultValue)

    /**
     * A null value removes the key; other types are stored by their runtime type.
     */
    fun put(key: String, value: Any?) = PreferenceStore.put(key, value)

    /** Stored bytes, or defaultValue when the key is absent. */
    fun get(key: String, defaultValue: ByteArray?): ByteArray? = PreferenceStore.get(key, defaultValue)
}
