package com.dralera.client.ui.ktv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.playback.SearchActionListener
import app.privilor.SearchActivityClickListener
import app.api.model.KtvSong
import com.dralera.client.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.KtvMeta
import model.KtvOption
import java.util.UUID

/**
 * KTV home: browses songs (hot, new, by language, category, title length or artist), searches
 * them, and shows the downloaded and favourite songs. Picking a song adds it to the queue.
 */
class KtvActivity : AppCompatActivity() {
    /** The current view; every load is for this event and a result for another one is dropped. */
    var browse: UiEvent = LoadingState.INSTANCE
    var meta: KtvMeta? = null
    var page = 1
    var total = 0
    var shown = 0
    var loadingMore = false
    var artistRegion: String? = null
    var artistGender: String? = null

    val downloads: KtvDownloadStore by lazy { KtvDownloadStore.get(this) }

    /** Favourites are kept per tenant and user name. */
    val favorites: FavoritesStore by lazy {
        val session = AppContainer.from(this).sessionStore
        FavoritesStore(this, session.tenantSlug + ":" + (session.username ?: ""))
    }

    val queue: KtvQueueStore by lazy { queueStore(this) }

    /** The process's karaoke player (KtvProvider's kind 5 and 4). */
    val playback: KtvPlayback get() = KtvPlayback.Companion.get(this)

    lateinit var songAdapter: SongAdapter
    lateinit var artistAdapter: ArtistListAdapter
    private lateinit var navView: LinearLayout
    private lateinit var filterRow: LinearLayout
    private lateinit var statusView: TextView
    private lateinit var songList: RecyclerView
    private lateinit var artistList: RecyclerView
    private lateinit var queueButton: TextView
    private var loadJob: Job? = null
    private var moreJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ktv)
        navView = requireViewById<LinearLayout>(R.id.ktv_nav)
        filterRow = requireViewById<LinearLayout>(R.id.ktv_filter_row)
        statusView = requireViewById<TextView>(R.id.ktv_status)
        songList = requireViewById<RecyclerView>(R.id.ktv_song_list)
        artistList = requireViewById<RecyclerView>(R.id.ktv_artist_list)
        queueButton = requireViewById<TextView>(R.id.ktv_queue_button)
        songAdapter = SongAdapter({ song: Any? -> pick(song as KtvSong) }, { song: Any? -> toggleFavorite(song as KtvSong) }, { downloads }, { favorites })
        artistAdapter = ArtistListAdapter(KtvEventHandler(this, 0))
        songList.layoutManager = LinearLayoutManager(this)
        songList.adapter = songAdapter
        artistList.layoutManager = LinearLayoutManager(this)
        artistList.adapter = artistAdapter
        val endListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (manager.findLastVisibleItemPosition() >= manager.itemCount - 5) loadMore()
            }
        }
        songList.addOnScrollListener(endListener)
        artistList.addOnScrollListener(endListener)
        val search = requireViewById<EditText>(R.id.ktv_search_input)
        search.setOnEditorActionListener(SearchActionListener(this, 2))
        // Clearing the search text returns from the results to the hot list.
        search.doAfterTextChanged { text -> if ((text == null || text.isBlank()) && browse is SearchAction) select(LoadingState.INSTANCE) }
        // Back leaves one artist's songs for the artist list, else closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            val current = browse
            if (current is Artist && current.id != null) select(Artist(null, null)) else finish()
        }
        AppContainer.observe(this, AppContainer.from(this).sessionMonitor, KtvEventHandler(this, 1)::invoke)
        // The queue button opens the player with no extras.
        queueButton.setOnClickListener { startActivity(Intent(this, KtvPlayerActivity::class.java)) }
        renderNav()
        renderQueueButton()
        loadMeta()
    }

    override fun onResume() {
        super.onResume()
        queue.load()
        renderQueueButton()
    }

    suspend fun fetch(event: UiEvent, page: Int): SongQueue = BrowseLoader(this, event, page)()

    fun loadMeta() {
        showStatus(getString(R.string.ktv_loading))
        // Sent once started, when the session collector listens (a refusal's event is kept by no one).
        lifecycleScope.launch {
            withStarted {}
            ReloadDownloadsTask(this@KtvActivity).run()
        }
    }

    fun reloadMeta() = loadMeta()

    /** Shows another view: a browse mode, an artist, a search or a local list. */
    fun select(event: UiEvent) = dispatch(event)

    /** Changes the filter of the current mode, e.g. one language instead of all. */
    fun replaceFilter(event: UiEvent) = dispatch(event)

    /** Narrows the artist list by region or gender; choosing the current value again clears it. */
    fun toggleArtistFilter(region: String?, gender: String? = null) {
        if (region != null) artistRegion = if (region == artistRegion) null else region
        if (gender != null) artistGender = if (gender == artistGender) null else gender
        dispatch(Artist(null, null))
    }

    fun dispatch(event: UiEvent) {
        browse = event
        renderNav()
        reload()
    }

    /** Loads page 1 of the current view again. */
    fun reload() {
        loadJob?.cancel()
        moreJob?.cancel()
        loadingMore = false
        page = 1
        total = 0
        shown = 0
        showStatus(getString(R.string.ktv_loading))
        val event = browse
        loadJob = lifecycleScope.launch { refresh(this@KtvActivity, event) }
    }

    /** Loads the next page while more items are left. */
    fun loadMore() {
        if (loadingMore || shown >= total || loadJob?.isActive == true) return
        loadingMore = true
        val event = browse
        moreJob = lifecycleScope.launch { loadMore(this@KtvActivity, event, page + 1) }
    }

    /** Adds the song to the end of the queue. */
    fun pick(song: KtvSong) {
        queue.load()
        queue.queue.entries.add(QueueEntry(UUID.randomUUID().toString(), song))
        queue.save()
        renderQueueButton()
        Toast.makeText(this, getString(R.string.ktv_picked, song.title), Toast.LENGTH_SHORT).show()
    }

    fun toggleFavorite(song: KtvSong) {
        val added = favorites.toggleFavorite(song)
        Toast.makeText(this, if (added) R.string.ktv_favorite_added else R.string.ktv_favorite_removed, Toast.LENGTH_SHORT).show()
        // The favourites view drops the song; other views only redraw its star.
        if (browse === NoSelection.INSTANCE) reload() else songAdapter.refreshSongById(song.id)
    }

    fun renderQueueButton() {
        queueButton.text = getString(R.string.ktv_queue_button, queue.queue.entries.size)
    }

    /** Draws the modes and, for the current mode, its filter choices from the meta. */
    fun renderNav() {
        navView.removeAllViews()
        addButton(navView, getString(R.string.ktv_nav_hot), browse === LoadingState.INSTANCE) { select(LoadingState.INSTANCE) }
        addButton(navView, getString(R.string.ktv_nav_new), browse === DoneSearch.INSTANCE) { select(DoneSearch.INSTANCE) }
        addButton(navView, getString(R.string.ktv_nav_language), browse is Language) { select(Language(null)) }
        addButton(navView, getString(R.string.ktv_nav_category), browse is Category) { select(Category(null)) }
        addButton(navView, getString(R.string.ktv_nav_word_count), browse is WordCount) { select(WordCount(null)) }
        addButton(navView, getString(R.string.ktv_nav_artist), browse is Artist) { select(Artist(null, null)) }
        addButton(navView, getString(R.string.ktv_nav_downloads), browse === IdleSearch.INSTANCE) { select(IdleSearch.INSTANCE) }
        addButton(navView, getString(R.string.ktv_nav_favorites), browse === NoSelection.INSTANCE) { select(NoSelection.INSTANCE) }
        filterRow.removeAllViews()
        val meta = meta ?: return
        when (val event = browse) {
            is Language -> {
                addButton(filterRow, getString(R.string.ktv_filter_all), event.code == null, KtvClickListener(this, 0).asAction())
                meta.languages.forEach { option -> addButton(filterRow, option.label, event.code == option.value, FilterClickAction(this, option, 0)) }
            }
            is Category -> {
                addButton(filterRow, getString(R.string.ktv_filter_all), event.id == null, KtvClickListener(this, 1).asAction())
                meta.categories.forEach { category -> addButton(filterRow, category.label, event.id == category.id) { replaceFilter(Category(category.id)) } }
            }
            is WordCount -> {
                addButton(filterRow, getString(R.string.ktv_filter_all), event.count == null, KtvClickListener(this, 2).asAction())
                meta.wordCounts.forEach { count -> addButton(filterRow, getString(R.string.ktv_word_count, count), event.count == count, ReplaceFilterAction(this, count)) }
            }
            is Artist -> if (event.id == null) {
                meta.artistRegions.forEach { option -> addButton(filterRow, option.label, artistRegion == option.value, FilterClickAction(this, option, 1)) }
                meta.artistGenders.forEach { option: KtvOption -> addButton(filterRow, option.label, artistGender == option.value, FilterClickAction(this, option, 2)) }
            }
            else -> Unit
        }
    }

    private fun addButton(parent: LinearLayout, label: String, selected: Boolean, action: () -> Any?) {
        val button = TextView(this)
        button.text = label
        button.isFocusable = true
        button.isSelected = selected
        button.setPadding(16, 8, 16, 8)
        button.setOnClickListener(SearchActivityClickListener(action, 3))
        parent.addView(button)
    }

    fun showStatus(text: String) {
        statusView.text = text
        statusView.setOnClickListener(null)
        statusView.visibility = View.VISIBLE
        songList.visibility = View.GONE
        artistList.visibility = View.GONE
    }

    fun showList(artistRoot: Boolean) {
        statusView.visibility = View.GONE
        songList.visibility = if (artistRoot) View.GONE else View.VISIBLE
        artistList.visibility = if (artistRoot) View.VISIBLE else View.GONE
    }

    /** Shows the failure; a click on the message retries. */
    fun showError(error: Throwable, retry: () -> Unit) {
        showStatus(getString(R.string.ktv_load_failed, errorText(error)))
        statusView.setOnClickListener(SearchActivityClickListener(retry, 4))
    }

    fun errorText(error: Throwable): String = error.message ?: error.javaClass.simpleName

    /** The filter bar's "All" as an action of [addButton]. */
    private fun KtvClickListener.asAction(): () -> Any? = { onClick(null) }

    companion object {
        /** A button of the mode or filter bar (SearchActivityClickListener case 3): its action. */
        @JvmStatic
        fun invokePrimaryClickAction(action: Function0<*>, view: View?) {
            action.invoke()
        }

        /** The failure line (SearchActivityClickListener case 4): tries the load again. */
        @JvmStatic
        fun invokeSecondaryClickAction(retry: Function0<*>, view: View?) {
            retry.invoke()
        }

        // The "All" buttons of the filter bar (KtvClickListener's kinds): the mode without its filter.
        @JvmStatic fun handleFirstClick(activity: KtvActivity, view: View?) = activity.replaceFilter(Language(null))
        @JvmStatic fun handleSecondClick(activity: KtvActivity, view: View?) = activity.replaceFilter(Category(null))
        @JvmStatic fun handleThirdClick(activity: KtvActivity, view: View?) = activity.replaceFilter(WordCount(null))

        /** Searches for the typed keyword when the IME search action is sent. */
        @JvmStatic
        fun onSearchEditorAction(activity: KtvActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
            val keyword = view.text.toString().trim()
            if (keyword.isNotEmpty()) activity.select(SearchAction(keyword))
            return true
        }

        /** The song queue; it is kept per server and user name. */
        fun queueStore(context: Context): KtvQueueStore {
            val session = AppContainer.from(context).sessionStore
            return KtvQueueStore(context, session.backendUrl + ":" + (session.username ?: ""))
        }
    }
}
