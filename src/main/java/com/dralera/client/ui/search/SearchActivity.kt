package com.dralera.client.ui.search

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.api.model.VodItem
import app.playback.MultiSortComparator
import app.playback.ScreenActionTask
import app.player.binding.ActivitySearchBinding
import app.privilor.GlobalFocusListener
import app.privilor.HeaderItem
import app.privilor.ItemComparator
import app.privilor.KeywordEntry
import app.privilor.PersonBucket
import app.privilor.PersonBucketBuilder
import app.privilor.PersonBuckets
import app.privilor.PersonSnapshot
import app.privilor.PriviLorController
import app.privilor.PriviLorStatusPoller
import app.privilor.ResultFocusTask
import app.privilor.ProviderFactory
import app.privilor.VoiceSearchResultCallback
import app.privilor.SearchCallbacks
import app.privilor.SearchClickListener
import app.privilor.SearchFocusListener
import app.privilor.SearchHistoryAction
import app.privilor.SearchKeyListener
import app.privilor.SearchLayoutChangeListener
import app.privilor.SearchResultHandler
import app.privilor.SearchRunnable
import app.privilor.SearchViewTask
import app.privilor.SearchGroupedAdapter
import app.privilor.SearchHistoryStore
import app.privilor.SearchSpanSizeLookup
import app.privilor.SearchStateSupplier
import app.privilor.Section
import app.privilor.WarmupFilterOptionsJob
import app.privilor.WarmupPersonIndexJob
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
 * The input panel holds a key grid (letters and digits, for title initials on a remote), backspace,
 * voice search and the keyword history: a history entry searches its keyword again, a long press
 * (or the menu key) asks to delete it. The static handlers are the ones its first-commit listener
 * classes (SearchClickListener, SearchFocusListener, SearchKeyListener, SearchRunnable,
 * SearchViewTask, VoiceSearchResultCallback, GlobalFocusListener …) call.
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

    /** The buttons of the keyword history, newest first. */
    @JvmField
    val searchHistoryButtons = ArrayList<TextView>()

    /** The keys of the key grid. */
    private val keyButtons = ArrayList<Button>()
    private var lastFocusedKey: View? = null
    private var pendingHistoryText: String? = null

    /** A view whose right key waits for the results that are loading. */
    private var pendingRightFocusView: View? = null

    /** Set while the results hold the focus (applyResultImmersiveMode). */
    @JvmField
    var immersiveResultMode = false
    private val resultModeHandler = SearchResultHandler(this, 1)
    private val resultTypeChips = ArrayList<TextView>()
    private var selectedResultLabel: String? = null

    lateinit var speechLauncher: ActivityResultLauncher<Intent>
    lateinit var audioPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, SearchBackCallback(this))
        @Suppress("UNCHECKED_CAST")
        speechLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            VoiceSearchResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
        )
        @Suppress("UNCHECKED_CAST")
        audioPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            VoiceSearchResultCallback(this, 1) as ActivityResultCallback<Boolean>
        )
        buildKeyGrid()
        resultAdapter = SearchGroupedAdapter(SearchResultHandler(this, 0))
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
        binding.etKeyword.setOnClickListener(SearchClickListener(this, 5))
        binding.etKeyword.onFocusChangeListener = SearchFocusListener(this, 0)
        binding.etKeyword.setOnKeyListener(SearchKeyListener(this, 3))
        binding.btnBackspace.setOnClickListener(SearchClickListener(this, 1))
        binding.btnSearchSide.setOnClickListener(SearchClickListener(this, 2))
        binding.btnVoice.setOnClickListener(SearchClickListener(this, 3))
        binding.btnCrossScreen.setOnClickListener(SearchClickListener(this, 4))
        binding.searchHistoryButton.setOnClickListener(SearchClickListener(this, 6))
        binding.tvFilterLabel.setOnClickListener(SearchClickListener(this, 7))
        binding.btnInputToggle.setOnClickListener(SearchClickListener(this, 8))
        binding.rvResult.setOnKeyListener(SearchKeyListener(this, 0))
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(GlobalFocusListener(this, 0))
        renderSearchHistoryOrEmpty()
        val initialQuery = intent.getStringExtra(EXTRA_INITIAL_QUERY)?.trim().orEmpty()
        if (initialQuery.isNotEmpty()) {
            binding.etKeyword.setText(initialQuery)
        }
        if (intent.getBooleanExtra(EXTRA_OPEN_CROSS_SCREEN, false)) {
            openCrossScreen()
        }
        // The filter options and the cast of the cached titles are read ahead, so the first
        // search finds them ready.
        lifecycleScope.launch { WarmupFilterOptionsJob(this@SearchActivity).run(this) }
        lifecycleScope.launch { WarmupPersonIndexJob(this@SearchActivity).run(this) }
        binding.root.post(SearchRunnable(this, 0))
    }

    /** The key grid: a key a letter or digit, each typing itself into the keyword. */
    private fun buildKeyGrid() {
        val panel = binding.keysPanel
        val fixedKeyWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEY_WIDTH_DP, resources.displayMetrics).toInt()
        for (key in KEYS) {
            val button = Button(this)
            button.text = key.toString()
            button.isAllCaps = false
            button.minWidth = 0
            button.minimumWidth = 0
            button.setPadding(0, 0, 0, 0)
            button.setOnClickListener(SearchClickListener(this, 0))
            button.onFocusChangeListener = SearchFocusListener(this, 1)
            button.setOnKeyListener(SearchKeyListener(this, 2))
            panel.addView(button, GridLayout.LayoutParams().apply { width = fixedKeyWidth })
            keyButtons += button
        }
        panel.addOnLayoutChangeListener(SearchLayoutChangeListener(panel, this, fixedKeyWidth))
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
    fun openCrossScreen() {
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
        if (vods !== latestResults) binding.root.post(SearchRunnable(this, 8))
        latestResults = vods
        latestPersonBuckets = personBuckets
        if (pendingRightFocusView != null) binding.rvResult.post(SearchRunnable(this, 3))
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
        binding.tvFilterLabel.text = when {
            count == 0 && binding.etKeyword.text.isNotBlank() -> getString(R.string.search_empty)
            selectedResultType != null -> selectedResultLabel.orEmpty()
            else -> ""
        }
        binding.rvResult.contentDescription = sections.joinToString { it.title }
        // The rows are rebuilt from scratch, so a card that held the focus gives it back to the
        // card at its place once they are laid out (ResultFocusTask kind 0).
        val focusedCard = binding.rvResult.focusedChild
        val focusedPosition = if (focusedCard != null) binding.rvResult.getChildAdapterPosition(focusedCard) else RecyclerView.NO_POSITION
        resultAdapter.setSections(sections)
        if (focusedPosition != RecyclerView.NO_POSITION && focusedPosition < resultAdapter.itemCount) {
            binding.rvResult.post(ResultFocusTask(binding.rvResult, focusedPosition, 0, 0))
        }
    }

    /**
     * The result sections: one a content type (or only [selectedResultType]), then the person
     * buckets whose name matches the keyword.
     */
    fun buildSections(vods: List<VodItem>, keyword: String, personBuckets: PersonBuckets, forRemote: Boolean): List<Section> {
        val sections = ArrayList<Section>()
        val filtered = selectedResultType?.let { type -> vods.filter { it.contentType == type } } ?: vods
        if (filtered.isEmpty()) return sections
        // An initials keyword puts the titles whose initials start with it first, then those
        // that hold it (MultiSortComparator kind 1); the order stays otherwise.
        val shown = if (isInitialOnlyKeyword(keyword)) filtered.sortedWith(MultiSortComparator(this, 1, keyword)) else filtered
        for ((type, items) in shown.groupBy { it.contentType }) {
            sections += Section(sectionTitle(type), items, false)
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

    /** Works out the title initials of the results (CalculateTitleInitialsCoroutine), so an initials keyword can match them. */
    suspend fun prepareTitleInitials(vods: List<VodItem>) {
        val missing = vods.map { it.title }.filter { it !in titleInitialsCache }
        if (missing.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val computed = withContext(Dispatchers.Default, app.privilor.CalculateTitleInitialsCoroutine(ArrayList(missing), this, null)
            as suspend kotlinx.coroutines.CoroutineScope.() -> Map<String, String>)
        titleInitialsCache.putAll(computed)
    }

    /** The initials of a title: the ones prepared for the results, else worked out now. */
    fun buildTitleInitials(title: String): String = titleInitialsCache[title] ?: calculateTitleInitials(title)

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
        val wasExpanded = binding.inputPanel.visibility == View.VISIBLE
        val focus = focusedView()
        val focusInPanel = focus != null && (focus === binding.etKeyword || PriviLorController.isDescendant(focus, binding.inputPanel))
        binding.etKeyword.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.inputPanel.visibility = if (expanded) View.VISIBLE else View.GONE
        if (wasExpanded == expanded || isTouchInputModeActive()) return
        // Focus follows the panel: back to the last key when it opens on request, to its toggle
        // when it closes under the focus.
        if (expanded && focus === binding.btnInputToggle) binding.root.post(SearchRunnable(this, 4))
        if (!expanded && focusInPanel) binding.root.post(SearchRunnable(this, 6))
    }

    fun hasVisiblePersonResultFilters(): Boolean = binding.typeList.visibility == View.VISIBLE && latestPersonBuckets.buckets.isNotEmpty()

    fun firstPersonFilterView(): View? = null

    fun firstPrimaryFilterView(): View? = binding.typeList.getChildAt(0)

    /** Keeps a keyword (with the name it was picked under, if any) in the keyword history. */
    fun recordSearchHistory(keyword: String, secondary: String?) {
        SearchHistoryStore.addKeyword(this, keyword, secondary)
        renderSearchHistoryOrEmpty()
    }

    /** Shows the keyword history as buttons, or its empty line when there is none. */
    fun renderSearchHistoryOrEmpty() {
        @Suppress("UNCHECKED_CAST")
        val entries = SearchHistoryStore.loadHistory(this) as List<KeywordEntry>
        binding.historyList.removeAllViews()
        searchHistoryButtons.clear()
        for (entry in entries) {
            val button = TextView(this)
            button.text = entry.secondaryLabel?.let { "${entry.keyword} · $it" } ?: entry.keyword
            button.isFocusable = true
            button.isClickable = true
            val padding = binding.searchHistoryButton.paddingLeft
            button.setPadding(padding, padding / 2, padding, padding / 2)
            val apply = SearchHistoryAction(this, entry, 1)
            val delete = SearchHistoryAction(this, entry, 0)
            button.setOnClickListener { invokeSearchHistoryClick(apply, it) }
            button.setOnLongClickListener { handleSearchHistoryButtonKey(delete, it) }
            button.onFocusChangeListener = SearchFocusListener(this, 1)
            button.setOnKeyListener(SearchKeyListener(this, 1))
            binding.historyList.addView(button)
            searchHistoryButtons += button
        }
        binding.tvHistoryEmpty.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A history entry picked: its keyword is searched (on the next frame, see runApplySearchHistoryText). */
    fun applySearchHistoryText(keyword: String) {
        pendingHistoryText = keyword
        binding.root.post(SearchRunnable(this, 5))
    }

    /** Asks before a keyword (picked under [name], if any) leaves the history. */
    fun confirmDeleteSearchHistory(keyword: String, name: String?) {
        AppContainer.showConfirmDialog(this, getString(R.string.search_history_delete, keyword)) {
            ScreenActionTask(this, keyword, name).invoke()
        }
    }

    /** The name a history entry was picked under, as the history keeps it (null when none is left). */
    fun normalizeSearchHistorySecondaryLabel(text: String?): String? = SearchHistoryStore.extractPrimaryName(text)

    fun isTouchInputModeActive(): Boolean = binding.root.isInTouchMode

    /** The view of this window that holds the focus (what getCurrentFocus reads on a device). */
    fun focusedView(): View? = window.decorView.findFocus()

    /** While the results hold the focus in portrait, the input panel folds away to leave them the screen. */
    fun applyResultImmersiveMode(immersive: Boolean) {
        if (isPortraitMode()) setInputPanelExpanded(!immersive)
    }

    /**
     * Back while the results hold the focus (app.playback.BackPressCallback kind 2): the focus
     * returns to the first result card unless it is there already; false lets the screen close.
     */
    fun returnToFirstResultFromImmersive(): Boolean {
        val position = firstCardPosition()
        val first = binding.rvResult.findViewHolder(position)?.itemView
        if (position < 0 || (first != null && first.hasFocus())) return false
        binding.rvResult.scrollToRowColumn(position, 0, 0)
        return true
    }

    /** The adapter position of the first result card, or -1 when there is none. */
    fun firstCardPosition(): Int = resultAdapter.rows.indexOfFirst { it !is HeaderItem }

    /** Starts the system speech recognizer; its first result becomes the keyword (onSpeechRecognitionResult). */
    fun startSpeechRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        try {
            speechLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.search_voice_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A direction of the phone remote: with nothing focused the first key takes the focus, and a key
     * of the grid keeps its own rule for right (onAdapterRowKey); false leaves the move to
     * PriviLorController.moveFocus.
     */
    fun handleRemoteDirectionKey(keyCode: Int): Boolean {
        val focus = focusedView()
        if (focus == null) {
            runDeferredOnCreateStep(this)
            return focusedView() != null
        }
        if (focus.parent !== binding.keysPanel) return false
        return onAdapterRowKey(this, focus, keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    /** Rebuilds the result type chips: all, then one a content type of the results. */
    private fun rebuildResultTypeChips() {
        val types = latestResults.map { it.contentType }.distinct()
        binding.typeList.removeAllViews()
        resultTypeChips.clear()
        if (types.size < 2 && selectedResultType == null) return
        val options = listOf<String?>(null) + types
        for (type in options) {
            val chip = TextView(this)
            val label = sectionTitle(type)
            chip.text = label
            chip.isFocusable = true
            chip.isClickable = true
            chip.isSelected = type == selectedResultType
            chip.setOnClickListener { onResultFilterChipClicked(chip, this, resultTypeChips, type, label, it) }
            chip.setOnKeyListener(app.playback.KeyActionListener(this, chip, resultTypeChips) { handleOnCreateClick11(binding.tvFilterLabel, this) })
            binding.typeList.addView(chip)
            resultTypeChips += chip
        }
    }

    private fun sectionTitle(type: String?): String = when (type) {
        "movie" -> getString(R.string.search_section_movie)
        "tv" -> getString(R.string.search_section_tv)
        else -> getString(R.string.search_section_all)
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

        /** The keys of the key grid: letters for title initials, then digits. */
        private const val KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        private const val KEY_WIDTH_DP = 32f

        // Clicks (SearchClickListener).

        /** A key of the key grid types itself into the keyword. */
        @JvmStatic
        fun handleViewClick(view: View, activity: SearchActivity) {
            val keyword = activity.binding.etKeyword
            keyword.append((view as TextView).text)
            keyword.setSelection(keyword.length())
        }

        /** Backspace: the last character of the keyword goes. */
        @JvmStatic
        fun handleOnCreateClick21(view: View, activity: SearchActivity) {
            val keyword = activity.binding.etKeyword
            val text = keyword.text ?: return
            if (text.isEmpty()) return
            text.delete(text.length - 1, text.length)
            keyword.setSelection(keyword.length())
        }

        /** Clear: the keyword and the results go; the focus goes back to the first key. */
        @JvmStatic
        fun handleOnCreateClick22(view: View, activity: SearchActivity) {
            activity.binding.etKeyword.setText("")
            if (!activity.isTouchInputModeActive()) activity.binding.root.post(SearchRunnable(activity, 7))
        }

        /** Voice: asks for the microphone when it isn't granted yet, else starts the recognizer. */
        @JvmStatic
        fun handleOnCreateClick23(view: View, activity: SearchActivity) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                activity.startSpeechRecognition()
            } else {
                activity.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        /** The phone remote: starts the cross-screen server and shows its address and pair code. */
        @JvmStatic
        fun handleOnCreateClick24(view: View, activity: SearchActivity) {
            activity.openCrossScreen()
        }

        /** A tap on the keyword field opens the soft keyboard. */
        @JvmStatic
        fun onSearchViewClick(view: View, activity: SearchActivity) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }

        /** The history button shows the keyword history again and moves the focus onto it. */
        @JvmStatic
        fun handleOnCreateClick10(view: View, activity: SearchActivity) {
            activity.renderSearchHistoryOrEmpty()
            if (!activity.isTouchInputModeActive()) activity.binding.root.post(SearchRunnable(activity, 1))
        }

        /** The filter line: the result type filter is dropped and every type shows again. */
        @JvmStatic
        fun handleOnCreateClick11(view: View, activity: SearchActivity) {
            if (activity.selectedResultType == null) return
            activity.selectedResultType = null
            activity.selectedResultLabel = null
            activity.renderSearchResults(activity.latestResults, activity.binding.etKeyword.text?.toString()?.trim().orEmpty(), activity.latestPersonBuckets, true)
            activity.binding.root.post(SearchRunnable(activity, 8))
        }

        /** The keyboard button folds the input panel away or opens it again. */
        @JvmStatic
        fun handleOnCreateClick13(view: View, activity: SearchActivity) {
            activity.setInputPanelExpanded(activity.binding.inputPanel.visibility != View.VISIBLE)
        }

        /** A history entry clicked (SearchActivityClickListener case 0): runs its action. */
        @JvmStatic
        fun invokeSearchHistoryClick(callback: Function0<*>, view: View) {
            callback.invoke()
        }

        /** A history entry long-pressed (SearchActivityLongClickListener case 0): runs its delete action. */
        @JvmStatic
        fun handleSearchHistoryButtonKey(callback: Function0<*>, view: View): Boolean {
            callback.invoke()
            return true
        }

        /** A result type chip: the results narrow to its type (null: all types). */
        @JvmStatic
        fun onResultFilterChipClicked(chip: TextView, activity: SearchActivity, chips: List<*>, type: String?, label: String?, view: View) {
            for (other in chips) (other as TextView).isSelected = other === chip
            activity.selectedResultType = type
            activity.selectedResultLabel = label
            activity.renderSearchResults(activity.latestResults, activity.binding.etKeyword.text?.toString()?.trim().orEmpty(), activity.latestPersonBuckets, true)
        }

        // Focus changes (SearchFocusListener, GlobalFocusListener).

        /** The keyword field takes the focus with its cursor at the end. */
        @JvmStatic
        fun onSearchFocusChange(activity: SearchActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) activity.binding.etKeyword.setSelection(activity.binding.etKeyword.length())
        }

        /** A key or history entry grows while it holds the focus. */
        @JvmStatic
        fun onFocusChangeForView(activity: SearchActivity, view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.1f else 1f
            view.scaleX = scale
            view.scaleY = scale
            if (hasFocus && view.parent === activity.binding.keysPanel) activity.lastFocusedKey = view
        }

        /**
         * Every focus move of the window: the result cards follow the focus, and the results turn
         * immersive while they hold it (SearchResultHandler mode 1).
         */
        @JvmStatic
        fun handleOnCreateClick7(activity: SearchActivity, oldFocus: View?, newFocus: View?) {
            val results = activity.binding.rvResult
            results.updateFocusState(oldFocus)
            results.updateFocusState(newFocus)
            if (newFocus == null) return
            val inResults = newFocus.parent === results
            if (inResults != activity.immersiveResultMode) {
                activity.immersiveResultMode = inResults
                activity.resultModeHandler.invoke(inResults)
            }
        }

        // Keys (SearchKeyListener); each takes the key down only.

        /** The result grid itself focused: down or right goes to its first card. */
        @JvmStatic
        fun onCreateAdapterKey(activity: SearchActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            val position = activity.firstCardPosition()
            if (position < 0) return false
            activity.binding.rvResult.scrollToRowColumn(position, 0, 0)
            return true
        }

        /** A history entry: the menu or delete key asks to delete it, as a long press does. */
        @JvmStatic
        fun onAdapterEntryKey(activity: SearchActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_DEL) return false
            return view.performLongClick()
        }

        /**
         * A key of the grid: right from the last column goes to the results, or once they are
         * there when they are still loading.
         */
        @JvmStatic
        fun onAdapterRowKey(activity: SearchActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            val panel = activity.binding.keysPanel
            if (panel.indexOfChild(view) % panel.columnCount != panel.columnCount - 1) return false
            if (activity.binding.loading.visibility == View.VISIBLE) {
                activity.pendingRightFocusView = view
                return true
            }
            if (activity.firstCardPosition() < 0) return false
            activity.binding.rvResult.post(SearchViewTask(activity, view))
            return true
        }

        /** The keyword field: down goes to the first key (an EditText keeps it otherwise). */
        @JvmStatic
        fun onNestedViewKey(activity: SearchActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
            val first = activity.keyButtons.firstOrNull() ?: return false
            activity.binding.root.post(SearchViewTask(first, activity))
            return true
        }

        // Deferred steps (SearchRunnable, SearchViewTask).

        /** After the screen is laid out: outside touch mode the first key takes the focus. */
        @JvmStatic
        fun runDeferredOnCreateStep(activity: SearchActivity) {
            if (activity.isTouchInputModeActive()) return
            val first = activity.keyButtons.firstOrNull() ?: return
            requestFocusAndVerify(first, activity)
        }

        /** The history button's step: the first history entry takes the focus, else the button. */
        @JvmStatic
        fun runDeferredFocusStep(activity: SearchActivity) {
            val target: View = activity.searchHistoryButtons.firstOrNull() ?: activity.binding.searchHistoryButton
            requestFocusAndVerify(target, activity)
        }

        /** A focus request that didn't land: the first key, else the keyword field (runDeferredFocusFallback). */
        @JvmStatic
        fun runPendingFocusRecovery(activity: SearchActivity) {
            val focus = activity.focusedView()
            if (focus != null && focus.isShown) return
            val first = activity.keyButtons.firstOrNull()
            if (first == null || !first.isShown || !first.requestFocus()) {
                activity.binding.root.post(SearchRunnable(activity, 9))
            }
        }

        @JvmStatic
        fun runDeferredFocusFallback(activity: SearchActivity) {
            if (activity.focusedView() == null) activity.binding.etKeyword.requestFocus()
        }

        /** A right key that waited for the results: applied now that they are shown. */
        @JvmStatic
        fun applyPendingRightFocusRequestNow(activity: SearchActivity) {
            val view = activity.pendingRightFocusView ?: return
            activity.pendingRightFocusView = null
            applyRightFocusRequestTo(view, activity)
        }

        /** Moves the focus from [view] to the first result card; with no result it stays on [view]. */
        @JvmStatic
        fun applyRightFocusRequestTo(view: View, activity: SearchActivity) {
            val position = activity.firstCardPosition()
            if (position < 0) {
                view.requestFocus()
                return
            }
            activity.binding.rvResult.scrollToRowColumn(position, 0, 0)
        }

        /** Focuses [view]; when the focus didn't land there, the recovery step runs next. */
        @JvmStatic
        fun requestFocusAndVerify(view: View, activity: SearchActivity) {
            view.requestFocus()
            if (!view.hasFocus()) activity.binding.root.post(SearchRunnable(activity, 2))
        }

        /** The input panel opened again: the key focused last takes the focus back. */
        @JvmStatic
        fun onCreateFocusStepTwentyFive(activity: SearchActivity) {
            val key = activity.lastFocusedKey ?: activity.keyButtons.firstOrNull() ?: return
            requestFocusAndVerify(key, activity)
        }

        /** Searches the history entry picked: its keyword is shown, searched and moves to the front. */
        @JvmStatic
        fun runApplySearchHistoryText(activity: SearchActivity) {
            val keyword = activity.pendingHistoryText ?: return
            activity.pendingHistoryText = null
            activity.handleRemoteSubmit(keyword)
        }

        /** The input panel folded away: its toggle takes the focus, so the focus isn't left on a hidden view. */
        @JvmStatic
        fun onCreateFocusStepFive(activity: SearchActivity) {
            requestFocusAndVerify(activity.binding.btnInputToggle, activity)
        }

        /** The keyword was cleared: the focus goes back to the first key. */
        @JvmStatic
        fun onCreateFocusStepSix(activity: SearchActivity) {
            val first = activity.keyButtons.firstOrNull() ?: return
            requestFocusAndVerify(first, activity)
        }

        @JvmStatic
        fun updateResultTypeFilters2(activity: SearchActivity) {
            activity.rebuildResultTypeChips()
        }

        /**
         * Gives the keys of the grid one width, the panel's width shared by its columns and never
         * below [fixedKeyWidth] (older Androids don't stretch GridLayout columns by weight).
         */
        @JvmStatic
        fun sizeKeyGridForLegacyAndroid2(
            keysPanel: GridLayout, activity: SearchActivity, fixedKeyWidth: Int, view: View,
            left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (right - left == oldRight - oldLeft) return
            val width = maxOf(fixedKeyWidth, (right - left) / keysPanel.columnCount)
            for (i in 0 until keysPanel.childCount) {
                val key = keysPanel.getChildAt(i)
                val params = key.layoutParams
                if (params.width != width) {
                    params.width = width
                    key.layoutParams = params
                }
            }
        }

        // Results (VoiceSearchResultCallback).

        /** The recognizer's first non-blank result becomes the keyword and is searched. */
        @JvmStatic
        fun onSpeechRecognitionResult(activity: SearchActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.firstOrNull { !it.isNullOrBlank() }?.trim() ?: return
            activity.handleRemoteSubmit(spoken)
        }

        @JvmStatic
        fun onAudioPermissionResult(activity: SearchActivity, granted: Boolean) {
            if (granted) {
                activity.startSpeechRecognition()
            } else {
                Toast.makeText(activity, R.string.search_voice_permission_denied, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Keys on a result type chip (KeyActionListener 1): left and right move along [chips] (kept at
         * the ends), the remote's delete key shows every type again ([clear]).
         */
        @JvmStatic
        fun handleFilterChipKey(activity: SearchActivity, chip: TextView, chips: List<*>, clear: Function0<*>, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val index = chips.indexOf(chip)
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> index <= 0 || (chips[index - 1] as View).requestFocus()
                KeyEvent.KEYCODE_DPAD_RIGHT -> index >= chips.size - 1 || (chips[index + 1] as View).requestFocus()
                KeyEvent.KEYCODE_DEL -> {
                    clear.invoke()
                    true
                }
                else -> false
            }
        }

        /** Posted to a view of the search screen (ViewActionRunnable kind 3): it takes the focus once laid out. */
        @JvmStatic
        fun runPostedViewAction(view: View) {
            view.requestFocus()
        }
    }
}
