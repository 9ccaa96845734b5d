package app.api.model

import android.net.Uri
import java.util.Locale

/**
 * Checks of the upgrade download's address and checksum (written from the upgrade code's uses):
 * the APK is fetched only over HTTPS and kept only when it matches a SHA-256 given as 64 hex digits.
 */

/** The URL as a Uri when it is an absolute https:// address with a host and no user info, else null. */
fun parseHttpsUri(url: String?): Uri? {
    val text = url?.trim().orEmpty()
    if (text.isEmpty()) return null
    val uri = Uri.parse(text)
    if (!"https".equals(uri.scheme, ignoreCase = true)) return null
    if (uri.host.isNullOrEmpty() || uri.userInfo != null) return null
    return uri
}

/** The hash trimmed and lowercased when it is exactly 64 hex digits, else null. */
fun validateSha256Hex(hex: String?): String? {
    val normalized = hex?.trim()?.lowercase(Locale.ROOT).orEmpty()
    if (normalized.length != 64) return null
    return if (normalized.all { it in '0'..'9' || it in 'a'..'f' }) normalized else null
}
