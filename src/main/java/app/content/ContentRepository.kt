package app.content

import app.api.model.CategoryGroup
import app.api.model.EpgProgram
import app.api.model.ContentCacheRepository
import app.box.BoxApiClient
import app.box.NavigationMode
import app.model.ContentType
import app.model.PlaybackFeedback
import app.playback.PlaybackProgressBatch
import app.api.model.PlaybackProgressOutboxItem
import app.api.model.VodCategoryBundle
import app.api.model.VodDetail
import app.api.model.VodEpisode
import app.api.model.VodSection
import app.api.model.VodFilterOptions
import app.api.model.VodGroupedCategory
import app.api.model.VodItem
import app.api.model.VodSectionItem
import app.api.model.VodUtils
import app.vod.VodQuery
import org.json.JSONArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * The content data the screens read through the app container (AppDependencies.eventTracker):
 * the live lineup, the EPG, the VOD sections, bundles, details and episodes, each kept in the Room
 * content cache ([cache]) by the cache jobs of this package, plus the playback reports and their
 * outbox. Written from its callers and the decompiled frames of its suspend functions.
 */
class ContentRepository(
    val api: BoxApiClient,
    @JvmField val cache: ContentCacheRepository?,
    @JvmField val clock: ClockHolder,
    val localeProvider: () -> String?,
    val scopeKeyProvider: () -> String,
    val environment: NavigationMode,
) {
    /** The key of the account and backend the cached content belongs to (AppDependencies' scope hash). */
    fun buildScopeKey(): String = scopeKeyProvider()

    /**
     * The cached EPG of a channel: today's guide from the content cache when it is at most five
     * minutes old (EpgFetcher); null when there is none, it is older, or there is no cache.
     */
    suspend fun getVodsByCategory(channelId: Long): List<EpgProgram>? =
        if (cache == null) null else onIo<List<EpgProgram>?>(EpgFetcher(this, channelId, null))

    /** Fetches the EPG of a channel from the backend; the result replaces the cached one. */
    suspend fun refreshVodGroups(channelId: Long): List<EpgProgram> {
        val programs = api.getEpg(channelId, null, null)
        if (cache != null) onIo<Unit>(SaveVodListJob(this, channelId, programs, null))
        return programs
    }

    /**
     * The live lineup (GET /box/lineup?urls=0): partitions, categories and channels. The stream
     * addresses are left out; the player asks for them per channel (play-authorization). Each
     * lineup fetched is kept in the content cache; when the backend cannot be reached the cached
     * lineup is served (LineupFetcher), else the failure is passed on.
     */
    suspend fun getChannelPartitions(): List<CategoryGroup> = try {
        refreshChannels()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.io.IOException) {
        onIo<List<CategoryGroup>?>(LineupFetcher(this, null)) ?: throw e
    }

    /** Fetches the live lineup (without stream addresses) and keeps it in the content cache. */
    suspend fun refreshChannels(): List<CategoryGroup> {
        val partitions = api.getLineup(false)
        onIo<Any?>(SaveLineupContinuation(this, partitions, null))
        return partitions
    }

    /** The live channel a spoken phrase names: ChannelMatcher over the lineup's channels; null when none or several match. */
    suspend fun getPlaybackSource(query: String): app.api.model.Channel? {
        val channels = getChannelPartitions().flatMap { it.categories }.flatMap { it.channels as List<app.api.model.Channel> }
        return ChannelMatcher.findChannel(query, ArrayList(channels.distinctBy { it.id }))
    }

    /** Every channel of the live lineup, in lineup order. */
    suspend fun getAllVods(): List<app.api.model.Channel> =
        getChannelPartitions().flatMap { partition -> partition.categories.flatMap { it.channels } }

    /** The VOD home sections kept in the content cache (VodSectionsFetch), or null. */
    suspend fun getCachedVodSections(): List<VodSection>? = onIo(VodSectionsFetch(this, null))

    /** Fetches the VOD home sections and keeps them in the content cache. */
    suspend fun fetchVodSections(): List<VodSection> {
        val sections = api.getVodSections()
        onIo<Any?>(SectionsSaver(this, sections, null))
        return sections
    }

    /** Whether the cached VOD sections are older than maxAgeMinutes; null without a content cache. */
    suspend fun isVodSectionsStale(maxAgeMinutes: Int): Boolean? = onIo(VodSectionsStale(this, maxAgeMinutes, null))

    /**
     * The VOD category bundles of this account's scope: the cached ones unless forceRefresh, else
     * fetched and kept in the cache; the cached ones are served when the fetch fails.
     */
    suspend fun getCategories(forceRefresh: Boolean): List<VodCategoryBundle> {
        val scope = buildScopeKey()
        if (!forceRefresh) onIo<List<VodCategoryBundle>?>(CategoryBundlesFetcher(this, scope, null))?.let { return it }
        return try {
            refreshVodCatalog()
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.io.IOException) {
            onIo<List<VodCategoryBundle>?>(CategoryBundlesFetcher(this, scope, null)) ?: throw e
        }
    }

    /** Fetches the VOD category bundles and keeps them in the content cache under this account's scope. */
    suspend fun refreshVodCatalog(): List<VodCategoryBundle> {
        val scope = buildScopeKey()
        val bundles = api.getVodBundles()
        onIo<Any?>(CategoryBundlesSaver(null, scope, bundles, this))
        return bundles
    }

    /**
     * The VOD category bundles: the cached ones while they are younger than 30 minutes, unless
     * force; else fetched and kept. A failed fetch is passed on (the screens show the cached ones first).
     */
    suspend fun refreshIfStale(force: Boolean): List<VodCategoryBundle> {
        val cached = getScopedVods()
        if (!force && cached != null && isRefreshDue(30) == false) return cached
        return refreshVodCatalog()
    }

    /** Whether the cached bundles are older than maxAgeMinutes; null without a cache. */
    suspend fun isRefreshDue(maxAgeMinutes: Int): Boolean? = onIo(CategoryBundlesStale(this, maxAgeMinutes, null))

    /** The cached episodes of a series (VodEpisodesFetch), or null. */
    suspend fun getVodSeries(vodId: Long): List<VodEpisode>? = onIo(VodEpisodesFetch(this, vodId, null))

    /** Fetches the episodes of a series and keeps them in the content cache. */
    suspend fun getSeriesEpisodes(vodId: Long): List<VodEpisode> {
        val episodes = api.getEpisodes(vodId)
        onIo<Any?>(EpisodesSaver(this, vodId, episodes, null))
        return episodes
    }

    /** The episodes of a series: fetched and cached, or the cached ones when the backend fails. */
    suspend fun getVodEpisodes(vodId: Long): List<VodEpisode> = try {
        getSeriesEpisodes(vodId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.io.IOException) {
        getVodSeries(vodId) ?: throw e
    }

    /** When the episodes of vodId were cached (ms), or null. */
    suspend fun getVodEpisodesCachedAt(vodId: Long): Long? = onIo(EpisodesFetcher(this, vodId, null))

    /** Fetches the detail of a VOD item and keeps it in the content cache. */
    suspend fun getVodInfo(vodId: Long): VodDetail {
        val detail = api.getVodDetail(vodId)
        onIo<Any?>(VodDetailSaver(this, detail, null))
        return detail
    }

    /** The cached VOD list of a category (null: all), or null. */
    suspend fun getCachedVodList(categoryId: String?): List<app.api.model.VodItem>? = onIo(VodListFetcher(this, categoryId, null))

    /** The playable addresses of a live channel (POST /channels/{id}/play-authorization): the stream URL, then the backup; blank ones left out. */
    suspend fun resolveLiveStreamUrls(channel: app.api.model.Channel): List<String> {
        val auth = api.authorizeChannelPlay(channel.id, "play")
        return listOfNotNull(auth.streamUrl, auth.backupUrl).filter { it.isNotBlank() }
    }

    /** The cached VOD list of all categories, or null (the start-up warm-up of FetchListsTask). */
    suspend fun getCachedVods(): List<app.api.model.VodItem>? = getCachedVodList(null)

    /** The cached VOD bundles of this account's scope, or null (the start-up warm-up of FetchListsTask). */
    suspend fun getScopedVods(): List<VodCategoryBundle>? = onIo(CategoryBundlesFetcher(this, buildScopeKey(), null))

    /** The cached detail of a VOD item (VodDetailFetch), or null. */
    suspend fun getVodById(vodId: Long): VodDetail? = onIo(VodDetailFetch(this, vodId, null))

    /** The detail of a VOD item (fetched and kept in the content cache). */
    suspend fun getVodDetails(vodId: Long): VodDetail = getVodInfo(vodId)

    /** The playback-progress reports not yet delivered (the outbox in the content cache). */
    suspend fun pendingPlaybackProgress(): List<PlaybackProgressOutboxItem> = onIo(CachedListContinuation(this, null))

    /** Adds a progress report to the outbox, merged per client session (CacheItemInsert); nothing is kept without a cache. */
    suspend fun enqueuePlaybackProgress(item: PlaybackProgressOutboxItem) {
        onIo<Any?>(CacheItemInsert(this, item, null))
    }

    /** Drops the outbox entries with this id once they are delivered. */
    suspend fun removePlaybackProgress(id: String) {
        onIo<Any?>(ContentRemover(this, id, null))
    }

    /** The VOD home sections: the cached ones, else fetched and kept. */
    suspend fun getRecentVods(): List<VodSection> = getCachedVodSections() ?: fetchVodSections()

    /** The EPG of a channel: the cached one (getVodsByCategory), else fetched (refreshVodGroups). */
    suspend fun getVodCategoryList(channelId: Long): List<EpgProgram> =
        getVodsByCategory(channelId) ?: refreshVodGroups(channelId)

    /**
     * The grouped page of a VOD category (GET /box/vod/grouped): the cached one unless
     * forceRefresh, else fetched and kept. When the backend cannot be reached, the cached page is
     * served if cachedOnFailure, else the failure is passed on.
     */
    suspend fun getGroupedVods(categoryId: Long, forceRefresh: Boolean, cachedOnFailure: Boolean): VodGroupedCategory {
        if (!forceRefresh) onIo<VodGroupedCategory?>(VodGroupedFetch(this, categoryId, null))?.let { return it }
        return try {
            fetchVodGroupedPage(categoryId, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.io.IOException) {
            if (!cachedOnFailure) throw e
            onIo<VodGroupedCategory?>(VodGroupedFetch(this, categoryId, null)) ?: throw e
        }
    }

    /** Fetches the grouped page of a VOD category; save keeps it in the content cache. */
    suspend fun fetchVodGroupedPage(categoryId: Long, save: Boolean): VodGroupedCategory {
        val grouped = api.getGroupedVod(categoryId)
        if (save) onIo<Any?>(GroupedSectionSaver(this, categoryId, grouped, null))
        return grouped
    }

    /**
     * The VOD list of a category (its first page of up to 200, GET /box/vod): the cached one
     * unless forceRefresh, else fetched and kept in the content cache.
     */
    suspend fun getVodGroup(categoryId: Long, forceRefresh: Boolean): List<VodItem> {
        if (!forceRefresh) getCachedVodList(categoryId.toString())?.let { return it }
        val source = api.getVodPage(1, 200, null, null, categoryId, null, null, null, null, null)
        onIo<Any?>(VodItemsSaver(null, categoryId.toString(), source.first, this))
        return source.first
    }

    private val filterOptions = ConcurrentHashMap<Pair<Long?, String?>, VodFilterOptions>()

    /**
     * The filter options (years, countries, genres) of a VOD category, or of all when null: the
     * ones read in this process for that category and content language unless force, else fetched.
     */
    suspend fun getPlaybackInfo(force: Boolean, categoryId: Long?): VodFilterOptions {
        val key = categoryId to localeProvider()
        if (!force) filterOptions[key]?.let { return it }
        return api.getFilterOptions(categoryId).also { filterOptions[key] = it }
    }

    /** Lists read in this process, per key; each read replaces the kept one, an empty one too (PutListContinuation). */
    @JvmField
    val vodListCache = ConcurrentHashMap<String, List<*>>()

    /** Live lists read in this process, per key; an empty read leaves the kept one (PutNonEmptyListContinuation). */
    @JvmField
    val liveCategoriesCache = ConcurrentHashMap<String, List<*>>()

    /**
     * Reads a paged list page by page, from page 1: query(page) answers the page's items and the
     * total (as BoxApiClient.getVodPage and getChannels do). It stops after a page shorter than
     * pageSize or once the total is read; onPage gets the items read so far after each page.
     */
    suspend fun fetchAllPages(pageSize: Int, query: ScheduledQuery, onPage: suspend (List<Any?>) -> Unit): List<Any?> {
        val items = ArrayList<Any?>()
        var page = 1
        while (true) {
            val (pageItems, total) = query(page) as Pair<*, *>
            items.addAll(pageItems as List<*>)
            onPage(ArrayList(items))
            if (pageItems.size < pageSize || items.size >= (total as Int)) return items
            page++
        }
    }

    /**
     * Every live channel (GET /box/channels, pages of 200, without stream addresses), kept in
     * liveCategoriesCache under "channels"; an empty answer leaves the kept list.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChannelList(): List<app.api.model.Channel> = fetchAllPages(
        200,
        { page -> api.getChannels(page, 200, false) },
        PutNonEmptyListContinuation(this, "channels", null) as suspend (List<Any?>) -> Unit,
    ) as List<app.api.model.Channel>

    /**
     * Every VOD item of a category and genre (GET /box/vod, pages of 200); the list read in this
     * process answers while it is kept (vodListCache, per category and genre).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchVodsByFilter(query: VodQuery): List<VodItem> {
        val key = "vod:${query.categoryId}:${query.genre.orEmpty()}"
        vodListCache[key]?.let { return it as List<VodItem> }
        val items = fetchAllPages(
            200,
            TimedQuery(this, "", query.categoryId, null, null, null, null, query.genre),
            { },
        )
        (PutListContinuation(this, key, null) as suspend (List<Any?>) -> Unit)(items)
        return items as List<VodItem>
    }

    /** The poster pages of VOD categories that CachedFetch keeps. */
    @JvmField
    val settings = VodPageCache(cache)

    /** The key of one poster page of a category and genre (CachedFetch). */
    fun createVodPageRequest(categoryId: Long, genre: String?, page: Int): VodPageRequest = VodPageRequest(categoryId, genre, page)

    /** Runs one of the content cache's jobs (Java suspend lambdas on a CoroutineScope) on the IO dispatcher. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> onIo(job: Any): T = withContext(Dispatchers.IO, job as suspend CoroutineScope.() -> T)

    /** Reports a playback problem (POST /box/playback/feedback). */
    suspend fun submitPlaybackFeedback(feedback: PlaybackFeedback) {
        val body = JSONObject().apply {
            put("content_type", feedback.contentType.wireName)
            put("content_id", feedback.contentId)
            // Live content never carries sub_id. Other types send it only when it is positive.
            if (feedback.contentType != ContentType.LIVE) {
                feedback.subId?.takeIf { it > 0 }?.let { put("sub_id", it) }
            }
            put("reason", feedback.reason.wireName)
            put("trigger", feedback.trigger.wireName)
            feedback.positionSec?.takeIf { it >= 0 }?.let { put("position_sec", it) }
            // Blank values are omitted. The code is cut to 64 characters and the detail to 255, so
            // a 300-character detail sends only its first 255.
            feedback.errorCode?.takeIf { it.isNotBlank() }?.let { put("error_code", it.take(64)) }
            feedback.errorDetail?.takeIf { it.isNotBlank() }?.let { put("error_detail", it.take(255)) }
            feedback.httpStatus?.let { put("http_status", it) }
            feedback.edgeHost?.takeIf { it.isNotBlank() }?.let { put("edge_host", it) }
            feedback.edgeLine?.takeIf { it.isNotBlank() }?.let { put("edge_line", it) }
            feedback.clientSessionId?.takeIf { it.isNotBlank() }?.let { put("client_session_id", it) }
            put("client_kind", "apk")
        }
        api.request("POST", "/api/box/v1/playback/feedback", body)
    }

    /**
     * Reports the watch time and position of a play session (POST /box/playback/progress). The
     * position is omitted when it is null or negative; the watched delta is clamped, so -3 is sent as 0.
     */
    suspend fun reportPlaybackProgress(batch: PlaybackProgressBatch) {
        val body = JSONObject()
            .put("client_session_id", batch.clientSessionId)
            .put("watched_delta_seconds", batch.watchedDeltaSeconds.coerceAtLeast(0))
            .put("ended", batch.ended)
        batch.positionSeconds?.takeIf { it >= 0 }?.let { body.put("position_seconds", it) }
        api.request("POST", "/api/box/v1/playback/progress", body)
    }

    companion object {
        /** A grouped page's item as the content cache keeps it (the fields of VodUtils.vodItemToJson). */
        @JvmStatic
        fun sectionItemToJson(item: VodSectionItem): JSONObject = VodUtils.vodItemToJson(
            VodItem(
                item.id, item.title, item.contentType, item.hasPlayUrl, item.playUrl, item.posterUrl, item.posterLandscapeUrl,
                item.releaseYear, item.ratingImdb, item.seriesStatus, item.totalEpisodesExpected, null, item.isUpdating, item.episodeCount,
            )
        )

        /** The items of a cached grouped page (written by sectionItemToJson). */
        @JvmStatic
        fun parseSectionItems(array: JSONArray): ArrayList<VodSectionItem> = VodUtils.parseVodItems(array).mapTo(ArrayList()) {
            VodSectionItem(
                it.id, it.title, it.contentType, it.hasPlayUrl, it.playUrl, it.posterUrl, it.posterLandscapeUrl,
                it.releaseYear, it.ratingImdb, it.seriesStatus, it.totalEpisodesExpected, it.isUpdating, it.episodeCount,
            )
        }
    }

    /** The live lineup kept in the content cache (LineupFetcher), or null when none is cached; the player renders it before the fresh one. */
    suspend fun getCachedChannels(): List<CategoryGroup>? = onIo(LineupFetcher(this, null))

}
