package app.playback

import app.api.model.PlaybackProgressOutboxItem
import app.content.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// TWIN of the outbox insert (app/content/CacheItemInsert.java, whose body is case 9 of the merged runnable
// androidx/media3/common/util/o_2.java): delete this file when ContentRepository.enqueuePlaybackProgress joins
// (a member of that name wins over this extension).

/** Adds one progress report to the outbox in the content cache; nothing is kept without a cache. */
suspend fun ContentRepository.enqueuePlaybackProgress(item: PlaybackProgressOutboxItem) {
    withContext(Dispatchers.IO) {
        val cache = cache ?: return@withContext
        cache.database.runInTransaction { cache.savePlaybackOutbox(mergeOutbox(cache.getPlaybackOutbox() + item)) }
    }
}

/**
 * One entry per client session, ordered by each session's latest entry: deltas add up (clamped to
 * 0..Int.MAX_VALUE), a null position keeps the earlier one, an ended entry keeps the session ended,
 * and the newest entry's id is kept. Only the last 100 entries stay.
 */
private fun mergeOutbox(items: List<PlaybackProgressOutboxItem>): List<PlaybackProgressOutboxItem> {
    val bySession = LinkedHashMap<String, PlaybackProgressOutboxItem>()
    for (item in items) {
        val previous = bySession.remove(item.clientSessionId)
        val delta = ((previous?.watchedDeltaSeconds ?: 0).toLong() + item.watchedDeltaSeconds).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        bySession[item.clientSessionId] = PlaybackProgressOutboxItem(
            item.id, item.clientSessionId, delta, item.positionSeconds ?: previous?.positionSeconds,
            item.ended || previous?.ended == true,
        )
    }
    return bySession.values.toList().takeLast(100)
}
