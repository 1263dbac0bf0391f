package unnamed

/**
 * Preference shortcuts used by the main screen; reads and writes the same store as PreferenceStore.
 */
object SpUtils {

    fun putBoolean(key: String, value: Boolean) = PreferenceStore.putBoolean(key, value)

    /**
     * An unset key reads as false; use the two-argument overload for another default.
     */
    fun getBoolean(key: String): Boolean = PreferenceStore.getBoolean(key, false)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = PreferenceStore.getBoolean(key, defaultValue)

    fun getInt(key: String): Int = PreferenceStore.getInt(key)

    fun putLong(key: String, value: Long) = PreferenceStore.putLong(key, value)
}
