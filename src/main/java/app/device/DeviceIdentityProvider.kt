package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.api.model.DeviceBuildInfo
import app.api.model.DeviceProfile
import app.api.model.SessionStore
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * The device block every auth call carries (BoxApiClient.putDeviceInfo): device id, model,
 * firmware, package, version, signature SHA-256, build fields and signals. The device id is the
 * migrated legacy id when one is stored, else an id made once and kept in prefs:session.
 */
class DeviceIdentityProvider(context: Context, private val store: SessionStore) {
    private val context: Context = context.applicationContext

    /** The identity under the name CorexShareDeviceActivity reads. */
    fun currentDevice(): DeviceProfile = buildDeviceIdentity()

    fun buildDeviceIdentity(): DeviceProfile {
        val packageName = context.packageName
        @Suppress("DEPRECATION")
        val info = runCatching { context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES) }.getOrNull()
        @Suppress("DEPRECATION")
        val signature = info?.signatures?.firstOrNull()?.toByteArray()?.let { bytes ->
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        }
        val signals = LinkedHashMap<String, String>()
        val androidId = runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
        if (androidId != null && !androidId.isBlank()) {
            signals["android_id"] = androidId
        }
        @Suppress("DEPRECATION")
        return DeviceProfile(
            deviceId(),
            Build.MODEL ?: "",
            Build.VERSION.RELEASE ?: "",
            uuid(),
            null,
            signals,
            packageName,
            info?.versionCode ?: 0,
            info?.versionName ?: "",
            signature,
            DeviceBuildInfo(Build.MODEL ?: "", Build.BRAND ?: "", Build.MANUFACTURER ?: "", Build.PRODUCT ?: "", Build.FINGERPRINT ?: "")
        )
    }

    /** The id the backend binds: the legacy id when migrated, else this install's id. */
    fun deviceId(): String = store.prefs.getString("legacy_device_id", null)?.takeIf { !it.isBlank() } ?: uuid()

    private fun uuid(): String {
        val stored = store.prefs.getString("device_uuid", null)
        if (stored != null && !stored.isBlank()) {
            return stored
        }
        val made = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.ROOT)
        store.prefs.edit().putString("device_uuid", made).apply()
        return made
    }

    /** The network identity under the name ItvHomeActivity reads. */
    fun getDeviceInfo(): NetworkInfo = getInfo()

    /** The network identity the screens show: the MAC of eth0, else of wlan0, else "". */
    fun getInfo(): NetworkInfo {
        val bytes = listOf("eth0", "wlan0").firstNotNullOfOrNull { name ->
            runCatching { NetworkInterface.getByName(name)?.hardwareAddress }.getOrNull()
        }
        return NetworkInfo(bytes?.joinToString(":") { "%02x".format(it) } ?: "")
    }

    /** The MAC as lower-case hex pairs joined by colons, e.g. "0a:1b:2c:3d:4e:5f". */
    class NetworkInfo(@JvmField val mac: String)
}
