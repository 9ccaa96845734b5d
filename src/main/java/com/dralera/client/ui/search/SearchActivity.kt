package com.dralera.client.ui.search

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.model.VodItem
import app.player.binding.ActivitySearchBinding
import app.privilor.ItemComparator
import app.privilor.OpenSearchResult
import app.privilor.PersonBucket
import app.privilor.PersonBucketBuilder
import app.privilor.PersonBuckets
import app.privilor.PersonSnapshot
import app.privilor.PriviLorController
import app.privilor.PriviLorStatusPoller
import app.privilor.ProviderFactory
import app.privilor.SearchCallbacks
import app.privilor.SearchGroupedAdapter
import app.privilor.SearchHistoryStore
import app.privilor.SearchSpanSizeLookup
import app.privilor.SearchStateSupplier
import app.privilor.Section
import app.privilor.loadPersonBuckets
import app.privilor.searchQuery
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search screen (written from its callers' uses): a keyword typed here, passed in with
 * [EXTRA_INITIAL_QUERY] or sent from a phone on the LAN (cross-screen) is searched 220 ms after
 * the last change (app.privilor.searchQuery); the results are grouped by type, plus actor and
 * director buckets once the details of the top results are known. A result opens its detail.
 * While the screen is in front it serves the cross-screen page its state and takes its commands.
 */
class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding

    /** The result grid: a header row a section, then its cards; a card opens its detail. */
    lateinit var resultAdapter: SearchGroupedAdapter

    /** Set to skip the search of the next keyword change only. */
    @JvmField
    var suppressNextKeywordSearch = false

    @JvmField
    var latestResults: List<VodItem> = emptyList()

    @JvmField
    var latestPersonBuckets = PersonBuckets(emptyMap())

    /** The content type the results are narrowed to; null shows every type. */
    @JvmField
    var selectedResultType: String? = null

    /** Cast and directors of the titles whose details were read, by id. */
    @JvmField
    val vodPersonSnapshotCache = HashMap<Long, PersonSnapshot>()

    var filterYear: Int? = null
    var filterYearFrom: Int? = null
    var filterYearTo: Int? = null
    var filterCountry: String? = null
    var filterGenre: String? = null

    private val titleInitialsCache = HashMap<String, String>()

    /** ICU's Han-Latin transliterator and its transliterate method, where the system has one. */
    private val titleTransliterator by lazy(ProviderFactory(this))
    private var searchJob: Job? = null
    private var personJob: Job? = null
    private var deferredSections: List<Section>? = null
    private var statusPollJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        resultAdapter = SearchGroupedAdapter(OpenSearchResult(this))
        val grid = GridLayoutManager(this, RESULT_COLUMNS)
        grid.spanSizeLookup = SearchSpanSizeLookup(this, grid)
        binding.rvResult.layoutManager = grid
        binding.rvResult.adapter = resultAdapter
        binding.etKeyword.doAfterTextChanged {
            // Skips exactly one search; every other edit searches.
            if (suppressNextKeywordSearch) {
                suppressNextKeywordSearch = false
            } else {
                executeSearch()
            }
        }
        // The search key of the keyboard keeps the keyword in the history.
        binding.etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            recordSearchHistory(binding.etKeyword.text?.toString().orEmpty(), null)
            true
        }
        binding.btnSearchSide.setOnClickListener { binding.etKeyword.setText("") }
        binding.btnCrossScreen.setOnClickListener { openCrossScreen() }
        val initialQuery = intent.getStringExtra(EXTRA_INITIAL_QUERY)?.trim().orEmpty()
        if (initialQuery.isNotEmpty()) {
            binding.etKeyword.setText(initialQuery)
        }
        if (intent.getBooleanExtra(EXTRA_OPEN_CROSS_SCREEN, false)) {
            openCrossScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // The cross-screen page reads this screen's state and sends its keywords here.
        PriviLorController.listener = SearchCallbacks(this)
        PriviLorController.callback = SearchStateSupplier(this, 8)
        // The cross-screen status line follows the server while the screen is in front.
        statusPollJob = lifecycleScope.launch { PriviLorStatusPoller(this@SearchActivity).run(this) }
    }

    override fun onPause() {
        super.onPause()
        statusPollJob?.cancel()
        if ((PriviLorController.listener as? SearchCallbacks)?.activity === this) {
            PriviLorController.listener = null
            PriviLorController.callback = null
        }
    }

    /** Starts the cross-screen server (or reuses it) and shows its address and pair code. */
    private fun openCrossScreen() {
        runCatching { PriviLorController.ensureServerAddress(this) }
        updatePriviLorStatusText()
    }

    fun updatePriviLorStatusText() {
        val server = PriviLorController.server
        val address = PriviLorController.serverAddress
        binding.tvCrossScreenStatus.text = when {
            server == null || address.isNullOrBlank() -> ""
            PriviLorController.isServerRunning() -> getString(R.string.search_cross_screen_connected)
            else -> getString(R.string.search_cross_screen_status, address, server.pairCode)
        }
    }

    /** Searches the current keyword; a blank keyword clears the results. */
    fun executeSearch() {
        searchJob?.cancel()
        personJob?.cancel()
        val query = binding.etKeyword.text?.toString()?.trim().orEmpty()
        if (query.isEmpty()) {
            setLoading(false)
            renderSearchResults(emptyList(), query, PersonBuckets(emptyMap()), false)
            return
        }
        setLoading(true)
        searchJob = lifecycleScope.launch { searchQuery(this, query) }
    }

    fun setLoading(loading: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Shows the sections a render kept back while the list was busy laying out. */
    fun flushDeferredRender() {
        val sections = deferredSections ?: return
        deferredSections = null
        showSections(sections)
    }

    /** A keyword of latin letters only is read as title initials. */
    fun isInitialOnlyKeyword(query: String): Boolean =
        query.isNotEmpty() && query.all { it in 'a'..'z' || it in 'A'..'Z' }

    /** Reads the cast and directors of the top results and adds actor and director buckets. */
    fun hydratePersonSnapshotsForQuery(query: String, vods: List<VodItem>) {
        personJob?.cancel()
        personJob = lifecycleScope.launch { loadPersonBuckets(query, vods) }
    }

    fun renderSearchResults(vods: List<VodItem>, query: String, personBuckets: PersonBuckets, personDataReady: Boolean) {
        latestResults = vods
        latestPersonBuckets = personBuckets
        val sections = buildSections(vods, query, personBuckets, false)
        if (binding.rvResult.isComputingLayout) {
            deferredSections = sections
            binding.rvResult.post { flushDeferredRender() }
            return
        }
        showSections(sections)
    }

    private fun showSections(sections: List<Section>) {
        val count = sections.filter { !it.isPersonBucket }.sumOf { it.items.size }
        binding.tvFilterLabel.text = if (count == 0 && binding.etKeyword.text.isNotBlank()) getString(R.string.search_empty) else ""
        binding.rvResult.contentDescription = sections.joinToString { it.title }
        resultAdapter.setSections(sections)
    }

    /**
     * The result sections: one a content type (or only [selectedResultType]), then the person
     * buckets whose name matches the keyword.
     */
    fun buildSections(vods: List<VodItem>, keyword: String, personBuckets: PersonBuckets, forRemote: Boolean): List<Section> {
        val sections = ArrayList<Section>()
        val shown = selectedResultType?.let { type -> vods.filter { it.contentType == type } } ?: vods
        if (shown.isEmpty()) return sections
        for ((type, items) in shown.groupBy { it.contentType }) {
            val title = when (type) {
                "movie" -> getString(R.string.search_section_movie)
                "tv" -> getString(R.string.search_section_tv)
                else -> getString(R.string.search_section_all)
            }
            sections += Section(title, items, false)
        }
        for (bucket in personBuckets.buckets.values) {
            val title = if (bucket.hasActor) {
                getString(R.string.search_section_actor, bucket.name)
            } else {
                getString(R.string.search_section_director, bucket.name)
            }
            sections += Section(title, bucket.items, true)
        }
        return sections
    }

    /** Groups the titles by the actors and directors whose name holds the keyword. */
    suspend fun resolvePersonBuckets(query: String, vods: List<VodItem>): PersonBuckets = withContext(Dispatchers.Default) {
        val builders = LinkedHashMap<String, PersonBucketBuilder>()
        for (vod in vods) {
            val snapshot = vodPersonSnapshotCache[vod.id] ?: continue
            for (name in snapshot.castNames) {
                if (!name.contains(query, ignoreCase = true)) continue
                val builder = builders.getOrPut(name) { PersonBucketBuilder(name) }
                builder.hasActor = true
                builder.buckets[vod.id] = vod
            }
            for (name in snapshot.directors) {
                if (!name.contains(query, ignoreCase = true)) continue
                val builder = builders.getOrPut(name) { PersonBucketBuilder(name) }
                builder.hasDirector = true
                builder.buckets[vod.id] = vod
            }
        }
        // The names with the most titles come first.
        val buckets = builders.map { (name, builder) ->
            @Suppress("UNCHECKED_CAST")
            PersonBucket(name, (builder.buckets.values as Collection<VodItem>).toList(), builder.hasActor, builder.hasDirector)
        }.sortedWith(ItemComparator(0))
        PersonBuckets(buckets.associateBy { it.name })
    }

    /** Works out the title initials of the results, so an initials keyword can match them. */
    suspend fun prepareTitleInitials(vods: List<VodItem>) {
        val missing = vods.map { it.title }.filter { it !in titleInitialsCache }
        if (missing.isEmpty()) return
        val computed = withContext(Dispatchers.Default) { missing.associateWith { calculateTitleInitials(it) } }
        titleInitialsCache.putAll(computed)
    }

    /**
     * The first letter of each word of a title, upper case; Chinese titles are read in Latin
     * letters first, one word a character.
     */
    fun calculateTitleInitials(title: String): String {
        @Suppress("UNCHECKED_CAST")
        val transliterator = titleTransliterator as Pair<Any, java.lang.reflect.Method>?
        val latin = transliterator?.let { (instance, method) -> runCatching { method.invoke(instance, title) as? String }.getOrNull() } ?: title
        return latin.split(' ', '·', '-', ':').filter { it.isNotBlank() }.map { it.first().uppercaseChar() }.joinToString("")
    }

    /** The line under a title on the cross-screen page: year, type and rating. */
    fun buildPriviLorMeta(vod: VodItem): String =
        listOfNotNull(vod.releaseYear?.toString(), vod.contentType, vod.ratingImdb?.let { String.format("%.1f", it) })
            .joinToString(" · ")

    fun isPortraitMode(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    fun setInputPanelExpanded(expanded: Boolean) {
        binding.etKeyword.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    fun hasVisiblePersonResultFilters(): Boolean = binding.typeList.visibility == View.VISIBLE && latestPersonBuckets.buckets.isNotEmpty()

    fun firstPersonFilterView(): View? = null

    fun firstPrimaryFilterView(): View? = binding.typeList.getChildAt(0)

    /** Keeps a keyword (with the name it was picked under, if any) in the keyword history. */
    fun recordSearchHistory(keyword: String, secondary: String?) {
        SearchHistoryStore.addKeyword(this, keyword, secondary)
    }

    fun openVodDetail(vodId: Long) {
        startActivity(Intent(this, VodDetailActivity::class.java).putExtra("vod_id", vodId))
    }

    /** A keyword typed on the phone: shown and searched as if typed here. */
    fun handleRemoteDraft(text: String) {
        if (text == binding.etKeyword.text?.toString()) return
        binding.etKeyword.setText(text)
        binding.etKeyword.setSelection(binding.etKeyword.length())
    }

    /** A keyword submitted on the phone: shown and searched at once. */
    fun handleRemoteSubmit(text: String) {
        suppressNextKeywordSearch = text != binding.etKeyword.text?.toString()
        binding.etKeyword.setText(text)
        binding.etKeyword.setSelection(binding.etKeyword.length())
        if (isPortraitMode()) setInputPanelExpanded(false)
        recordSearchHistory(text, null)
        executeSearch()
    }

    /** A title picked on the phone opens its detail. */
    fun handleRemotePlay(vodId: Long) {
        openVodDetail(vodId)
    }

    companion object {
        const val EXTRA_INITIAL_QUERY = "extra_initial_query"
        const val EXTRA_OPEN_CROSS_SCREEN = "extra_open_cross_screen"

        /** Cards a row of the result grid; a header row spans all of them. */
        const val RESULT_COLUMNS = 4

        /** The last finished search: its keyword, results and person buckets. */
        @JvmStatic
        var cacheKeyword: String? = null

        @JvmStatic
        var cacheResults: List<VodItem> = emptyList()

        @JvmStatic
        var cachePersonBuckets = PersonBuckets(emptyMap())
    }
}
