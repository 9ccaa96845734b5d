package data

import android.content.Context
import com.dralera.client.R
import core.DisplayText
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The account's expiry as the ITV home shows it (written from ItvHomeActivity's uses): the backend's
 * expires_at (epoch seconds or milliseconds, or an ISO / "yyyy-MM-dd HH:mm:ss" date) and the days left.
 */
object AccountDates {
    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** Epoch milliseconds of expires_at, or null when it is missing or unreadable. */
    @JvmStatic
    fun parseExpireAt(expireAt: String?): Long? {
        val text = expireAt?.trim().orEmpty()
        if (text.isEmpty()) return null
        text.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
        return runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching {
                LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }.getOrNull()
            ?: runCatching { LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()
    }

    /** "Days left: N" (a started day counts whole, 0 once expired), or the placeholder "--" without a date. */
    @JvmStatic
    fun remainingDaysLabel(context: Context, expireAtMs: Long?): String {
        if (expireAtMs == null) return DisplayText.PLACEHOLDER
        val left = expireAtMs - System.currentTimeMillis()
        val days = if (left <= 0) 0L else (left + DAY_MS - 1) / DAY_MS
        return context.getString(R.string.itv_days_left, days)
    }
}
