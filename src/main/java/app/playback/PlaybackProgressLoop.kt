/*
 * Repeatedly waits a backoff-adjusted heartbeat interval, then syncs pending playback progress
 * through the tracker's channel syncer. It does so only if the backoff allows it, the tracker
 * flags and gate agree, and the poller holds no last state. Failures feed the backoff and leave
 * progress queued, while a success resets the failure count.
 */
package app.playback

import android.util.Log
import app.box.HttpApiException
import app.config.RemoteConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PlaybackProgressLoop(private val tracker: PlaybackProgressTracker) {
    suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The wait comes first, so the first sync also waits a full interval.
            delay(nextDelay())
            if (tracker.progress.canTryNow() && (tracker.enabled || tracker.paused) && tracker.gate() && tracker.source.lastState.value == null) runSync()
        }
    }

    // Heartbeat interval clamped to 30..3600 seconds, then adjusted by the failure backoff.
    private fun nextDelay(): Long = tracker.progress.backoffDelay(RemoteConfig.getPlaybackHeartbeatSeconds().coerceIn(30, 3600) * 1000L)

    private suspend fun runSync() {
        try {
            tracker.retryer.syncChannels(PeriodicSyncLauncher(tracker))
        } catch (error: CancellationException) {
            // Rethrown so cancelling the scope stops the loop instead of counting as a failure.
            throw error
        } catch (error: Exception) {
            tracker.progress.recordFailure(error)
            Log.w("PlaybackProgress", "Progress retained until a later tick", error)
            when (error) {
                is HttpApiException -> tracker.source.sendEvent(error)
            }
            return
        }
        tracker.progress.failureCount = 0
    }
}
