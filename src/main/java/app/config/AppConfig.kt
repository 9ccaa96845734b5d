package app.config

import android.os.Build

/**
 * Build facts the screens branch on (written from its caller: the history page starts in
 * remote-navigation mode on 64-bit ARM builds, the TV boxes).
 */
object AppConfig {
    /** True when the device's preferred ABI is arm64-v8a. */
    @JvmStatic
    val isArm64: Boolean = Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a"
}
