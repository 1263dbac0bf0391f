package unnamed

/**
 * The context-free device ids (getDeviceId, getPhoneId) under the name CommonWebVM and
 * SensorsEventTracker call them by: the same object as DeviceInfo.
 */
typealias DeviceIdProvider = DeviceInfo
