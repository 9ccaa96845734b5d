/*
 * Keeps one progress-sync session per repository. Events go to a ChannelSyncer built on the
 * repository's pending, enqueue and remove functions, and then a single IO loop coroutine is
 * started if none is active. The loop reads the volatile flags and the gate on each tick, so other
 * threads can change them while it runs.
 */
package app.playback

import app.box.RetryBackoff
import app.content.ContentRepository
import app.api.model.PlaybackProgressOutboxItem
import app.poll.HeartbeatPoller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.IdentityHashMap

class PlaybackProgressTracker(val scope: CoroutineScope, val repository: ContentRepository, val source: HeartbeatPoller) {
    val retryer = ChannelSyncer(repository::pendingPlaybackProgress, repository::enqueuePlaybackProgress, repository::removePlaybackProgress)
    @JvmField @Volatile var playing = false
    /** The same flag under the sync loop's name (PlaybackProgressLoop). */
    val paused: Boolean get() = playing
    val progress = RetryBackoff()
    @Volatile var enabled = true

    @Volatile var gate: () -> Boolean = { true }
    private var syncJob: Job? = null
    suspend fun processEvent(event: PlaybackProgressOutboxItem) { retryer.syncRequest(event);ensureSyncRunning() }
    /**
     * Synchronized so that two concurrent calls cannot launch two loops; a finished or cancelled
     * job is replaced.
     */
    @Synchronized fun ensureSyncRunning() {
        if (syncJob?.isActive != true) syncJob = scope.launch(Dispatchers.IO) { PlaybackProgressLoop(this@PlaybackProgressTracker).invoke(this) }
    }
    companion object {
        /**
         * Keys compare by reference, so equal but distinct repositories get separate trackers.
         */
        val identityRegistry = IdentityHashMap<Any, PlaybackProgressTracker>()
    }
}

internal val lock = Any()

internal fun getOrCreateGlobalSession(
    scope: CoroutineScope,
    repository: ContentRepository,
    sessionManager: HeartbeatPoller,
    playbackGateProvider: (() -> Boolean)? = null,
): PlaybackProgressTracker = synchronized (lock) {
    val key = repository
    val existing = PlaybackProgressTracker.identityRegistry[key]
    // A found session keeps its first scope and poller, and later values for these are ignored.
    val session = if (existing != null) {
        existing
    } else {
        val newSession = PlaybackProgressTracker(scope, repository, sessionManager)
        PlaybackProgressTracker.identityRegistry[key] = newSession
        newSession
    }
    if (playbackGateProvider != null) {
        session.gate = playbackGateProvider
    }
    session
}
