package com.dralera.client.ui.vod

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.net.TrafficStats
import android.util.Log
import android.content.res.Configuration
import android.view.View
import app.playback.ViewActionTask
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.AppContainer
import app.api.model.VodDetail
import app.api.model.VodEpisode
import app.api.model.VodItem
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.player.VodDetailViewBinding
import app.vod.PlaybackRequest
import app.vod.NetworkSpeedPoller
import app.vod.VodDownloadManager
import app.vod.ui.EpisodeRangeClickAction
import app.vod.ui.EpisodeSelectAction
import app.vod.ui.FavoritesStore
import app.vod.ui.ToggleFavoriteCoroutine
import app.vod.ui.VodDetailClickListener
import app.vod.ui.PosterImageStyler
import app.vod.ui.RangeTabFocusListener
import app.vod.ui.SimilarAdapter
import app.vod.ui.VodDetailLaunchCoroutine
import app.vod.ui.VodDetailViewModel
import app.vod.ui.loadSimilar
import app.vod.ui.PlaybackSource
import app.ui.support.ScrollChangeForwarder
import app.upgrade.ContentLoading
import app.util.ChannelLabelFormatter
import app.vod.ui.loadPlaybackMemory
import app.vod.ui.setPlaceholderImage
import app.vod.ui.resolveResumeTarget
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import image.ImageViewLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The detail screen of one title (extra `vod_id`): title, meta and description from
 * GET /box/vod/{id}, the episode row of a series from /episodes, play (resuming from the stored
 * position of this title) and the favourite toggle (POST/DELETE /box/favorites, kept in the
 * `vod_favorites` preferences through FavoritesStore). The view model loads the detail (the
 * cached one first, then the backend's with the similar titles) into its uiState, which
 * VodDetailLaunchCoroutine collects while started and UiCallback 3 renders.
 */
class VodDetailActivity : AppCompatActivity() {
    lateinit var binding: VodDetailViewBinding
    val vm: VodDetailViewModel by viewModels {
        viewModelFactory { initializer { VodDetailViewModel(AppContainer.from(this@VodDetailActivity).contentRepository) } }
    }
    var vodId: Long = 0L
    var detail: VodDetail? = null
    var episodes: List<VodEpisode> = emptyList()
    var favoriteVodIds: Set<Long> = emptySet()
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    /** True while the poster loads: NetworkSpeedPoller shows the download speed over it each second. */
    @JvmField var networkMonitorEnabled = false
    private var lastRxBytes = -1L
    private var lastRxAtMs = 0L
    @JvmField var selectedEpisodeId: Long? = null
    @JvmField var selectedEpisodeRangeIndex = 0
    @JvmField var selectedSeason: Int? = null
    /** Whether the episode panel shows buttons, and the view id of its first one (-1: none). */
    @JvmField var episodePanelExpanded = false
    @JvmField var firstEpisodeButtonId = -1
    /** The range tabs of the shown season, and per episode id the index of its range. */
    private val rangeButtons = ArrayList<View>()
    private val rangeIndexByEpisodeId = HashMap<Long, Int>()
    /** The similar titles (GET /vod/{id}/similar?limit=12); a card opens its own detail. */
    val similarAdapter = SimilarAdapter(onItemClick = { openSimilarDetail(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoPlayHandled = savedInstanceState?.getBoolean("auto_play_handled") == true
        binding = VodDetailViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vodId = intent.getLongExtra("vod_id", 0L)
        favoriteVodIds = FavoritesStore.loadFavoriteIds(this)
        updateFavoriteButtonState(vodId)
        binding.btnPlay.setOnClickListener(VodDetailClickListener(this, 0))
        binding.btnFavoriteDetail.setOnClickListener(VodDetailClickListener(this, 1))
        binding.btnTrailer.setOnClickListener(VodDetailClickListener(this, 2))
        binding.btnBack.setOnClickListener(VodDetailClickListener(this, 5))
        binding.similarList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.similarList.adapter = similarAdapter
        binding.btnDownloadDetail.setOnClickListener { download() }
        binding.root.setOnScrollChangeListener(ScrollChangeForwarder(1, this))
        lifecycleScope.launch { VodDetailLaunchCoroutine(this@VodDetailActivity).invoke(this) }
        // A recreated screen keeps the state its view model has loaded.
        if (vm.uiState.value === ContentLoading) vm.viewModelScope.launch { vm.loadSimilar(vodId) }
    }

    /** Title, description, meta, trailer button, poster and play button of the loaded title. */
    fun renderDetail(loaded: VodDetail) {
        binding.tvTitle.text = loaded.title
        binding.tvDescription.text = loaded.description.orEmpty()
        binding.tvMeta.text = formatDetailMeta(loaded, episodes.size.takeIf { it > 0 && loaded.contentType != "movie" })
        binding.btnTrailer.visibility = if (loaded.trailerUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        loadPoster(loaded)
        updatePlayButton()
    }

    /** The similar titles, this one left out; the cached state has none yet. */
    fun renderSimilar(items: List<*>) {
        similarAdapter.prepareForNewItems()
        similarAdapter.items = items.filterIsInstance<VodItem>().filter { it.id != vodId }
        similarAdapter.notifyDataSetChanged()
    }

    /** The episode panel of a loaded state (DetailEpisodesRenderTask, posted after the rest of the render). */
    fun renderEpisodes(loadedEpisodes: List<*>, loaded: VodDetail) {
        // Only series have an episode list.
        episodes = if (loaded.contentType == "movie") emptyList() else loadedEpisodes.filterIsInstance<VodEpisode>()
        renderEpisodes()
    }

    /** The poster, with the download speed over it until it has loaded or failed. */
    private fun loadPoster(loaded: VodDetail) {
        val url = (loaded.posterPortraitUrl?.takeIf { it.isNotBlank() } ?: loaded.posterLandscapeUrl)?.takeIf { it.isNotBlank() } ?: return
        binding.posterSpeedText.visibility = View.VISIBLE
        networkMonitorEnabled = true
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.post(NetworkSpeedPoller(this))
        val styled = PosterImageStyler(this, 0)
        val placeholder = PosterImageStyler(this, 1)
        ImageViewLoader.load(binding.ivPoster, url) { request ->
            request.setListeners(
                { setPlaceholderImage(binding.ivPoster) },
                { helper: Any?, result: Any? -> styled.invoke(helper, result); hidePosterLoadingOverlay() },
                { helper: Any?, result: Any? -> placeholder.invoke(helper, result); hidePosterLoadingOverlay() },
            )
        }
    }

    fun hidePosterLoadingOverlay() {
        networkMonitorEnabled = false
        binding.posterSpeedText.visibility = View.GONE
    }

    /** Bytes received by the device since the last update, per second, in KB/s. */
    fun updatePosterNetworkSpeed() {
        val rx = TrafficStats.getTotalRxBytes()
        val now = SystemClock.elapsedRealtime()
        val kbPerSecond = if (lastRxBytes < 0L || rx < lastRxBytes || now <= lastRxAtMs) 0L
        else (rx - lastRxBytes) * 1000L / (now - lastRxAtMs) / 1024L
        lastRxBytes = rx
        lastRxAtMs = now
        binding.posterSpeedText.text = getString(R.string.vod_detail_network_speed, kbPerSecond)
    }

    override fun onStart() {
        super.onStart()
        // The poller stopped reposting below STARTED; it resumes while the poster still loads.
        if (networkMonitorEnabled) {
            uiHandler.removeCallbacksAndMessages(null)
            uiHandler.post(NetworkSpeedPoller(this))
        }
        startPreviewIfReady()
    }

    override fun onStop() {
        stopPreview()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("auto_play_handled", autoPlayHandled)
    }

    /** What the muted preview over the poster plays: where play would start (the resume target), or nothing. */
    @JvmField var previewSource: PlaybackSource? = null
    @JvmField var previewPlayer: ExoPlayer? = null
    /** Set by a scroll that takes the preview out of sight (handleScrollChange). */
    @JvmField var previewScrolledAway = false
    private var autoPlayHandled = false

    fun updatePreviewSource(loaded: VodDetail, loadedEpisodes: List<*>) {
        val source = resolveResumeTarget(loaded, loadedEpisodes.filterIsInstance<VodEpisode>(), loadPlaybackMemory(this, vodId))
        if (source?.url != previewSource?.url) stopPreview()
        previewSource = source
    }

    /** The preview plays while the screen is started and a source is known; it starts where play would resume. */
    fun startPreviewIfReady() {
        val source = previewSource ?: return
        if (previewPlayer != null || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val player = ChannelLabelFormatter.createPlayerEngine(this)
        player.volume = 0f
        player.setMediaItem(MediaItem.fromUri(source.url), source.positionMs)
        player.playWhenReady = !previewScrolledAway
        player.prepare()
        previewPlayer = player
        // A muted preview: no controller, which would take the focus when it shows.
        binding.detailPreview.useController = false
        binding.detailPreview.player = player
        binding.detailPreview.visibility = View.VISIBLE
    }

    fun stopPreview() {
        val player = previewPlayer ?: return
        previewPlayer = null
        binding.detailPreview.player = null
        binding.detailPreview.visibility = View.GONE
        player.release()
    }

    /** Opened with [EXTRA_AUTO_PLAY]: the title plays (as the play button would) once its detail is there. */
    fun maybeAutoPlayOnOpen(loaded: VodDetail, loadedEpisodes: List<*>) {
        if (autoPlayHandled || !intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)) return
        autoPlayHandled = true
        play(null)
    }

    /**
     * The season row (when the episodes span more than one season), the range tabs of the shown
     * season (when it has more than [EPISODE_RANGE_SIZE] episodes), then its episode buttons.
     */
    fun renderEpisodes() {
        val seasons = episodes.map { it.season }.distinct().sorted()
        if (selectedSeason !in seasons) selectedSeason = seasons.firstOrNull()
        binding.seasonRow.removeAllViews()
        if (seasons.size > 1) {
            for (season in seasons) {
                val button = Button(this)
                button.text = getString(R.string.vod_detail_season, season)
                button.tag = season
                button.isSelected = season == selectedSeason
                button.setOnClickListener(VodDetailClickListener(this, 3))
                binding.seasonRow.addView(button)
            }
        }
        val seasonEpisodes = episodes.filter { it.season == selectedSeason }
        val ranges = seasonEpisodes.chunked(EPISODE_RANGE_SIZE)
        rangeIndexByEpisodeId.clear()
        ranges.forEachIndexed { index, range -> range.forEach { rangeIndexByEpisodeId[it.id] = index } }
        val rangeStartEpisodes = IntArray(ranges.size) { ranges[it].first().episode }
        binding.episodeRangeRow.removeAllViews()
        rangeButtons.clear()
        if (ranges.size > 1) {
            ranges.forEachIndexed { index, range ->
                val button = Button(this)
                button.text = getString(R.string.vod_detail_range, range.first().episode, range.last().episode)
                val action = EpisodeRangeClickAction(index, this, seasonEpisodes, rangeButtons, rangeStartEpisodes)
                button.setOnClickListener { action.invoke() }
                button.onFocusChangeListener = RangeTabFocusListener(this, seasonEpisodes, rangeButtons, index)
                rangeButtons += button
                binding.episodeRangeRow.addView(button)
            }
        }
        // The range of the chosen episode, else the one shown before, within this season's ranges.
        val rangeIndex = selectedEpisodeId?.let { rangeIndexByEpisodeId[it] } ?: selectedEpisodeRangeIndex
        applyRangeHighlight(seasonEpisodes, rangeButtons, rangeIndex.coerceIn(0, (ranges.size - 1).coerceAtLeast(0)))
        renderEpisodeRows()
    }

    /** The range at [rangeIndex] becomes the shown one and its tab the selected one. */
    fun applyRangeHighlight(seasonEpisodes: List<VodEpisode>, rangeTabs: ArrayList<View>, rangeIndex: Int) {
        selectedEpisodeRangeIndex = rangeIndex
        rangeTabs.forEachIndexed { index, tab -> tab.isSelected = index == rangeIndex }
    }

    /** One button per episode of the shown season and range, in the order the backend sends them. */
    fun renderEpisodeRows() {
        val container = binding.episodeContainer
        container.removeAllViews()
        val range = episodes.filter { it.season == selectedSeason }
            .chunked(EPISODE_RANGE_SIZE).getOrNull(selectedEpisodeRangeIndex).orEmpty()
        episodePanelExpanded = range.isNotEmpty()
        firstEpisodeButtonId = -1
        for (episode in range) {
            val button = Button(this)
            button.id = View.generateViewId()
            if (firstEpisodeButtonId == -1) firstEpisodeButtonId = button.id
            button.text = getString(R.string.vod_detail_episode, episode.episode)
            button.tag = episode.id
            button.isSelected = episode.id == selectedEpisodeId
            button.setOnClickListener(VodDetailClickListener(this, 4))
            container.addView(button)
        }
    }

    /** The episode button of the shown range with this episode number, if it is there. */
    fun findEpisodeButtonByNo(episodeNo: Int): View? {
        val id = episodes.firstOrNull { it.season == selectedSeason && it.episode == episodeNo }?.id ?: return null
        return binding.episodeContainer.findViewWithTag(id)
    }

    /** Keeps the focused episode button in view inside the episode scroller. */
    fun keepEpisodePanelStable() {
        val focused = binding.episodeContainer.findFocus() ?: return
        val scroller = binding.scrollEpisodes
        if (focused.left < scroller.scrollX || focused.right > scroller.scrollX + scroller.width) {
            scroller.scrollTo((focused.left - (scroller.width - focused.width) / 2).coerceAtLeast(0), 0)
        }
    }

    /** A similar title opens its own detail. */
    fun openSimilarDetail(item: VodItem) {
        startActivity(Intent(this, VodDetailActivity::class.java).putExtra("vod_id", item.id))
    }

    /** Back closes the detail. */
    fun handleBackNavigation() {
        finish()
    }

    fun playEpisode(episode: VodEpisode) {
        play(episode)
    }

    /** Year · genres · country · episodes, the parts that are known. */
    fun formatDetailMeta(detail: VodDetail, episodeCountOverride: Int?): String {
        val parts = ArrayList<String>()
        detail.releaseYear?.let { parts += it.toString() }
        detail.genres?.takeIf { it.isNotEmpty() }?.let { parts += it.joinToString(" / ") }
        detail.country?.takeIf { it.isNotEmpty() }?.let { parts += it.joinToString(" / ") }
        (episodeCountOverride ?: detail.totalEpisodesExpected)?.let { parts += getString(R.string.vod_detail_episode, it) }
        detail.ratingImdb?.let { parts += "IMDb $it" }
        return parts.joinToString(" · ")
    }

    /** The play button says "resume" when a position of this title is stored. */
    private fun updatePlayButton() {
        binding.btnPlay.text = getString(
            if (storedPositionMs() > 0L) R.string.vod_detail_resume else R.string.vod_detail_play
        )
    }

    private fun memoryPrefs() = getSharedPreferences("vod_playback_memory_$vodId", Context.MODE_PRIVATE)

    /** The stored position, or 0 when nothing was saved (updated_at 0) for this title. */
    private fun storedPositionMs(): Long = loadPlaybackMemory(this, vodId)?.positionMs ?: 0L

    /**
     * A movie plays its own address; a series plays the chosen episode, or else the stored one,
     * or else the first. The stored position applies only to the stored episode.
     */
    private fun play(chosen: VodEpisode?) {
        val loaded = detail ?: return
        if (chosen == null) {
            val source = resolveResumeTarget(loaded, episodes, loadPlaybackMemory(this, vodId)) ?: return
            PlayerActivity.launchPlayer(
                context = this,
                target = source.target,
                title = source.title,
                streamUrl = source.url,
                startPositionMs = source.positionMs,
                posterUrl = loaded.posterPortraitUrl,
                vodBaseTitle = loaded.title,
            )
            return
        }
        val storedEpisodeId = memoryPrefs().getLong("episode_id", -1L)
        PlayerActivity.launchPlayer(
            context = this,
            target = EpisodeTarget(loaded.vodId, chosen.id, chosen.title),
            title = loaded.title + " " + getString(R.string.vod_detail_episode, chosen.episode),
            streamUrl = chosen.playUrl,
            startPositionMs = if (chosen.id == storedEpisodeId) storedPositionMs() else 0L,
            posterUrl = loaded.posterPortraitUrl,
            vodEpisodeNumber = chosen.episode,
            vodBaseTitle = loaded.title,
        )
    }

    /**
     * Queues for download what play would start: the movie, or the stored episode of a series (else
     * the first). VodDownloadManager keeps the files under filesDir/vod-downloads.
     */
    private fun download() {
        val loaded = detail ?: return
        val poster = loaded.posterPortraitUrl?.takeIf { it.isNotBlank() } ?: loaded.posterLandscapeUrl
        val storedEpisodeId = memoryPrefs().getLong("episode_id", -1L)
        val episode = if (episodes.isEmpty()) null else episodes.firstOrNull { it.id == storedEpisodeId } ?: episodes.first()
        val request = if (episode == null) {
            PlaybackRequest(loaded.vodId, -1L, null, loaded.title, loaded.title, poster, MovieTarget(loaded.vodId), null, 0L)
        } else {
            PlaybackRequest(
                loaded.vodId, episode.id, episode.episode,
                loaded.title + " " + getString(R.string.vod_detail_episode, episode.episode), loaded.title, poster,
                EpisodeTarget(loaded.vodId, episode.id, episode.title), episode.title, 0L,
            )
        }
        val queued = VodDownloadManager.getInstance(this).enqueueRequests(listOf(request))
        Toast.makeText(this, if (queued > 0) R.string.vod_download_queued else R.string.vod_download_exists, Toast.LENGTH_SHORT).show()
    }

    fun updateFavoriteButtonState(vodId: Long) {
        binding.btnFavoriteDetail.text = getString(
            if (favoriteVodIds.contains(vodId)) R.string.vod_cancel_favorite else R.string.vod_favorite
        )
    }

    /** The favourite changes on the backend first; ToggleFavoriteCoroutine then keeps it locally. */
    private fun toggleFavorite() {
        val id = vodId
        if (id <= 0L) return
        val favorite = !favoriteVodIds.contains(id)
        lifecycleScope.launch { ToggleFavoriteCoroutine(this@VodDetailActivity, id, favorite).invoke(this) }
    }

    companion object {
        private const val TAG = "VodDetailActivity"
        /** Episodes per range tab. */
        const val EPISODE_RANGE_SIZE = 20
        /** Boolean extra: play the title as soon as its detail has loaded. */
        const val EXTRA_AUTO_PLAY = "auto_play"

        /** The page scrolled: the preview plays only while its frame is in sight. */
        @JvmStatic
        fun handleScrollChange(activity: VodDetailActivity, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            val frame = activity.binding.detailPreview
            var bottom = frame.height
            var parent: View = frame
            while (parent !== view) {
                bottom += parent.top
                parent = parent.parent as? View ?: break
            }
            activity.previewScrolledAway = scrollY >= bottom
            activity.previewPlayer?.playWhenReady = !activity.previewScrolledAway
        }

        @JvmStatic
        fun onPlayButtonClick(view: View, activity: VodDetailActivity) {
            activity.play(null)
        }

        @JvmStatic
        fun onFavoriteButtonClick(view: View, activity: VodDetailActivity) {
            activity.toggleFavorite()
        }

        /** The trailer opens in whatever the device plays such an address with. */
        @JvmStatic
        fun onTrailerButtonClick(view: View, activity: VodDetailActivity) {
            val url = activity.detail?.trailerUrl?.takeIf { it.isNotBlank() } ?: return
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.vod_detail_trailer_failed, Toast.LENGTH_SHORT).show()
            }
        }

        /** A season button shows that season's episodes from its first range. */
        @JvmStatic
        fun onSeasonButtonClick(view: View, activity: VodDetailActivity) {
            val season = view.tag as? Int ?: return
            if (season == activity.selectedSeason) return
            activity.selectedSeason = season
            activity.selectedEpisodeRangeIndex = 0
            activity.renderEpisodes()
        }

        /** An episode button of the shown range selects its episode, restyles the range tabs and plays it (ViewActionTask kind 4). */
        @JvmStatic
        fun onEpisodeButtonClick(view: View, activity: VodDetailActivity) {
            val episode = activity.episodes.firstOrNull { it.id == view.tag } ?: return
            ViewActionTask(activity, 4, episode).invoke()
        }

        @JvmStatic
        fun onBackButtonClick(view: View, activity: VodDetailActivity) {
            activity.handleBackNavigation()
        }

        /** A range tab that takes the focus shows its episodes at once. */
        @JvmStatic
        fun onListItemFocusChange(activity: VodDetailActivity, position: Int, seasonEpisodes: List<*>, rangeTabs: ArrayList<*>, view: View, hasFocus: Boolean) {
            if (!hasFocus || position == activity.selectedEpisodeRangeIndex) return
            @Suppress("UNCHECKED_CAST")
            activity.applyRangeHighlight(seasonEpisodes as List<VodEpisode>, rangeTabs as ArrayList<View>, position)
            activity.renderEpisodeRows()
        }

        /** Selects the episode (its range, its button) and plays it. */
        @JvmStatic
        fun openEpisode(activity: VodDetailActivity, episode: VodEpisode) {
            val seasonEpisodes = activity.episodes.filter { it.season == episode.season }
            EpisodeSelectAction(activity, episode, activity.rangeIndexByEpisodeId, seasonEpisodes, activity.rangeButtons).invoke()
        }

        /** The episode button at [position] of the shown range takes the focus. */
        @JvmStatic
        fun selectPosition(activity: VodDetailActivity, position: Int) {
            activity.binding.episodeContainer.getChildAt(position)?.let {
                if (it.requestFocus()) activity.keepEpisodePanelStable()
            }
        }

        @JvmStatic
        fun onPositionPosted(activity: VodDetailActivity, position: Int) = selectPosition(activity, position)

        /** A click that runs the action its listener carries. */
        @JvmStatic
        fun invokeClickAction(action: Function0<*>, view: View) {
            action.invoke()
        }
    }

    // [playback2] What an episode button's click (ViewActionTask kind 4) reads.
    /** A phone or tablet (no TV, a touchscreen): in landscape the range tabs take the touch background. */
    val touchModeDevice: Boolean
        get() = resources.configuration.let {
            (it.uiMode and Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION && it.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
        }

    /** Sets [resId] as the background of [view] and keeps the padding it had (a drawable's own padding would replace it). */
    fun setBackgroundResourceKeepPadding(view: View, resId: Int) {
        val start = view.paddingStart
        val top = view.paddingTop
        val end = view.paddingEnd
        val bottom = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPaddingRelative(start, top, end, bottom)
    }
}
