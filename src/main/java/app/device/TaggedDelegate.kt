package app.device

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import app.box.BoxApiClient
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.MovieTarget
import app.content.Playback
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.playback.telemetry.LoadTracker
import app.playback.telemetry2.MonitoredDataSource

/**
 * The stream resolver: turns a [PlaybackTarget] into the [Playback] the player opens, from the
 * backend's addresses. Written from its callers (SuspendDispatcher kind 0, ScopedJobViewModel, the
 * resolve frames in app.content); kind 1 is the live watchdog's load tracker (in-flight loads by id in
 * [primary], the timeout in [secondary]); kind 5 is the data-source factory of the HLS player (the
 * HTTP factory in [primary], the load tracker in [secondary]).
 */
class TaggedDelegate() : DataSource.Factory {
    lateinit var api: BoxApiClient
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    constructor(api: BoxApiClient) : this() {
        this.api = api
    }

    /** The load tracker: no limit yet, no loads. */
    constructor(kind: Int) : this() {
        primary = LinkedHashMap<Long, Any>()
    }

    /** The data-source factory: each source reads through [upstream] and reports its requests to [tracker]. */
    constructor(upstream: DefaultHttpDataSource.Factory, kind: Int, tracker: LoadTracker) : this() {
        primary = upstream
        secondary = tracker
    }

    override fun createDataSource(): DataSource =
        MonitoredDataSource((primary as DefaultHttpDataSource.Factory).createDataSource(), secondary as LoadTracker)

    /** A new timeout (null: none) starts the tracking anew. */
    fun setLimit(limit: Long?) {
        secondary = limit
        (primary as MutableMap<*, *>).clear()
    }

    /**
     * A movie plays its detail's address, an episode the address of its entry in the series;
     * live channels are authorised for [reason]. An unplayable or missing address, or an unknown
     * episode, yields null; a timeshift target too (it has its own window request).
     */
    suspend fun requestStream(target: PlaybackTarget, reason: String): Playback? = when (target) {
        is MovieTarget -> {
            val detail = api.getVodDetail(target.vodId)
            detail.playUrl?.takeIf(::isPlayableUrl)?.let { Playback(it, null, null, null, false, false, null, detail, 0) }
        }
        is EpisodeTarget -> {
            val episodes = api.getEpisodes(target.seriesId)
            episodes.firstOrNull { it.id == target.episodeId }?.playUrl?.takeIf(::isPlayableUrl)
                ?.let { Playback(it, null, null, null, false, false, episodes, null, 0) }
        }
        is LiveTarget -> resolveStream(this, target, reason)
        is TimeshiftTarget -> null
        is CatchupTarget -> {
            val catchup = api.getCatchupUrl(target.channelId, target.programId)
            catchup.url.takeIf(::isPlayableUrl)?.let { Playback(it, null, null, catchup.expiresAt, false, false, null, null, 0) }
        }
        else -> null
    }

    /** The live stream of channel [channelId], authorised for playing. */
    suspend fun resolveStreamForType(channelId: Long): Playback = resolveStream(this, LiveTarget(channelId), "play")

    companion object {
        @JvmStatic
        fun isPlayableUrl(url: String): Boolean = url.isNotBlank()

        /** Asks the backend to authorise [target] on this device; its answer carries the addresses and their lifetime. */
        @JvmStatic
        suspend fun resolveStream(delegate: TaggedDelegate, target: LiveTarget, reason: String): Playback {
            val auth = delegate.api.authorizeChannelPlay(target.channelId, reason)
            return Playback(auth.streamUrl, auth.backupUrl, auth.refreshAfterSec, auth.expiresAt, auth.isExternal, true, null, null, 0)
        }
    }
}
