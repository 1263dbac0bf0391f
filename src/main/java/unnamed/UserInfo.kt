package unnamed

/**
 * The logged-in user's ids as stored at login.
 */
object UserInfo {

    /**
     * Empty string when no id is stored under AppConfig.currentUserIdKey.
     */
    @JvmStatic
    fun getUserId(): String = PreferenceStore.getString(AppConfig.currentUserIdKey, "")

    /** Invite code the user was shared in with, sent in every request header. */
    @JvmStatic
    fun getShareCode(): String = PreferenceStore.getString(AppConfig.keySharePhoneId, "")
}
