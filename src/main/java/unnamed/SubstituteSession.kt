package unnamed

import com.blankj.utilcode.util.AppUtils

/**
 * The substitute module's view of the app: its version, and the settings actions, which go to the
 * host's ListenerHolder.Listener (none set: the actions do nothing and the extra rows stay hidden).
 */
class SubstituteSession private constructor() {

    /**
     * Read on each access, not cached.
     */
    val versionName: String
        get() = AppUtils.getAppVersionName()

    fun isShowExtLayout(): Boolean = ListenerHolder.getListener()?.isShowExtLayout() ?: false

    fun openPrivacy() {
        ListenerHolder.getListener()?.openPrivacy()
    }

    fun openAgreement() {
        ListenerHolder.getListener()?.openAgreement()
    }

    fun openDetail() {
        ListenerHolder.getListener()?.openDetail()
    }

    fun openAbout() {
        ListenerHolder.getListener()?.openAbout()
    }

    fun logout() {
        ListenerHolder.getListener()?.logout()
    }

    fun openUserCenter() {
        ListenerHolder.getListener()?.openUserCenter()
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls share one instance.
         */
        private val sharedInstance by lazy { SubstituteSession() }

        /**
         * The returned value is never null; only the declared type is nullable.
         */
        @JvmStatic
        fun getInstance(): SubstituteSession? = sharedInstance
    }
}
