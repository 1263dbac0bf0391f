package unnamed

/**
 * Holds the device identifiers (OAID) reported by the device-id SDK; null until they are reported.
 */
object MdidInfoProvider {
    class DeviceIds(val oaid: String?)

    @Volatile
    private var deviceIds: DeviceIds? = null

    /** Called by the device-id SDK's callback with the OAID it obtained. */
    @JvmStatic
    fun update(oaid: String?) {
        // Each report replaces the held ids; after any report, even one with a null OAID,
        // getDeviceIds is non-null.
        deviceIds = DeviceIds(oaid)
    }

    @JvmStatic
    fun getDeviceIds(): DeviceIds? = deviceIds
}
