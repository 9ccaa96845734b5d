package app.playback

import app.box.SpriteLoadCallback
import app.content.ContentRepository
import app.api.model.PlaybackProgressOutboxItem
import app.poll.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.IdentityHashMap

class PlaybackProgressTracker(val scope: CoroutineScope, val repository: ContentRepository, val source: SessionManager) {
    val retryer = ChannelSyncer(DispatchRef(1, repository), ProgressRepositoryCall(0, repository), ProgressRepositoryCall(1, repository))
    /**
     * Volatile because the sync loop reads these flags from an IO thread.
     */
    @Volatile var paused = false
    val progress = SpriteLoadCallback()
    @Volatile var enabled = true

    /**
     * Checked on every tick; the default never blocks a sync.
     */
    @Volatile var gate: () -> Boolean = { true }
    private var syncJob: Job? = null
    /**
     * The event is handed to the syncer first, so a newly started loop can pick it up.
     */
    suspend fun processEvent(event: PlaybackProgressOutboxItem) { retryer.syncRequest(event);ensureSyncRunning() }
    /**
     * Synchronized so concurrent calls cannot start two loops; a finished or cancelled job is
     * replaced.
     */
    @Synchronized fun ensureSyncRunning() {
        if (syncJob?.isActive != true) syncJob = scope.launch(Dispatchers.IO) { PlaybackProgressLoop(this@PlaybackProgressTracker).invoke(this) }
    }
    companion object {
        val defaultPolicy = PlaybackUiListener()
        val identityRegistry = IdentityHashMap<Any, Any>()
    }
}
