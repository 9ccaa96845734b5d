package app.playback

/**
 * The waits between tries of a playback that stalled on its last address: 2 s, doubling up to
 * 30 s; a start that reaches READY resets it.
 */
class PlaybackRetryPolicy {
    private var tries = 0

    fun nextDelayMs(): Long {
        val delay = minOf(FIRST_DELAY_MS shl minOf(tries, 4), MAX_DELAY_MS)
        tries++
        return delay
    }

    fun reset() {
        tries = 0
        lastReason = null
    }

    /** Why the current target last failed (PlayerActivity.recordPlaybackFailure); null once it plays again. */
    @JvmField var lastReason: PlaybackFailureKind? = null

    /** Nothing failed since the last start that played. */
    fun isIdle(): Boolean = tries == 0 && lastReason == null

    /** Retries are under way (a wait was taken). */
    fun isRecovering(): Boolean = tries > 0

    /** ACTIVE while the waits grow, LOW_FREQUENCY once they are at their longest, STOPPED (the bottom) after that. */
    val currentTier: PlaylistItem
        get() = if (tries <= ACTIVE_TRIES) PlaylistItem.ACTIVE else if (tries <= ACTIVE_TRIES + LOW_FREQUENCY_TRIES) PlaylistItem.LOW_FREQUENCY else PlaylistItem.STOPPED

    fun isBottomTouched(): Boolean = currentTier == PlaylistItem.STOPPED

    private companion object {
        const val FIRST_DELAY_MS = 2_000L
        const val MAX_DELAY_MS = 30_000L
        const val ACTIVE_TRIES = 4
        const val LOW_FREQUENCY_TRIES = 3
    }
}

/** Why a playback failed, as the player counts it. */
enum class PlaybackFailureKind {
    /** The stream stopped moving for a while (a stall); another address or a later try may play. */
    TRANSIENT,
}

/** Eco mode of the player: while the screen is not shown, the stall watchdog stops. */
class EcoController {
    @JvmField var active: Boolean = false
    /** The screen went out of sight (eco mode): a retry that waited meanwhile is stale. */
    val isZombieEvicted: Boolean get() = active
}

/** The retry tiers of [PlaybackRetryPolicy] (the reconnect states). */
typealias PlaylistItem = BackoffState
