package app.device.serial

/** The device ids carried in a device profile's signals. */
object DeviceIds {
    /** Records [serial] as the device's serial number (`device_sn`, sent as `sn` with a trial). */
    @JvmStatic
    fun applySerial(signals: MutableMap<String, String>, serial: String) {
        signals["device_sn"] = serial
    }
}
