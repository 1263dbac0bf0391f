package unnamed

/**
 * The substitute module's unlock state for downloads. Locked by default: only an entitlement
 * stored under KEY_UNLOCKED unlocks, and this module stores none.
 */
object UnlockManager {

    /**
     * Renaming this key drops every unlock already stored under the old name.
     */
    private const val KEY_UNLOCKED = "substitute_download_unlocked"

    class Entitlement private constructor() {

        /**
         * Read on every call, so a value stored later takes effect at once.
         */
        fun isUnlocked(): Boolean = PreferenceStore.getBoolean(KEY_UNLOCKED, false)

        companion object {
            private val sharedInstance by lazy { Entitlement() }

            @JvmStatic
            fun getInstance(): Entitlement? = sharedInstance
        }
    }
}
