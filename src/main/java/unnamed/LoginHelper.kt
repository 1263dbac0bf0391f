package unnamed

import android.content.Context
import java.util.UUID

/**
 * Login to the drama content SDK: the user token it needs is made once per install and kept.
 */
object LoginHelper {
    private const val KEY_DP_TOKEN = "KEY_DP_USER_TOKEN"

    @Volatile
    private var dpInitialized = false

    /** Logs the user in to the content SDK if that has not happened yet. */
    @JvmStatic
    fun initLogin(context: Context) {
        if (!dpInitialized) {
            getDpToken(context)
        }
    }

    /** The content SDK's user token, made on first use; after it the SDK counts as initialised. */
    @JvmStatic
    fun getDpToken(context: Context): String {
        // A token is made only when none is stored, so it stays the same across launches.
        var token = PreferenceStore.getString(KEY_DP_TOKEN, "")
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "")
            PreferenceStore.putString(KEY_DP_TOKEN, token)
        }
        // Set on every call, even when the token already existed, so any getDpToken call makes
        // isDpInitialized true.
        dpInitialized = true
        return token
    }

    @JvmStatic
    fun isDpInitialized(): Boolean = dpInitialized
}
