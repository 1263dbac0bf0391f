package unnamed

/**
 * Told which denied permissions the system no longer asks for, so only the settings page can
 * grant them; it may answer through [SettingsForwardScope.showDialog].
 */
fun interface SettingsForwardCallback {
    /**
     * The scope carries the activity a dialog can be shown in.
     */
    fun onForwardToSettings(scope: SettingsForwardScope, deniedList: List<String>)
}
