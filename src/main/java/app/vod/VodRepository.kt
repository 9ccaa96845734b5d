package app.vod

import app.api.model.VodCategoryBundle
import app.api.model.VodDetail
import app.api.model.VodItem
import app.box.BoxApiClient

/** Where a list is read from: AUTO takes a fresh cached copy when there is one, else the backend. */
enum class ContentSource { AUTO }

/**
 * The VOD lists of the category playlist (`AppContainer.repository`): the bundle column, the genre
 * menu and the poster pages of a category (GET /box/vod, 50 a page). Pages are kept in [settings]
 * per category, genre and page number, so a category shown again opens from the kept pages.
 */
class VodRepository(private val api: BoxApiClient) {
    /** One page of posters and the total the backend reports for the query. */
    class VodPage(@JvmField val items: List<VodItem>, @JvmField val total: Int)

    /** The key of one poster page. */
    data class VodPageRequest(val categoryId: Long, val genre: String?, val page: Int)

    /** The kept pages. */
    class PageCache {
        private val pages = HashMap<VodPageRequest, VodPage>()

        @Synchronized
        fun findCachedPage(request: VodPageRequest): VodPage? = pages[request]

        @Synchronized
        fun store(request: VodPageRequest, page: VodPage) {
            pages[request] = page
        }
    }

    @JvmField
    val settings = PageCache()

    fun createVodPageRequest(categoryId: Long, genre: String?, page: Int): VodPageRequest =
        VodPageRequest(categoryId, genre, page)

    /** Loads one page from the backend (a refresh as well) and keeps it. */
    suspend fun loadVodPage(categoryId: Long, genre: String?, page: Int, refresh: Boolean): VodPage {
        val (items, total) = api.getVodPage(page, PAGE_SIZE, null, null, categoryId, null, null, null, null, genre)
        return VodPage(items, total).also { settings.store(createVodPageRequest(categoryId, genre, page), it) }
    }

    /** Every item of the categories with the country and genre filters, each id once. */
    suspend fun loadVodItems(categoryIds: List<Long>, country: String?, genre: String?): List<VodItem> {
        val items = ArrayList<VodItem>()
        for (categoryId in categoryIds) {
            var page = 1
            while (true) {
                val (pageItems, total) = api.getVodPage(page, PAGE_SIZE, null, null, categoryId, null, null, null, country, genre)
                items += pageItems
                if (pageItems.isEmpty() || page * PAGE_SIZE >= total) break
                page++
            }
        }
        return items.distinctBy { it.id }
    }

    /**
     * The search results of a keyword with the year, country and genre filters (GET /box/vod,
     * every page). [onPartial] gets the items read so far after each page but the last.
     */
    suspend fun getVodPage(
        query: String,
        year: Int?,
        yearFrom: Int?,
        yearTo: Int?,
        country: String?,
        genre: String?,
        onPartial: suspend (List<VodItem>) -> Unit,
    ): List<VodItem> {
        val items = ArrayList<VodItem>()
        var page = 1
        while (true) {
            val (pageItems, total) = api.getVodPage(page, PAGE_SIZE, null, query, null, year, yearFrom, yearTo, country, genre)
            items += pageItems
            if (pageItems.isEmpty() || page * PAGE_SIZE >= total) break
            onPartial(items.distinctBy { it.id })
            page++
        }
        return items.distinctBy { it.id }
    }

    /** The detail of one title (GET /box/vod/{id}). */
    suspend fun getVodInfo(id: Long): VodDetail = api.getVodDetail(id)

    /** The VOD sections and the categories as the login's pre-check loads them (ConfigRefreshTask, ProfileRefreshTask). */
    suspend fun refreshLiveCategories(): List<app.api.model.VodSection> = api.getVodSections()

    suspend fun getCategories(forceRefresh: Boolean): List<app.api.model.VodCategory> = api.getVodCategories()

    suspend fun bundles(forceRefresh: Boolean, source: ContentSource): List<VodCategoryBundle> = api.getVodBundles()

    /** The genres of a category's filter options. */
    suspend fun categoryGenres(categoryId: Long, forceRefresh: Boolean): List<String> =
        api.getFilterOptions(categoryId).genres

    /** A keyword's titles (the player's voice search, VoiceVodSearchCoroutine): the first page of GET /box/vod. */
    suspend fun search(query: String): List<VodItem> =
        api.getVodPage(1, PAGE_SIZE, null, query, null, null, null, null, null, null).first

    /** A sales page's HTML (SaleWebPreviewFragment, SaleWebPreviewLoader), read with the API's HTTP client; null when it can't be read. */
    fun getSaleWebPage(url: String): String? =
        api.httpClient.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }

    companion object {
        const val PAGE_SIZE = 50
    }
}
