package unnamed

import android.util.Base64
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's key/value preferences, kept in one MMKV store (MMKV is initialised in
 * AppContext.attachBaseContext). PreferenceHelper and SpUtils read and write the same store, so a
 * key written through one is seen through the others.
 *
 * Objects are stored as text: Serializable ones through Java serialisation, others as JSON with
 * their class name, so getObject gives back an object of the stored class.
 */
object PreferenceStore {

    private const val STORE_ID = "PreferenceStore"
    /**
     * These prefixes tell getObject how the text was written. Changing them makes objects stored
     * earlier unreadable, so getObject gives null for them.
     */
    private const val SERIALIZED = "ser:"
    private const val JSON = "json:"

    private val gson = Gson()

    /**
     * The store is looked up on every access, not cached. MMKV must be initialised before the
     * first read or write.
     */
    private val store: MMKV
        get() = MMKV.mmkvWithID(STORE_ID, MMKV.SINGLE_PROCESS_MODE)

    fun putString(key: String, value: String?) {
        store.encode(key, value)
    }

    /**
     * Gives an empty string when the key is absent.
     */
    fun getString(key: String): String = getString(key, "")

    fun getString(key: String, defaultValue: String): String = store.decodeString(key, defaultValue) ?: defaultValue

    fun putInt(key: String, value: Int) {
        store.encode(key, value)
    }

    fun getInt(key: String): Int = getInt(key, 0)

    fun getInt(key: String, defaultValue: Int): Int = store.decodeInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        store.encode(key, value)
    }

    fun getLong(key: String): Long = store.decodeLong(key, 0L)

    fun putBoolean(key: String, value: Boolean) {
        store.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = store.decodeBool(key, defaultValue)

    fun putDouble(key: String, value: Double) {
        store.encode(key, value)
    }

    fun getDouble(key: String, defaultValue: Double): Double = store.decodeDouble(key, defaultValue)

    fun remove(key: String) {
        store.remove(key)
    }

    /**
     * Stores the value under the put method of its runtime type; null removes the key and any
     * other type is stored as an object.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            // Removing the key, rather than storing a null, makes a later get return its default.
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Double -> putDouble(key, value)
            is Float -> store.encode(key, value)
            is ByteArray -> store.encode(key, value)
            else -> putObject(key, value)
        }
    }

    /**
     * Reads the value as the type of defaultValue, which is returned when the key is absent. With a
     * null default the value is read as a byte array.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T?): T {
        // Checked first, so an absent key always gives defaultValue itself, even a null one.
        if (!store.containsKey(key)) return defaultValue as T
        val value: Any? = when (defaultValue) {
            // A null default carries no type to read by, so the value is read as bytes.
            null -> store.decodeBytes(key)
            is String -> getString(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> store.decodeLong(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Double -> getDouble(key, defaultValue)
            is Float -> store.decodeFloat(key, defaultValue)
            is ByteArray -> store.decodeBytes(key) ?: defaultValue
            else -> getObject(key) ?: defaultValue
        }
        // The cast is unchecked. A stored type that differs from T surfaces as a
        // ClassCastException where the caller uses the result.
        return value as T
    }

    fun putObject(key: String, value: Any?) {
        if (value == null) {
            remove(key)
            return
        }
        // Serializable is tested first, so an object that is both Serializable and JSON-friendly
        // goes through Java serialisation.
        val text = if (value is Serializable) {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(value) }
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            SERIALIZED + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        } else {
            // The text has the form "json:" + class name + newline + JSON, e.g. json:a.B\n{"n":1}.
            JSON + value.javaClass.name + "\n" + gson.toJson(value)
        }
        store.encode(key, text)
    }

    /** The stored object, or null when the key is absent or its text can no longer be read. */
    fun getObject(key: String): Any? {
        val text = store.decodeString(key, null) ?: return null
        return try {
            when {
                text.startsWith(SERIALIZED) -> {
                    val bytes = Base64.decode(text.substring(SERIALIZED.length), Base64.NO_WRAP)
                    ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
                }
                text.startsWith(JSON) -> {
                    val body = text.substring(JSON.length)
                    // The first newline ends the class name. Text with no newline makes the
                    // substring below throw, and getObject gives null.
                    val newline = body.indexOf('\n')
                    gson.fromJson(body.substring(newline + 1), Class.forName(body.substring(0, newline)))
                }
                else -> null
            }
        } catch (e: Exception) {
            // Any failure (bad Base64, a class missing or changed, malformed JSON) gives null
            // instead of an exception.
            null
        }
    }
}
