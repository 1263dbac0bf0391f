package unnamed

/**
 * The tab2 pages' view of UnlockManager's entitlement (the same lock).
 */
class UnlockHelper private constructor() {

    /**
     * False when there is no entitlement, since null == true is false.
     */
    val isUnlocked: Boolean
        get() = UnlockManager.Entitlement.getInstance()?.isUnlocked() == true

    companion object {
        private val sharedInstance by lazy { UnlockHelper() }

        @JvmStatic
        fun getInstance(): UnlockHelper? = sharedInstance
    }
}
