package com.dralera.client.ui.ktv

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.playback.FocusChangeHandler
import app.playback.SearchActionListener
import app.privilor.SearchActivityLongClickListener
import app.privilor.SearchActivityClickListener
import app.api.model.KtvArtist
import app.api.model.KtvSong
import app.player.binding.KtvHomeBinding
import app.upgrade.MessageConfig
import app.upgrade.Notice
import com.dralera.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.KtvMeta
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * The karaoke home (TV): a side menu, tabs, the clock, and one pane at a time — hot and new songs,
 * songs by language, category, title length or artist, the search keyboard, the queue, and the
 * songs on this device (downloads, favourites). Picking a song adds it to the queue that
 * KtvPlayerActivity sings; back leaves an artist's songs for the artists, else closes the home.
 */
class KtvHomeActivity : AppCompatActivity() {
    lateinit var b: KtvHomeBinding
    @JvmField var pane: KtvRow = KtvRow.HOT
    @JvmField var meta: KtvMeta? = null
    @JvmField var currentArtist: KtvArtist? = null
    @JvmField var selectedSongFilter: KtvSongFilter? = null
    var keyword = ""
    @JvmField var clearingDownloads = false
    @JvmField var geoNoticeShown = false
    @JvmField val clockHandler = Handler(Looper.getMainLooper())
    private val clockTicker = ClockTicker(this)

    /** The songs of the downloads and favourites panes, as last shown. */
    @JvmField var downloadSongs: List<KtvSong> = emptyList()
    @JvmField var favoriteSongs: List<KtvSong> = emptyList()

    /** The videos found on the device's volumes and USB drives (the USB pane). */
    @JvmField var localVideos: List<File> = emptyList()

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(this, granted)
    }

    private var loadJob: Job? = null

    /** The song list of the shown server pane, page by page (null before the first). */
    @JvmField var homeSongs: SongListLoader? = null

    val downloads: KtvDownloadStore by lazy { KtvHomeLazyInit(this, 1).invoke() as KtvDownloadStore }
    val queue: KtvQueueStore by lazy { KtvActivity.queueStore(this) }

    /** The process's karaoke player (KtvHomeLazyInit's queue presenter plays through it). */
    lateinit var playback: KtvPlayback

    /** Favourites are kept per tenant and account. */
    val favorites: FavoritesStore
        get() {
            val session = AppContainer.get(this).sessionStore
            return FavoritesStore(this, session.tenantSlug + ":" + (session.accountId ?: ""))
        }

    /** The song list: one row a song (or a queued entry, or a video of the USB pane), with its action buttons. */
    val table: KtvListPanel by lazy { KtvHomeLazyInit(this, -1).invoke() as KtvListPanel }

    /** The artists, five a row. */
    val artistGrid: ArtistGridController by lazy { KtvHomeLazyInit(this, 0).invoke() as ArtistGridController }

    /** The songs behind the table's rows, by position. */
    @JvmField var shownSongs: List<KtvSong> = emptyList()

    /** Told by the karaoke player of each change (a song ended, the queue moved on). */
    private val playbackListener = KtvDispatchRunnable(0, this)

    /** Redraws the rows when a song's download state changes (the store tells from its download threads). */
    private val downloadListener = SongIdCallback { songId -> clockHandler.post { handleSongId(this, songId) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playback = KtvPlayback.Companion.get(this)
        b = KtvHomeBinding.inflate(layoutInflater)
        setContentView(b.root)
        table.onItemChanged = { position: Any?, action: Any? -> onRowAction(position as Int, action as KtvAction) }
        // Up from the first row goes to the tabs, down from the last one to the queue tab.
        table.onItemClick = KtvHomeLazyInit(this, 3)
        table.onFailure = { view: Any? -> focusQueueBar(view as View) }
        artistGrid.onArtistFocus = KtvHomeLazyInit(this, 2)
        artistGrid.onSongSelected = { view: Any? -> focusQueueBar(view as View) }
        // Near the end of the artists, the next page is asked for (the list's end: see reload).
        artistGrid.onSongFocus = KtvHomeLazyInit(this, 6)
        artistGrid.onArtistSelected = KtvHomeCallback(this, 3)
        listOf(
            b.navArtists, b.navSongs, b.navFiles, b.navQueue, b.navPlay, b.navSettings, b.navSearch, b.navHome,
            b.tabArtists, b.tabSongs, b.tabQueue,
            b.songHot, b.songNew, b.songLanguage, b.songCategory, b.songWords,
            b.filesDownloads, b.filesFavorites, b.filesLocal, b.clearButton, b.queueClear,
            b.keyDelete, b.keyClear, b.keySearch, b.filesEmpty,
        ).forEachIndexed { kind, view -> view.setOnClickListener(KtvHomeClickListener(this, kind)) }
        buildKeyboard()
        b.keyword.setOnEditorActionListener(SearchActionListener(this, 3))
        b.keyDelete.setOnLongClickListener(SearchActivityLongClickListener(1, this))
        onBackPressedDispatcher.addCallback(this) { handleBack() }
        AppContainer.observe(this, AppContainer.get(this).sessionMonitor, KtvHomeCallback(this, 1)::invoke)
        lifecycleScope.launch { geoNoticeCoroutine(this@KtvHomeActivity) }
        loadMeta()
    }

    override fun onResume() {
        super.onResume()
        clockTicker.run()
        downloads.listeners.add(downloadListener)
        playback.listeners.add(playbackListener)
        if (pane == KtvRow.QUEUE) showPane(KtvRow.QUEUE)
    }

    override fun onPause() {
        super.onPause()
        clockHandler.removeCallbacks(clockTicker)
        downloads.listeners.remove(downloadListener)
        playback.listeners.remove(playbackListener)
    }

    fun renderClock() {
        b.clock.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
    }

    /** Reads the meta (the filter choices) and shows the hot songs; KTV switched off shows nothing. */
    fun loadMeta() {
        showStatus(getString(R.string.ktv_loading))
        lifecycleScope.launch {
            // A refused request becomes a session event on a flow that keeps none: it is sent only
            // once the screen is started, when AppContainer.observe's collector listens.
            withStarted {}
            try {
                val loaded = AppContainer.get(this@KtvHomeActivity).boxApi.getKtvMeta()
                meta = loaded
                if (!loaded.enabled) {
                    showStatus(getString(R.string.ktv_empty))
                    return@launch
                }
                showPane(pane)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                KtvHomeCallback(this@KtvHomeActivity, 4).invoke(e)
                showStatus(getString(R.string.ktv_load_failed, e.message ?: e.javaClass.simpleName))
            }
        }
    }

    /** Shows another pane with no filter chosen. */
    fun showPane(row: KtvRow) = openFilteredSongs(row, null)

    /** Shows the pane narrowed by the filter (null: all), then loads its first page. */
    fun openFilteredSongs(row: KtvRow, filter: KtvSongFilter?) {
        pane = row
        selectedSongFilter = filter
        b.songModes.visibility = if (row.isPaged() && row != KtvRow.SEARCH && row != KtvRow.ARTIST && row != KtvRow.ARTIST_SONGS) View.VISIBLE else View.GONE
        b.filesModes.visibility = if (row == KtvRow.DOWNLOAD || row == KtvRow.FAVORITE || row == KtvRow.LOCAL || row == KtvRow.QUEUE) View.VISIBLE else View.GONE
        b.searchBar.visibility = if (row == KtvRow.SEARCH) View.VISIBLE else View.GONE
        b.filters.removeAllViews()
        if (row.supportsFilter()) buildSongFilterButtons(row, if (row == KtvRow.ARTIST) artistFilters() else songFilters(row))
        b.filesPath.text = paneTitle(row)
        when (row) {
            KtvRow.DOWNLOAD -> refreshDownloads(true)
            KtvRow.FAVORITE -> refreshFavorites(true)
            KtvRow.QUEUE -> {
                queue.load()
                showSongs(queue.queue.entries.map { it.song }, R.string.ktv_queue_empty)
            }
            KtvRow.LOCAL -> if (ContextCompat.checkSelfPermission(this, VIDEO_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                loadLocalVideos()
            } else {
                permissionRequest.launch(VIDEO_PERMISSION)
            }
            else -> reload()
        }
    }

    private fun paneTitle(row: KtvRow): String = when (row) {
        KtvRow.ARTIST_SONGS -> currentArtist?.name ?: ""
        KtvRow.SEARCH -> getString(R.string.ktv_home_search)
        KtvRow.QUEUE -> getString(R.string.ktv_queue_button, queue.queue.entries.size)
        else -> selectedSongFilter?.name ?: getString(PANE_TITLES[row.ordinal])
    }

    /** The filter choices of a song pane, from the meta. */
    fun songFilters(row: KtvRow): List<KtvSongFilter> {
        val meta = meta ?: return emptyList()
        return when (row) {
            KtvRow.LANGUAGE -> meta.languages.map { KtvSongFilter(it.label, language = it.value) }
            KtvRow.CATEGORY -> meta.categories.map { KtvSongFilter(it.label, categoryId = it.id) }
            KtvRow.WORD_COUNT -> meta.wordCounts.map { KtvSongFilter(getString(R.string.ktv_word_count, it), wordCount = it) }
            else -> emptyList()
        }
    }

    /** The artists' regions, then their genders. */
    fun artistFilters(): List<KtvSongFilter> {
        val meta = meta ?: return emptyList()
        return meta.artistRegions.map { KtvSongFilter(it.label, region = it.value) } +
            meta.artistGenders.map { KtvSongFilter(it.label, gender = it.value) }
    }

    /** "All" and one button a filter; the chosen one is selected, and a click opens the pane with it. */
    fun buildSongFilterButtons(row: KtvRow, filters: List<KtvSongFilter>) {
        b.filters.removeAllViews()
        addFilterButton(getString(R.string.ktv_filter_all), selectedSongFilter == null, KtvHomeClickListener(this, -1))
        filters.forEach { filter ->
            addFilterButton(filter.name, filter == selectedSongFilter) { view -> onFilterClick(this, row, filter, view) }
        }
        val buttons = ArrayList<View>((0 until b.filters.childCount).map { b.filters.getChildAt(it) })
        buttons.forEach { button ->
            button.setOnKeyListener { view, keyCode, event -> handleFilterKey(buttons, button, this, table.items, view, keyCode, event) }
        }
    }

    /** Down from the lists goes to the queue tab (the bar that opens the queue); false when it cannot take the focus. */
    fun focusQueueBar(view: View): Boolean = b.tabQueue.requestFocus()

    private fun addFilterButton(label: String, selected: Boolean, listener: View.OnClickListener) {
        val button = TextView(this)
        button.text = label
        button.isFocusable = true
        button.isSelected = selected
        button.setPadding(16, 8, 16, 8)
        button.setOnClickListener(listener)
        button.onFocusChangeListener = FocusChangeHandler(3)
        b.filters.addView(button)
    }

    /** Moves the focus to the chosen filter, else to the first; false when the pane has none. */
    fun focusSongFilter(): Boolean {
        val filters = b.filters
        for (i in 0 until filters.childCount) if (filters.getChildAt(i).isSelected) return filters.getChildAt(i).requestFocus()
        return filters.childCount > 0 && filters.getChildAt(0).requestFocus()
    }

    /**
     * Loads the current pane again from its first page through a new home song list ([homeSongs]):
     * the meta goes to it, the list's end asks it for the next page, and each page is rendered.
     */
    fun reload() {
        homeSongs?.cancelJobs()
        showStatus(getString(R.string.ktv_loading))
        shownSongs = emptyList()
        val row = pane
        if (row == KtvRow.ARTIST) artistGrid.submitItems(emptyList<KtvArtist>(), true)
        val session = AppContainer.get(this).sessionStore
        val filter = (selectedSongFilter ?: KtvSongFilter("")).copy(row = row, keyword = if (row == KtvRow.SEARCH) keyword else null)
        val artistId = if (row == KtvRow.ARTIST_SONGS) currentArtist?.id ?: 0L else null
        val loader = SongListLoader(
            lifecycleScope, AppContainer.get(this).boxApi, session.accountId, session.token, Locale.getDefault().toLanguageTag(),
            artistId, filter, null, null, KtvHomeMetaLoaded(this, row), KtvHomeLazyInit(this, 8), KtvHomeCallback(this, 4),
        )
        homeSongs = loader
        meta?.let { loader.onLoaded.invoke(it) }
        table.onItemFocus = PaneFocusAction(this, row)
        loader.ready = true
        loader.loadNextPage()
    }

    /**
     * Shows what the home song list has loaded: the songs, or in the artists pane the artists. While
     * its first page is on the way the loading line stays; none says so, or that loading failed.
     */
    fun renderHomeSongs() {
        val loader = homeSongs ?: return
        if (!pane.isPaged()) return
        if (pane == KtvRow.ARTIST) {
            val artists = loader.pendingItems.filterIsInstance<KtvArtist>()
            if (artists.isEmpty()) {
                if (!loader.jobRunning) showStatus(getString(if (loader.failed) R.string.ktv_home_songs_failed else R.string.ktv_artist_empty))
                return
            }
            artistGrid.submitItems(artists, false)
            showList(true)
            return
        }
        val songs = loader.loadedItems.filterIsInstance<KtvSong>()
        if (songs.isEmpty() && loader.jobRunning) return
        showSongs(songs, if (loader.failed) R.string.ktv_home_songs_failed else R.string.ktv_empty)
    }

    /** Lists the songs as rows of the table (a first page from the top); none shows [emptyMessage]. */
    fun showSongs(songs: List<KtvSong>, emptyMessage: Int) {
        val first = shownSongs.isEmpty() || !songs.startsWith(shownSongs)
        shownSongs = songs
        if (songs.isEmpty()) {
            showStatus(getString(emptyMessage))
            return
        }
        showList(false)
        table.selected = pane == KtvRow.QUEUE
        table.expanded = pane == KtvRow.DOWNLOAD || pane == KtvRow.FAVORITE
        table.showFavorite = pane != KtvRow.QUEUE && pane != KtvRow.LOCAL
        table.updateItems(ArrayList(songs.mapIndexed { index, song -> songRow(song, index) }), first, false)
    }

    private fun List<KtvSong>.startsWith(head: List<KtvSong>) = size >= head.size && subList(0, head.size) == head

    /** A song as a row: title, artist, the pane as heading, the downloaded mark, and the queue entry's key. */
    fun songRow(song: KtvSong, index: Int): KtvListRow {
        val key = if (pane == KtvRow.QUEUE) queue.queue.entries.getOrNull(index)?.key else null
        val downloaded = if (song.localPath == null && downloads.isDownloaded(song.id)) QueueSource(null) else null
        return KtvListRow(song.title, song.artistName(), paneTitle(pane), downloaded, song.id, favorites.containsSong(song.id), key, 0)
    }

    /** A row's button: sing, pick, favourite; in the queue also next and remove; remove in downloads and favourites. */
    fun onRowAction(position: Int, action: KtvAction) {
        if (pane == KtvRow.LOCAL) {
            val file = localVideos.getOrNull(position) ?: return
            if (action == KtvAction.PLAY) playSong(localSong(file)) else pickLocalFile(file)
            return
        }
        val song = shownSongs.getOrNull(position) ?: return
        when (action) {
            KtvAction.PLAY -> playSong(song)
            KtvAction.PICK -> onSongClick(song)
            KtvAction.FAVORITE -> toggleFavorite(song)
            KtvAction.PRIORITIZE -> {
                queue.load()
                if (queue.queue.moveToNext(position)) queue.save()
                showPane(KtvRow.QUEUE)
            }
            KtvAction.REMOVE -> when (pane) {
                KtvRow.QUEUE -> {
                    queue.load()
                    if (position < queue.queue.entries.size) queue.queue.entries.removeAt(position)
                    queue.save()
                    showPane(KtvRow.QUEUE)
                }
                KtvRow.FAVORITE -> toggleFavorite(song)
                KtvRow.DOWNLOAD -> {
                    downloads.remove(song.id)
                    refreshDownloads(false)
                }
                else -> Unit
            }
        }
    }

    fun showStatus(text: String) {
        b.filesEmpty.text = text
        b.filesEmpty.visibility = View.VISIBLE
        b.filesTable.visibility = View.GONE
        b.artistGrid.visibility = View.GONE
        b.filesPanel.visibility = View.VISIBLE
    }

    fun showList(artists: Boolean) {
        b.filesEmpty.visibility = View.GONE
        b.filesTable.visibility = if (artists) View.GONE else View.VISIBLE
        b.filesPanel.visibility = if (artists) View.GONE else View.VISIBLE
        b.artistGrid.visibility = if (artists) View.VISIBLE else View.GONE
    }

    /** Reads the downloaded songs again; the downloads pane shows them. */
    fun refreshDownloads(focusFirst: Boolean) {
        downloads.refresh()
        downloadSongs = downloads.songs()
        if (pane == KtvRow.DOWNLOAD) {
            showSongs(downloadSongs, R.string.ktv_search_empty)
            if (focusFirst) table.focusItem(0)
        }
    }

    fun refreshFavorites(focusFirst: Boolean) {
        favoriteSongs = favorites.songs.filterIsInstance<KtvSong>()
        if (pane == KtvRow.FAVORITE) {
            showSongs(favoriteSongs, R.string.ktv_no_selection)
            if (focusFirst) table.focusItem(0)
        }
    }

    /** Deletes every downloaded song off the main thread; the button stays off until it ends. */
    fun clearDownloads() {
        if (clearingDownloads) return
        clearingDownloads = true
        b.clearButton.isEnabled = false
        val result = Ref.ObjectRef<Throwable?>()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    downloads.songs().forEach { downloads.remove(it.id) }
                } catch (e: Exception) {
                    result.element = e
                }
            }
            clockHandler.post(DelegateRunnable(KtvHomeCallback(this@KtvHomeActivity, 0), result, 0))
            // The queued songs are fetched again (running downloads wrote into the folders just deleted).
            downloads.reset()
        }
    }

    private fun onSongClick(song: KtvSong) {
        val local = if (pane == KtvRow.LOCAL) localVideos.firstOrNull { it.path == song.localPath } else null
        if (local != null) pickLocalFile(local) else if (pane == KtvRow.QUEUE) playSong(song) else pickSong(song)
    }

    /** The roots the USB pane scans: the shared storage and every other volume (USB drives, cards). */
    fun storageRoots(): List<File> {
        val roots = ArrayList<File>()
        roots.add(Environment.getExternalStorageDirectory())
        // The app's folder on each volume, cut back to the volume's root.
        getExternalFilesDirs(null).filterNotNull().forEach { roots.add(File(it.path.substringBefore("/Android/"))) }
        return roots
    }

    /** Scans the volumes off the main thread and lists the videos by folder, then name (or says there are none). */
    fun loadLocalVideos() {
        loadJob?.cancel()
        showStatus(getString(R.string.ktv_loading))
        loadJob = lifecycleScope.launch {
            table.selected = false
            table.expanded = false
            table.showFavorite = false
            loadLocalVideosCoroutine(this@KtvHomeActivity)
            shownSongs = localVideos.map { localSong(it) }
            // None found: the panel's heading says so.
            if (localVideos.isNotEmpty()) showList(false)
        }
    }

    /** A video file as a song to sing: its name, its folder, and the file itself to play. */
    fun localSong(file: File): KtvSong = KtvSong(-(file.path.hashCode().toLong() and 0xffffffffL) - 1, file.name, listOf(file.parentFile?.name ?: ""), null, file.path)

    fun pickLocalFile(file: File) = pickSong(localSong(file))

    /** Adds the song to the end of the queue. */
    fun pickSong(song: KtvSong) {
        queue.load()
        queue.queue.entries.add(QueueEntry(UUID.randomUUID().toString(), song))
        queue.save()
        Toast.makeText(this, getString(R.string.ktv_picked, song.title), Toast.LENGTH_SHORT).show()
        if (pane == KtvRow.QUEUE) showPane(KtvRow.QUEUE)
    }

    /** Sings the song now: it goes to the head of the queue (once) and the player opens. */
    fun playSong(song: KtvSong) {
        queue.load()
        val entries = queue.queue.entries
        val index = entries.indexOfFirst { it.song.id == song.id }
        val entry = if (index >= 0) entries.removeAt(index) else QueueEntry(UUID.randomUUID().toString(), song)
        entries.add(0, entry)
        queue.save()
        startActivity(Intent(this, KtvPlayerActivity::class.java))
    }

    fun toggleFavorite(song: KtvSong) {
        val added = favorites.toggleFavorite(song)
        Toast.makeText(this, getString(if (added) R.string.ktv_home_favorite_added else R.string.ktv_home_favorite_removed, song.title), Toast.LENGTH_SHORT).show()
        if (pane == KtvRow.FAVORITE) refreshFavorites(false) else showSongs(shownSongs, R.string.ktv_empty)
    }

    /** Types one key of the on-screen keyboard and searches for the keyword. */
    fun appendKeyword(c: Char) = searchKeyword(keyword + c)

    fun searchKeyword(text: String) {
        keyword = text
        if (b.keyword.text.toString() != text) b.keyword.setText(text)
        if (pane != KtvRow.SEARCH) showPane(KtvRow.SEARCH) else reload()
    }

    private fun buildKeyboard() {
        KEYBOARD_ROWS.forEach { keys ->
            val row = LinearLayout(this)
            keys.forEach { c ->
                val key = TextView(this)
                key.text = c.toString()
                key.isFocusable = true
                key.setPadding(16, 8, 16, 8)
                val action = KeywordAppendAction(this, c)
                key.setOnClickListener(SearchActivityClickListener(action, 5))
                row.addView(key)
            }
            b.keyboard.addView(row)
        }
    }

    fun showGeoNotice(notice: Notice) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(notice.message)
        builder.setCancelable(false)
        // Leaving through the notice turns it off for this run.
        builder.setNegativeButton(R.string.geo_notice_exit) { _, _ ->
            MessageConfig.disable()
            finish()
        }
        if (notice.allowEntry) builder.setPositiveButton(R.string.geo_notice_continue, null)
        builder.show()
    }

    /** Back leaves an artist's songs for the artists, else closes the home. */
    fun handleBack() {
        if (pane == KtvRow.ARTIST_SONGS) openFilteredSongs(KtvRow.ARTIST, selectedSongFilter) else finish()
    }

    companion object {
        /** The karaoke player changed ([KtvDispatchRunnable] kind 0): a shown queue pane lists the queue as it is now. */
        @JvmStatic
        fun `onCreate$lambda$26`(activity: KtvHomeActivity) {
            if (activity.pane == KtvRow.QUEUE) activity.showPane(KtvRow.QUEUE)
        }

        const val PAGE_SIZE = 30
        const val SEARCH_PAGE_SIZE = 50
        /** Reading the videos of shared storage: READ_MEDIA_VIDEO from Android 13, before that READ_EXTERNAL_STORAGE. */
        val VIDEO_PERMISSION = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE
        private val KEYBOARD_ROWS = listOf("ABCDEFGHIJKLM", "NOPQRSTUVWXYZ", "0123456789")
        private val PANE_TITLES = intArrayOf(
            R.string.ktv_nav_hot, R.string.ktv_nav_new, R.string.ktv_home_search, R.string.ktv_show_queue,
            R.string.ktv_nav_downloads, R.string.ktv_nav_favorites, R.string.ktv_home_local, R.string.ktv_nav_language,
            R.string.ktv_nav_category, R.string.ktv_nav_artist, R.string.ktv_nav_artist, R.string.ktv_nav_word_count,
        )

        /** The answer to the video permission: the USB pane scans, or says why it cannot. */
        @JvmStatic
        fun onPermissionResult(activity: KtvHomeActivity, granted: Boolean?) {
            if (granted == true) activity.loadLocalVideos() else activity.showStatus(activity.getString(R.string.ktv_home_videos_denied))
        }

        /** Searches for the typed keyword when the IME search action is sent. */
        @JvmStatic
        fun onSearchEditorAction(activity: KtvHomeActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
            activity.searchKeyword(view.text.toString().trim())
            return true
        }

        // The home's click targets, in the order onCreate hands out their kinds.
        @JvmStatic fun onClickKind0(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.ARTIST)
        @JvmStatic fun onClickKind1(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.HOT)
        @JvmStatic fun onClickKind2(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.DOWNLOAD)
        @JvmStatic fun onClickKind3(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.QUEUE)
        @JvmStatic fun onClickKind4(activity: KtvHomeActivity, view: View?) = activity.startActivity(Intent(activity, KtvPlayerActivity::class.java))
        @JvmStatic fun onClickKind5(activity: KtvHomeActivity, view: View?) = activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        @JvmStatic fun onClickKind6(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.SEARCH)
        @JvmStatic fun onClickKind7(activity: KtvHomeActivity, view: View?) = activity.finish()
        @JvmStatic fun onClickKind8(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.ARTIST)
        @JvmStatic fun onClickKind9(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.HOT)
        @JvmStatic fun onClickKind10(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.QUEUE)
        @JvmStatic fun onClickKind11(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.HOT)
        @JvmStatic fun onClickKind12(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.NEW)
        @JvmStatic fun onClickKind13(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.LANGUAGE)
        @JvmStatic fun onClickKind14(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.CATEGORY)
        @JvmStatic fun onClickKind15(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.WORD_COUNT)
        @JvmStatic fun onClickKind16(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.DOWNLOAD)
        @JvmStatic fun onClickKind17(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.FAVORITE)
        @JvmStatic fun onClickKind18(activity: KtvHomeActivity, view: View?) = activity.showPane(KtvRow.LOCAL)
        @JvmStatic fun onClickKind19(activity: KtvHomeActivity, view: View?) = activity.clearDownloads()

        /** Empties the queue. */
        @JvmStatic
        fun onClickKind20(activity: KtvHomeActivity, view: View?) {
            activity.queue.load()
            activity.queue.queue.entries.clear()
            activity.queue.save()
            if (activity.pane == KtvRow.QUEUE) activity.showPane(KtvRow.QUEUE)
        }

        @JvmStatic fun onClickKind21(activity: KtvHomeActivity, view: View?) = activity.searchKeyword(activity.keyword.dropLast(1))
        @JvmStatic fun onClickKind22(activity: KtvHomeActivity, view: View?) = activity.searchKeyword("")
        @JvmStatic fun onClickKind23(activity: KtvHomeActivity, view: View?) = activity.searchKeyword(activity.b.keyword.text.toString().trim())

        /** The status line: a click loads the pane again (after a failure, the meta first). */
        @JvmStatic
        fun onClickKind24(activity: KtvHomeActivity, view: View?) {
            if (activity.meta == null) activity.loadMeta() else activity.showPane(activity.pane)
        }

        /** A song's download state changed (null: any song's): the downloads pane reads them again, other panes redraw their marks. */
        @JvmStatic
        fun handleSongId(activity: KtvHomeActivity, songId: Long?) {
            if (activity.pane == KtvRow.DOWNLOAD) {
                activity.downloadSongs = activity.downloads.songs()
                activity.showSongs(activity.downloadSongs, R.string.ktv_search_empty)
            } else if (songId == null || activity.shownSongs.any { it.id == songId }) {
                activity.showSongs(activity.shownSongs, R.string.ktv_empty)
            }
        }

        /** A filter button: the pane shows the songs (or artists) of that filter. */
        @JvmStatic
        fun onFilterClick(activity: KtvHomeActivity, row: KtvRow, filter: KtvSongFilter?, view: View?) = activity.openFilteredSongs(row, filter)

        /**
         * Keys on a filter button: left and right move along [filters] (kept at the ends), down goes to the
         * shown list (its first row, or the first artist), up to the tabs.
         */
        @JvmStatic
        fun handleFilterKey(filters: ArrayList<*>, filter: View, activity: KtvHomeActivity, rows: List<*>, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val index = filters.indexOf(filter)
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> index <= 0 || (filters[index - 1] as View).requestFocus()
                KeyEvent.KEYCODE_DPAD_RIGHT -> index >= filters.size - 1 || (filters[index + 1] as View).requestFocus()
                KeyEvent.KEYCODE_DPAD_DOWN -> when {
                    activity.pane == KtvRow.ARTIST && activity.artistGrid.items.isNotEmpty() -> {
                        activity.artistGrid.focusPosition(0)
                        true
                    }
                    activity.pane != KtvRow.ARTIST && rows.isNotEmpty() -> {
                        activity.table.focusItem(0)
                        true
                    }
                    else -> false
                }
                KeyEvent.KEYCODE_DPAD_UP -> activity.b.tabSongs.requestFocus()
                else -> false
            }
        }

        /** A long press of the keyboard's delete key clears the whole keyword. */
        @JvmStatic
        fun handleLongClick(activity: KtvHomeActivity, view: View?): Boolean {
            activity.searchKeyword("")
            return true
        }

        /** A filter button is drawn larger while it has the focus. */
        @JvmStatic
        fun onFilterFocusChange(view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.1f else 1.0f
            view.scaleX = scale
            view.scaleY = scale
        }

        /** A key of the on-screen keyboard (SearchActivityClickListener case 5): types its character. */
        @JvmStatic
        fun invokeClickAction(action: Function0<*>, view: View?) {
            action.invoke()
        }

        /** "All" of the filter bar: the pane without a filter. */
        @JvmStatic fun onClickKindDefault(activity: KtvHomeActivity, view: View?) = activity.showPane(activity.pane)
    }
}
