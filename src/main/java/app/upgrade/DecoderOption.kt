package app.upgrade

/** The player's decoder preference, stored under its key as "decoder_mode" in me_app_settings. */
enum class DecoderOption(@JvmField val key: String, @JvmField val labelRes: Int) {
    HARDWARE_FIRST("hardware_first", com.dralera.client.R.string.decoder_hardware_first),
    SOFTWARE_FIRST("software_first", com.dralera.client.R.string.decoder_software_first),
}
