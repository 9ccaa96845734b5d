package app.playback

import kotlin.coroutines.cancellation.CancellationException

/**
 * Availability of the player's optional entries, keyed by entry (written from its caller,
 * VodReportAvailability): the fetch's answer is kept under the key until the next fetch for it.
 * An answer other than true, or a failed fetch, leaves the entry unavailable.
 */
object PlaybackUiListener {
    /** The key of the VOD report (playback feedback) entry. */
    const val VOD_REPORT_KEY = "vod_report"

    private val availability = HashMap<String, Boolean>()

    @JvmStatic
    suspend fun awaitAvailability(key: String, fetch: suspend () -> Any?): Boolean {
        val available = runCatching { fetch() == true }
            .onFailure { if (it is CancellationException) throw it }
            .getOrDefault(false)
        synchronized(availability) { availability[key] = available }
        return available
    }

    @JvmStatic
    fun isAvailable(key: String): Boolean = synchronized(availability) { availability[key] == true }
}
