/*
 * Resolves data for playback and the home screen by switching on an integer kind, with owner,
 * source and key cast to whatever that kind expects. Kind 0 hands a PlaybackTarget and a string
 * key to a PlayerStateStore resolver. Kind 1 loads grouped VOD data and fills the activity's hot
 * adapter. Every other kind turns a PlaybackTarget into a Playback through the TaggedDelegate's
 * API, or returns null.
 */
package app.playback

import app.api.model.VodGroupedCategory
import app.box.BoxApiClient
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.MovieTarget
import app.content.Playback
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.device.TaggedDelegate
import app.api.model.AppContainer
import com.dralera.client.ui.itv.ChannelItem
import com.dralera.client.ui.itv.ItvHomeActivity
import java.util.concurrent.CancellationException

class ChannelDataLoader(
    private val kind: Int,
    private val owner: Any,
    private val source: Any?,
    private val key: Any?
) {
    /**
     * The casts run on each call, so constructor arguments that don't match the kind fail here
     * with a ClassCastException rather than at construction.
     */
    suspend fun load(): Any? = when (kind) {
        0 -> (owner as PlayerStateStore).resolver(source as PlaybackTarget, key as String)
        1 -> {
            val activity = owner as ItvHomeActivity
            val category = source as VodGroupedCategory
            val current = key as ChannelItem?
            val result = try {
                val repository = AppContainer.of(activity).repository
                Result.success(repository.getGroupedVods(category.categoryId, forceRefresh = false, baseOnly = true))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops, instead of being captured
                // as an ordinary failure Result.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // On failure onSuccess is skipped and getOrThrow rethrows the caught exception, so the
            // adapter is left untouched and the caller still sees the error.
            result.onSuccess { grouped ->
                val sections = grouped.sections
                // Prefer the "__all__" section, otherwise fall back to the first one
                val section = sections.firstOrNull { it.key == "__all__" } ?: sections.firstOrNull()
                val adapter = activity.hotAdapter
                // A non-null current item is listed first, e.g. a current item plus a 25-item
                // section submits 11 entries.
                val currentItems = current?.let { listOf(it) } ?: emptyList()
                val targetItems = section?.items ?: emptyList()
                val items = targetItems.take(10).map {
                    // posterUrl is preferred, with coverUrl used when the poster is null.
                    ChannelItem(it.id, it.title, it.posterUrl ?: it.coverUrl)
                }
                adapter.submitItems(currentItems + items)
            }.getOrThrow()
            Unit
        }
        else -> {
            val target = source as PlaybackTarget
            val delegate = owner as TaggedDelegate
            // Each branch returns null from load when no playable URL or matching episode is
            // found, and TimeshiftTarget always yields null.
            when (target) {
                is MovieTarget -> {
                    val detail = (delegate.api as BoxApiClient).fetchVodDetail(target.vodId)
                    val url = detail.playUrl?.takeIf { TaggedDelegate.isPlayableUrl(it) } ?: return null
                    Playback(primaryUrl = url, vodDetail = detail)
                }
                is EpisodeTarget -> {
                    val episodes = (delegate.api as BoxApiClient).fetchEpisodes(target.seriesId)
                    // The episode is matched by id within the fetched series list, and the whole
                    // list is passed on with the Playback.
                    val episode = episodes.firstOrNull { it.id == target.episodeId } ?: return null
                    val url = episode.playUrl?.takeIf { TaggedDelegate.isPlayableUrl(it) } ?: return null
                    Playback(primaryUrl = url, episodes = episodes)
                }
                is LiveTarget -> TaggedDelegate.resolveLive(
                    delegate,
                    target,
                    key as String
                )
                is TimeshiftTarget -> null
                is CatchupTarget -> {
                    val playback = (delegate.api as BoxApiClient)
                        .fetchCatchup(target.channelId, target.programId)
                        .url
                        .takeIf { TaggedDelegate.isPlayableUrl(it) }
                        ?: return null
                    Playback(primaryUrl = playback)
                }
            }
        }
    }
}
