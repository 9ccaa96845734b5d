package app.playback

import app.api.model.PlaybackProgressOutboxItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChannelSyncer(
  private val loadGroups: suspend () -> List<*>,
  private val handleEntry: suspend (PlaybackProgressOutboxItem) -> Unit,
  private val handleKey: suspend (String) -> Unit,
) {
  private val lock = Mutex()

  // Both sync paths share one lock so a full sync never overlaps a single request.
  suspend fun syncChannels(source: PeriodicSyncLauncher) {
    lock.withLock {
      // Groups load inside the lock, so a waiting request runs only after every group has been
      // passed to source and all its keys handled.
      for (c in toBatches(loadGroups())) {
        source.invoke(c)
        for (a in c.ids) handleKey(a as String)
      }
    }
  }

  suspend fun syncRequest(item: PlaybackProgressOutboxItem) = lock.withLock { handleEntry(item) }
}

/**
 * The outbox items of one play session make one upload: their ids, the watch time added up, the
 * last known position, and ended when any of them ended. Sessions keep their first-seen order.
 */
private fun toBatches(items: List<*>): List<PlaybackProgressBatch> =
  items.filterIsInstance<PlaybackProgressOutboxItem>().groupBy { it.clientSessionId }.map { (sessionId, group) ->
    PlaybackProgressBatch(
      ArrayList(group.map { it.id }), sessionId, group.sumOf { it.watchedDeltaSeconds },
      group.lastOrNull { it.positionSeconds != null }?.positionSeconds, group.any { it.ended },
    )
  }
