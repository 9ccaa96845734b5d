package app.playback

import android.os.SystemClock

/** The player's clock (PlayerActionHandler kind 11 times the feedback prompt's wait with it). */
object PlayerClock {
    @JvmStatic
    fun nowMs(): Long = SystemClock.elapsedRealtime()
}
