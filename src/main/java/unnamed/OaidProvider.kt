package unnamed

/**
 * Advertising ids of the device. The OAID comes from the phone maker's id service; where none
 * answered (no such service, or not yet) the stored value, else empty, is given.
 */
object OaidProvider {

    class DeviceIds(val oaid: String)

    /**
     * Read again on every call; a missing value gives the empty default.
     */
    @JvmStatic
    fun getDeviceIds(): DeviceIds = DeviceIds(PreferenceStore.getString(AppConfig.oaid, ""))
}
