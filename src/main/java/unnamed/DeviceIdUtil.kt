package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

/**
 * Identifiers of this device. The device id is the Android id; where that is missing or the
 * known shared value, a random id is made once and kept in the app's preferences.
 */
object DeviceIdUtil {

    private const val PREFS = "device_id_util"
    private const val KEY_DEVICE_ID = "device_id"
    private const val SHARED_ANDROID_ID = "9774d56d682e549c"

    /**
     * Set once per process; volatile for the read outside the lock.
     */
    @Volatile
    private var deviceId: String? = null

    @JvmStatic
    fun init(context: Context) {
        // Fixes the id early, so later calls take the unlocked path.
        getDeviceId(context)
    }

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Checked again inside the lock, so only one thread builds the id.
        deviceId?.let { return it }
        synchronized(this) {
            deviceId?.let { return it }
            val androidId = getAndroidId(context)
            // An empty Android id or the shared value falls back to a random id kept in
            // preferences.
            val id = if (androidId.isNotEmpty() && androidId != SHARED_ANDROID_ID) {
                androidId
            } else {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                // A 32-character hex id, made once; apply writes it in the background while
                // deviceId already holds it.
                prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().replace("-", "").also {
                    prefs.edit().putString(KEY_DEVICE_ID, it).apply()
                }
            }
            deviceId = id
            return id
        }
    }

    /** The id the backend knows this phone by: the device id. */
    @JvmStatic
    fun getPhoneId(context: Context): String = getDeviceId(context)

    /** The hardware serial where the app may read it, else "". */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getSerialNumber(context: Context): String {
        // Without the permission SecurityException gives ""; Build.UNKNOWN is also returned as "".
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else @Suppress("DEPRECATION") Build.SERIAL
        } catch (e: SecurityException) {
            ""
        }.takeIf { it != Build.UNKNOWN } ?: ""
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = NetworkStateUtils.isConnected(context)
}
