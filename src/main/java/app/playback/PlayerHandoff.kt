/*
 * Holds at most one pending handoff of a playing engine from one player view to another, using a
 * main-thread handler. scheduleHandoff stores a handoff only when the player is an error-free
 * ExoPlayer in the ready or buffering state. It detaches the engine's output surface and posts a
 * 5-second timer that drops the entry. A later attachPendingPlayer call with the same menu item
 * claims the entry and moves the player into the new view. cancelPending instead unbinds the old
 * view and the engine surface.
 */
package app.playback

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.engine.PlayerEngineImpl

object PlayerHandoff {
    private val handler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * The expiry timer only clears the field; it does not unbind views or surfaces the way
     * cancelPending does.
     */
    private val clearRunnable = Runnable { pendingHandoff = null }

    var pendingHandoff: PendingHandoff? = null

    fun attachPendingPlayer(menuItem: MenuItem, targetView: PlayerView, channelId: Long?): PendingHandoff? {
        val pending = pendingHandoff ?: return null
        if (pending.menuItem != menuItem) return null
        // A channel mismatch discards the pending handoff rather than leaving it for another
        // caller, while a null channelId skips this check.
        if (channelId != null && pending.channelId != channelId) {
            cancelPending()
            return null
        }
        // The timer is removed before the field is cleared, because the runnable would otherwise
        // fire later and wipe a newer pending entry.
        handler.value.removeCallbacks(clearRunnable)
        pendingHandoff = null
        val player = (pending.engine as PlayerEngineImpl).player as Player

        PlayerView.switchTargetView(player, pending.playerView, targetView)

        menuItem.toString()
        return pending
    }

    fun cancelPending() {
        handler.value.removeCallbacks(clearRunnable)
        pendingHandoff?.apply {
            playerView.player = null
            val engine = (this.engine as PlayerEngineImpl)
            engine.outputSurface = null
            engine.applySurface()
        }
        pendingHandoff = null
    }

    fun isAllowedApp(): Boolean {
        val list = setOf(
            "example.brand.alpha", "example.brand.alphaq",
            "example.brand.beta", "example.brand.betaq",
            "example.brand.gamma", "example.brand.gammaq",
        )
        return "example.brand.delta" in list
    }

    fun scheduleHandoff(pending: PendingHandoff): Boolean {
        val engine = (pending.engine as PlayerEngineImpl).player
        val exoPlayer = engine as? ExoPlayer ?: return false
        if (!isAllowedApp() || pending.channelId <= 0 || pending.segments.isEmpty()) {
            return false
        }
        if (exoPlayer.playerError != null) return false

        val safeStates = listOf(
            Player.STATE_READY,
            Player.STATE_BUFFERING
        )
        val state = exoPlayer.playbackState
        if (state !in safeStates) return false

        // Any earlier handoff is released first, because only one can be pending and all entries
        // share one timer runnable.
        cancelPending()
        ((pending.engine) as PlayerEngineImpl).outputSurface = null
        pendingHandoff = pending
        handler.value.postDelayed(clearRunnable, 5_000L)

        pending.menuItem.toString()
        return true
    }
}
