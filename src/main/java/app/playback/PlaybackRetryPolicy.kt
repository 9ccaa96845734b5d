package app.playback

import com.dralera.client.ui.live.PlayerActivity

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
    val currentTier: BackoffState
        get() = if (tries <= ACTIVE_TRIES) BackoffState.ACTIVE else if (tries <= ACTIVE_TRIES + LOW_FREQUENCY_TRIES) BackoffState.LOW_FREQUENCY else BackoffState.STOPPED

    fun isBottomTouched(): Boolean = currentTier == BackoffState.STOPPED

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

/**
 * Eco mode of the player (PlayerActionHandler kind 8 builds it): while the screen is not shown, the
 * stall watchdog stops. A screen left while it plays in front ([isWatching], checked as the user
 * leaves) keeps its position and releases its player ([enter]); the session stops reporting
 * ([onEcoChanged] true). Back on screen the session reports again and the target plays again ([leave]).
 */
class EcoController(
    @JvmField val activity: PlayerActivity,
    private val isWatching: () -> Any?,
    private val enter: () -> Any?,
    private val leave: () -> Any?,
    private val onEcoChanged: kotlin.jvm.functions.Function1<Boolean, Unit>,
) {
    @JvmField var active: Boolean = false
    /** The player was released when the screen went away; it plays again on return. */
    @JvmField var released: Boolean = false
    private var armed: Boolean = false
    /** The screen went out of sight (eco mode): a retry that waited meanwhile is stale. */
    val isZombieEvicted: Boolean get() = active

    /** The user leaves the screen (onPause): eco mode follows only while it plays in front. */
    fun onLeaving() {
        armed = isWatching() == true
    }

    fun onHidden() {
        active = true
        if (!armed) return
        armed = false
        released = true
        enter()
        onEcoChanged(true)
    }

    /** The screen is shown again; true when the target was started again. */
    fun onShown(): Boolean {
        active = false
        armed = false
        if (!released) return false
        released = false
        onEcoChanged(false)
        leave()
        return true
    }
}
