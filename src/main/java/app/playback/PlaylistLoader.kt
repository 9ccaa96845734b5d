/*
 * Serializes two suspend workflows behind one mutex. One fetches items, splits them into batches,
 * and passes each batch and then its ids to callbacks. The other resolves a single outbox item.
 */
package app.playback

import app.labels.ChannelLabels
import app.model.PlaybackProgressOutboxItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlaylistLoader(
    private val fetcher: suspend () -> List<*>,
    private val nameResolver: suspend (PlaybackProgressOutboxItem) -> Unit,
    private val itemHandler: suspend (String) -> Unit
) {
    // Both entry points run under the same lock so they never interleave
    private val dispatcher = Mutex()
    /**
     * Mutex is not reentrant, so a callback that calls back into either entry point suspends
     * forever.
     */
    suspend fun collectSources(onBatch: suspend (PlaybackProgressBatch) -> Unit) = dispatcher.withLock {
        val items = fetcher()
        for (batch in ChannelLabels.toBatches(items)) {
            onBatch(batch)
            for (id in batch.ids) itemHandler(id)
        }
    }
    suspend fun fetchAndProcess(item: PlaybackProgressOutboxItem) = dispatcher.withLock {
        nameResolver(item)
    }
}
