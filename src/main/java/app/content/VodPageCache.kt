package app.content

import app.api.model.ContentCacheRepository
import app.api.model.VodItem
import app.api.model.VodUtils
import org.json.JSONArray
import org.json.JSONObject

/** One poster page of a VOD category and genre (GET /box/vod, 50 a page), as CachedFetch asks for it. */
data class VodPageRequest(val categoryId: Long, val genre: String?, val page: Int) {
    /** The key of every page of this category and genre, in the content cache's category-page family. */
    fun cacheKey(): String = "vod_category_page_v1_${categoryId}_${genre.orEmpty()}"
}

/**
 * The poster pages CachedFetch keeps, in memory and in the content cache under "<cacheKey>:<page>",
 * each with the version of its request. A forced refresh bumps the version, so a page fetched
 * before it is never served after it; at most the 256 newest pages stay in the content cache.
 */
class VodPageCache(@JvmField val cache: ContentCacheRepository?) {
    @JvmField
    val versions = HashMap<String, Int>()

    /** The kept pages by "<cacheKey>:<page>": the version they were fetched under and the page. */
    @JvmField
    val pages = HashMap<String, Pair<Int, Any?>>()

    fun versionOf(request: VodPageRequest): Int = synchronized(this) { versions[request.cacheKey()] ?: 0 }

    /** The kept page of the request's current version, or null. */
    fun lookup(request: VodPageRequest): Any? {
        val key = "${request.cacheKey()}:${request.page}"
        val version = versionOf(request)
        synchronized(pages) { pages[key] }?.let { (kept, page) -> return page.takeIf { kept == version } }
        val json = cache?.readString(key)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
        if (json.optInt("version", -1) != version) return null
        val page = Pair(VodUtils.parseVodItems(json.optJSONArray("items") ?: JSONArray()), json.optInt("total"))
        synchronized(pages) { pages[key] = version to page }
        return page
    }

    /** Drops every kept page of the request's category and genre. */
    fun evict(request: VodPageRequest) {
        val key = request.cacheKey()
        synchronized(pages) { pages.keys.removeAll { it.startsWith("$key:") } }
        cache?.deleteByPrefix("$key:*")
    }

    /** Keeps a fetched page (items and total), unless its request's version moved on meanwhile. */
    fun store(request: VodPageRequest, result: Any?, version: Int) {
        if (version != versionOf(request)) return
        val key = "${request.cacheKey()}:${request.page}"
        synchronized(pages) { pages[key] = version to result }
        val (items, total) = result as? Pair<*, *> ?: return
        val array = JSONArray()
        (items as List<*>).forEach { array.put(VodUtils.vodItemToJson(it as VodItem)) }
        cache?.putString(key, JSONObject().put("version", version).put("total", total).put("items", array).toString())
        cache?.trimVodCategoryPages()
    }
}
