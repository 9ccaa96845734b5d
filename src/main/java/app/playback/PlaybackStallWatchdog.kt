/*
 * Watches one playback session for a stall and responds only once, by moving to the next candidate
 * edge or scheduling a retry. After a 5 s head start it samples every 5 s. It exits when playback
 * stops, the session number no longer matches runningId, the eco controller is active or the view
 * has no player.
 */
package app.playback

import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.HlsPlayer
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.delay

internal object PlaybackStallWatchdog {
    suspend fun watch(activity: PlayerActivity, runningId: Long) {
        val currentPlayer = activity.playerEngine
        var lastPos = (if (currentPlayer != null) (currentPlayer as HlsPlayer).getCurrentPosition() else 0L)
        var stallSince = SystemClock.elapsedRealtime()
        delay(5_000)
        while (true) {
            if (activity.playbackStopped || runningId != activity.playSessionSeq || activity.ecoController.active) break
            val player = (activity.b.playerView1.player ?: break) as ExoPlayer
            val pos = player.currentPosition
            // Buffering without any progress for 20 seconds counts as a stall.
            if (pos != lastPos || player.playbackState != Player.STATE_BUFFERING) {
                lastPos = pos
                stallSince = SystemClock.elapsedRealtime()
            } else if (SystemClock.elapsedRealtime() - stallSince >= 20_000) {
                activity.recordPlaybackFailure(PlaybackFailureKind.TRANSIENT)
                activity.lastPositionMs = pos
                if (activity.isVodTarget()) activity.pendingStartPositionMs = pos
                // E.g. edgeIdx 1 with 3 candidates moves to index 2. At index 2 the retry policy's
                // next delay is used instead.
                if (activity.edgeIdx + 1 < activity.candidates.size) {
                    activity.edgeIdx++
                    activity.startPlayback(activity.candidates[activity.edgeIdx], preserveCandidates = true)
                } else {
                    activity.schedulePlaybackRetry(activity.playbackRetryPolicy.nextDelayMs())
                }
                break
            }
            delay(5_000)
        }
    }
}
