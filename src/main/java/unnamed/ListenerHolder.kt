package unnamed

/**
 * Holds the host's listener for the MeiLi substitute module (set through MeiLiAuditFragment's
 * constructor), so it outlives the fragment. SubstituteSession hands the settings rows to it.
 */
object ListenerHolder {

    /**
     * What the host does for the substitute pages' settings rows.
     */
    interface Listener {
        fun openPrivacy()
        fun openAgreement()
        fun openDetail()
        fun openAbout()
        fun logout()
        fun openUserCenter()
        fun isShowExtLayout(): Boolean
    }

    /**
     * Volatile, so a listener set on one thread is seen by reads on another.
     */
    @Volatile
    private var listener: Listener? = null

    @JvmStatic
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @JvmStatic
    fun getListener(): Listener? = listener
}
