package app.api.model

import android.content.Context
import androidx.room.Room
import app.cache.statement.CacheEntryEntity
import com.dralera.client.data.cache.ContentCacheDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Wraps one Room database and reads the active profile through profileSource on every buildKey
 * call, so profile-scoped keys follow profile switches without rebuilding the repository.
 */
class ContentCacheRepository(
    context: Context,
    private val profileSource: () -> String
) {
    /**
     * Read only by the one-time migration in init, which empties it afterwards.
     */
    private val prefs = context.applicationContext.getSharedPreferences("content_cache", Context.MODE_PRIVATE)
    /**
     * allowMainThreadQueries lets every DAO call below run synchronously on the caller's thread,
     * including the migration and cleanup done in the constructor.
     */
    @JvmField
    val database = Room.databaseBuilder(
        context.applicationContext,
        ContentCacheDatabase::class.java,
        "content_cache_room.db"
    ).allowMainThreadQueries().build()
    private val cacheDao = database.cacheDao()
    private val lazyCacheDao by lazy { database.cacheDao() }
    /**
     * The fixed Asia/Shanghai zone makes the yyyy-MM-dd day part of the EPG keys the same on every
     * device, whatever the local zone.
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }

    /**
     * The migration runs before the cleanup, so legacy vod_ keys moved from SharedPreferences also
     * pass through the stale-key filter below.
     */
    init {
        // One-time move of the legacy SharedPreferences entries into Room
        if (readLong(MIGRATION_FLAG_KEY) != 1L) {
            // Only String, Long and Int values are copied below; any other preference type is lost
            // when the preferences are cleared afterwards.
            val migratableEntries = prefs.all
            if (migratableEntries.isNotEmpty()) {
                // All migrated rows share one timestamp, taken once before the loop.
                val migratedAt = System.currentTimeMillis()
                migratableEntries.forEach { (key, value) ->
                    when (value) {
                        is String -> cacheDao.insert(
                            CacheEntryEntity(migratedAt, null, key, value)
                        )
                        is Long -> cacheDao.insert(
                            CacheEntryEntity(migratedAt, value, key, null)
                        )
                        is Int -> cacheDao.insert(
                            CacheEntryEntity(migratedAt, value.toLong(), key, null)
                        )
                    }
                }
                // Cleared only after every insert has run, so an exception during the inserts
                // leaves the legacy data in place and the flag unset.
                prefs.edit().clear().apply()
            }
            // The flag is stored in Room itself and is written even when there was nothing to
            // migrate, so later constructions skip this block; its key does not start with vod_,
            // so the cleanup never removes it.
            putLong(1L, MIGRATION_FLAG_KEY)
        }

        // Drop vod_ entries whose key belongs to none of the current cache families
        cacheDao.getAllKeys()
            .filter {
                // Only keys starting with vod_ are candidates: vod_foo_x is deleted,
                // vod_sections_kids is kept, and epg_ or playback_progress_outbox keys are never
                // touched.
                it.startsWith("vod_") && !(
                    it.startsWith("vod_category_page_v1_") ||
                        it.startsWith("vod_detail_") ||
                        it.startsWith("vod_detail_at_") ||
                        it.startsWith("vod_episodes_") ||
                        it.startsWith("vod_episodes_at_") ||
                        it.startsWith("vod_grouped_") ||
                        it.startsWith("vod_grouped_at_") ||
                        it == "vod_category_bundles" ||
                        it.startsWith("vod_category_bundles_") ||
                        it == "vod_category_bundles_at" ||
                        it == "vod_sections" ||
                        it.startsWith("vod_sections_") ||
                        it == "vod_sections_at"
                    )
            }
            .takeIf { it.isNotEmpty() }
            ?.let { cacheDao.deleteKeys(it) }
    }

    /**
     * The row carries a null longValue, so a string write and a readLong on the same key do not
     * share a value.
     */
    fun putString(baseKey: String, value: String) {
        cacheDao.insert(
            CacheEntryEntity(
                /* updatedAt = */ System.currentTimeMillis(),
                /* longValue = */ null,
                /* key = */ baseKey,
                /* jsonValue = */ value
            )
        )
    }

    /**
     * Any exception from the read deletes the row, itself guarded so a failing delete cannot
     * escape, and null is returned; callers see an unreadable entry the same as a missing one.
     */
    fun readString(baseKey: String): String? = runCatching {
        cacheDao.getJsonValue(baseKey)
    }.getOrElse {
        runCatching { cacheDao.deleteByKey(baseKey) }
        null
    }

    /**
     * Takes the value before the key, the reverse of putString.
     */
    fun putLong(value: Long, baseKey: String) {
        cacheDao.insert(
            CacheEntryEntity(
                /* updatedAt = */ System.currentTimeMillis(),
                /* longValue = */ value,
                /* key = */ baseKey,
                /* jsonValue = */ null
            )
        )
    }

    /**
     * Unlike readString there is no exception handling here; failures reach the caller.
     */
    fun readLong(baseKey: String): Long? = cacheDao.getLongValue(baseKey)

    /** Drops the entries whose key matches the GLOB pattern (CachedFetch: "<request key>*"). */
    fun deleteByPrefix(pattern: String) = cacheDao.deleteByKeyPattern(pattern)

    /** Keeps the 256 newest VOD category pages. */
    fun trimVodCategoryPages() = cacheDao.trimVodCategoryPagesToLimit()

    /**
     * The profile is trimmed and lower-cased with Locale.ROOT, and a blank profile maps to
     * default: " Kids " gives vod_sections_kids and "" gives vod_sections_default.
     */
    fun buildKey(baseKey: String): String {
        val profileId = profileSource().trim().lowercase(Locale.ROOT).ifBlank { "default" }
        return "${baseKey}_$profileId"
    }

    /** [buildKey] under the name the cache writers (EpisodesSaver, SectionsSaver, VodItemsSaver …) call it. */
    fun cacheKey(baseKey: String): String = buildKey(baseKey)

    /**
     * EPG keys are not passed through buildKey, so every profile shares them; each call writes the
     * JSON array under epg_<channel>_<day> and the write time under epg_at_<channel>_<day>.
     */
    fun saveEpg(channelId: Long, programs: List<EpgProgram>) {
        val day = dateFormat.format(Date())
        val key = "epg_${channelId}_$day"
        val arr = JSONArray()
        programs.forEach {
            arr.put(
                JSONObject()
                    .put("id", it.id)
                    .put("title", it.title)
                    .put("start", it.start)
                    .put("end", it.end)
                    .put("category", it.category)
                    .put("poster_url", it.posterUrl)
                    .put("catchupable", it.catchupable)
            )
        }
        putString(key, arr.toString())
        putLong(System.currentTimeMillis(), "epg_at_${channelId}_$day")
    }

    /**
     * Parsing is tolerant: a missing or unparsable outbox yields an empty list instead of an
     * exception.
     */
    fun getPlaybackOutbox(): List<PlaybackProgressOutboxItem> {
        val raw = readString("playback_progress_outbox") ?: return emptyList()
        val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        val out = mutableListOf<PlaybackProgressOutboxItem>()
        for (i in 0 until arr.length()) {
            val obj = arr.optJSONObject(i) ?: continue
            // The continue inside the id and client_session_id arguments drops an entry when
            // either is absent or blank. For
            // {"id":"a","client_session_id":"s","watched_delta_seconds":-5}, delta becomes 0,
            // position null because isNull is also true for an absent key, and ended false.
            PlaybackProgressOutboxItem(
                /* id = */ obj.optString("id").takeIf { it.isNotBlank() } ?: continue,
                /* clientSessionId = */ obj.optString("client_session_id").takeIf { it.isNotBlank() } ?: continue,
                /* watchedDeltaSeconds = */ obj.optInt("watched_delta_seconds", 0).coerceAtLeast(0),
                /* positionSeconds = */ if (obj.isNull("position_seconds")) null else obj.optInt("position_seconds"),
                /* ended = */ obj.optBoolean("ended", false),
            ).also(out::add)
        }
        return out
    }

    /**
     * Replaces the whole stored outbox with items, so callers pass the full remaining list, not
     * just new entries; the key is not profile-scoped.
     */
    fun savePlaybackOutbox(items: List<PlaybackProgressOutboxItem>) {
        val arr = JSONArray()
        items.forEach { item ->
            arr.put(
                JSONObject()
                    .put("id", item.id)
                    .put("client_session_id", item.clientSessionId)
                    .put("watched_delta_seconds", item.watchedDeltaSeconds)
                    .put("position_seconds", item.positionSeconds)
                    .put("ended", item.ended)
            )
        }
        // A null positionSeconds removes the key in org.json, which getPlaybackOutbox reads back
        // as null.
        putString("playback_progress_outbox", arr.toString())
    }

    /**
     * Reads the timestamp under the profile-scoped vod_sections_at key; an absent or non-positive
     * timestamp counts as stale.
     */
    fun isVodSectionsStale(maxAgeMinutes: Int): Boolean {
        val atKey = buildKey("vod_sections_at")
        val at = readLong(atKey) ?: 0L
        if (at <= 0L) return true
        val ageMs = System.currentTimeMillis() - at
        // The 60_000L literal keeps the product in Long: maxAgeMinutes 30 gives 1,800,000 ms, so
        // data written 31 minutes ago is stale.
        return ageMs > maxAgeMinutes * 60_000L
    }

    companion object {
        /**
         * Elements that are not JSON objects are skipped, a missing items array gives an empty
         * item list, and each nullable field is null when its key is absent or JSON null;
         * content_type defaults to movie and series_status to unknown.
         */
        @JvmStatic
        fun parseSections(array: JSONArray): List<VodSection> = (0 until array.length())
            .mapNotNull { idx -> array.optJSONObject(idx) }
            .map { sectionJson ->
                val itemsJson = sectionJson.optJSONArray("items") ?: JSONArray()
                VodSection(
                    /* sectionId = */ sectionJson.optLong("section_id"),
                    /* title = */ sectionJson.optString("title"),
                    /* items = */ (0 until itemsJson.length())
                        .mapNotNull { idx -> itemsJson.optJSONObject(idx) }
                        .map { itemJson ->
                            VodSectionItem(
                                /* id = */ itemJson.optLong("id"),
                                /* title = */ itemJson.optString("title"),
                                /* contentType = */ itemJson.optString("content_type", "movie"),
                                /* hasPlayUrl = */ itemJson.optBoolean("has_play_url", false),
                                /* playUrl = */ itemJson.optString("play_url").takeIf { !itemJson.isNull("play_url") },
                                /* posterUrl = */ itemJson.optString("poster_url").takeIf { !itemJson.isNull("poster_url") },
                                /* posterLandscapeUrl = */ itemJson.optString("poster_landscape_url")
                                    .takeIf { !itemJson.isNull("poster_landscape_url") },
                                /* releaseYear = */ itemJson.optInt("release_year").takeIf { !itemJson.isNull("release_year") },
                                /* ratingImdb = */ itemJson.optDouble("rating_imdb").takeIf { !itemJson.isNull("rating_imdb") },
                                /* seriesStatus = */ itemJson.optString("series_status", "unknown"),
                                /* totalEpisodesExpected = */ itemJson.optInt("total_episodes_expected")
                                    .takeIf { !itemJson.isNull("total_episodes_expected") },
                                /* isUpdating = */ itemJson.optBoolean("is_updating", false),
                                /* episodeCount = */ itemJson.optInt("episode_count").takeIf { !itemJson.isNull("episode_count") }
                            )
                        }
                )
            }

        /**
         * Same tolerant rules as parseSections: non-object bundles and categories are skipped, a
         * missing categories array gives an empty list, sort_order defaults to 0 and image_url is
         * null when absent or JSON null.
         */
        @JvmStatic
        fun parseBundles(array: JSONArray): List<VodCategoryBundle> = (0 until array.length())
            .mapNotNull { idx -> array.optJSONObject(idx) }
            .map { bundleJson ->
                val categoriesJson = bundleJson.optJSONArray("categories") ?: JSONArray()
                VodCategoryBundle(
                    /* bundleId = */ bundleJson.optLong("bundle_id"),
                    /* bundleName = */ bundleJson.optString("bundle_name"),
                    /* sortOrder = */ bundleJson.optInt("sort_order", 0),
                    /* imageUrl = */ bundleJson.optString("image_url").takeIf { !bundleJson.isNull("image_url") },
                    /* categories = */ (0 until categoriesJson.length())
                        .mapNotNull { idx -> categoriesJson.optJSONObject(idx) }
                        .map { catJson ->
                            VodCategory(
                                /* sortOrder = */ catJson.optInt("sort_order", 0),
                                /* id = */ catJson.optLong("id"),
                                /* name = */ catJson.optString("name"),
                                /* imageUrl = */ catJson.optString("image_url").takeIf { !catJson.isNull("image_url") }
                            )
                        }
                )
            }

        /**
         * Null means the key is absent, null or not an array, while an empty list means an array
         * with no usable entries; empty strings are dropped.
         */
        @JvmStatic
        fun parseStringList(key: String, obj: JSONObject): List<String>? {
            if (!obj.has(key) || obj.isNull(key)) return null
            val arr = obj.optJSONArray(key) ?: return null
            return (0 until arr.length())
                .mapNotNull { idx -> arr.optString(idx).takeIf { it.isNotEmpty() } }
        }

        /**
         * Volatile makes an instance written by one thread visible to the others that read it.
         */
        @JvmField
        @Volatile
        var instance: ContentCacheRepository? = null
        /** The lock of the one-instance creation (AppDependencies). */
        @JvmField
        val lock = Any()
        private const val MIGRATION_FLAG_KEY = "__room_migrated__"

    }
}
