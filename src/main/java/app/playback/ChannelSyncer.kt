package app.playback

import app.api.model.ChannelEntry
import app.content.ChannelLabelFormatter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ChannelSyncer(
  private val loadGroups: suspend () -> List<*>,
  private val handleEntry: suspend (ChannelEntry) -> Unit,
  private val handleKey: suspend (String) -> Unit,
) {
  private val lock = Mutex()

  // Both sync paths share one lock so a full sync never overlaps a single request.
  suspend fun syncChannels(source: ChannelSource) {
    lock.withLock {
      // Groups load inside the lock, so a waiting request runs only after every group has been
      // passed to source and all its keys handled.
      for (c in ChannelLabelFormatter.toChannelGroups(loadGroups())) {
        source.invoke(c)
        for (a in c.keys) handleKey(a)
      }
    }
  }

  suspend fun syncRequest(item: ChannelEntry) = lock.withLock { handleEntry(item) }
}
