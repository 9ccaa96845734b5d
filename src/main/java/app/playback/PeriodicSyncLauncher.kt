package app.playback

import app.api.model.startDeferred
import app.box.RequestKind

class PeriodicSyncLauncher(private val tracker: PlaybackProgressTracker) {
    suspend operator fun invoke(item: PlaybackProgressBatch) {
        // Each batch gets a fresh block, so no state carries over between runs.
        startDeferred(RequestKind.PERIODIC) { tracker.repository.reportPlaybackProgress(item) }
    }
}
