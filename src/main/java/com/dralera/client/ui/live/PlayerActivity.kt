package com.dralera.client.ui.live

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dralera.client.ui.BaseActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.AppContainer
import app.api.model.Channel
import app.api.model.VodEpisode
import app.api.model.VodUtils
import app.api.model.callApi
import app.box.RequestKind
import app.box.HttpApiException
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.api.model.VodItem
import app.playback.AccountEventHandler
import app.playback.ChannelFlipUnloader
import app.playback.ChannelSwitchUnloader
import app.playback.PlayerStateStore
import app.playback.PlayerActionHandler
import app.playback.ResolveFailureReason
import com.dralera.client.ui.vod.VodDetailActivity
import app.content.MovieTarget
import app.content.Playback
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.model.FeedbackReason
import app.model.ContentType
import app.model.FeedbackTrigger
import app.model.PlaybackFeedback
import app.player.HlsPlayer
import app.player.binding.PlayerScreenBinding
import app.playback.ChannelListAdapter
import app.playback.ChannelsLoadCoroutine
import app.playback.FeedbackPrompt
import app.playback.LiveCatalog
import app.playback.LiveChannelMetaUpdater
import app.playback.NetworkRecoveryCallback
import app.playback.LiveCategoryOption
import app.playback.PlaybackAddressSources
import app.playback.PlaybackFeedbackHelper
import app.playback.PlaybackItem
import app.playback.PlaybackLauncher
import app.playback.PlaybackPoller
import app.playback.PlaybackResolveCoroutine
import app.playback.PlaybackSession
import app.playback.PlaybackSourceHandler
import app.playback.PlaybackStore
import app.playback.ResolveFailureKind
import app.playback.VodEpisodeSwitchCoroutine
import app.playback.ItvDaysUpdater
import app.playback.TimeshiftWindowJob
import app.playback.startupTimeoutCoroutine
import app.playback.favoriteSync
import app.vod.ui.formatTitle
import app.vod.ui.savePlaybackMemory
import com.dralera.client.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import app.playback.BlockRunnable
import app.playback.VodMenuAutoHideRunnable
import app.playback.ViewActionTask
import app.playback.TextViewActionTask
import app.playback.EcoController
import app.playback.playbackRetryCoroutine
import app.playback.PlaybackFailureKind
import app.playback.PlaybackRetryPolicy
import app.playback.PlaybackStallWatchdog
import androidx.core.content.ContextCompat
import app.epg.NextCatchupProgram
import app.playback.CatchupPlayCoroutine
import app.playback.CatchupRestoreState
import app.playback.ChannelClickListener
import app.playback.FocusRowListener
import app.playback.PlayerFocusListener
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewGroup
import app.api.model.CategoryGroup
import app.playback.FocusChangeDispatcher
import app.playback.PlayerActionRunnable2
import app.playback.PlayerClickListener
import app.playback.PlayerClickListener2
import app.playback.TouchDispatcher
import kotlin.jvm.internal.Ref
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.TrafficStats
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.AspectRatioFrameLayout
import app.api.model.EpgProgram
import app.api.model.NoticeItem
import app.playback.ButtonFocusListener
import app.playback.PlayerTextWatcher
import app.playback.ButtonStyleRefresher
import app.playback.ChannelHoldRepeater
import app.playback.ClickListener
import app.playback.DialogButtonClickListener
import app.playback.DialogShowListener
import app.playback.EditorActionListener
import app.playback.EpgItemClickHandler
import app.playback.FocusChannelTask
import app.playback.InteractionKeyListener
import app.playback.InteractionTouchListener
import app.playback.LayoutRunnable
import app.playback.LoadingSpeedPoller
import app.playback.MultiActionClickListener
import app.playback.OverlayRefreshTask
import app.playback.PlayerActionTask
import app.playback.PlayerDismissListener
import app.playback.PlayerFocusListener2
import app.playback.PlayerKeyListener
import app.playback.PlayerLayoutClickListener
import app.playback.PlayerLongArgsTask
import app.playback.PlayerOptionClickListener
import app.playback.PlayerTaskRunnable
import app.playback.ScrollRunnable
import app.playback.PlayerTouchListener
import app.playback.PlayerTouchListener2
import app.playback.PlayerViewTask
import app.playback.ScrollResetTask
import app.playback.SystemNoticeRunnable
import app.playback.UpdateCategorySelectionAction
import app.playback.VodSeekPreviewRunner
import app.playback.VodTrackOption
import app.upgrade.AppSettings
import app.upgrade.DecoderOption
import app.vod.ui.TileKeyListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt
import app.api.model.BootstrapResp
import app.api.model.parseHttpsUri
import app.api.model.validateSha256Hex
import app.upgrade.UpgradeChecker
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import app.playback.ChannelNotifyForce
import app.playback.ChannelNotifyOptional
import app.playback.PlayerUpgradeCheck
import epg.EpgViewModel
import epg.EpgScreenState
import app.upgrade.ResultSuccess
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.playback.EpgRefreshLauncher
import app.playback.PlayerDialogClickListener
import app.playback.systemNoticeRefreshTask
import app.playback.LineupPreloader
import app.playback.loadLineupTask

/**
 * The full-screen player. It is opened by [launchPlayer] with a [PlaybackTarget] (live channel,
 * timeshift, catch-up, movie or episode) and the stream addresses known to the caller; it resolves
 * the target to its playable sources (for a channel: the addresses the backend authorises), hands
 * them to [PlaybackSourceHandler] and plays the first candidate with ExoPlayer, falling over to the next candidate (the backup) on a
 * player error. A live channel has the channel list overlay (OK opens it; a long press toggles a
 * favourite); MENU opens the playback feedback reasons when the backend enables the module.
 * A movie or episode keeps its position (vod_playback_memory) and reports its watch time through the
 * progress outbox ([PlaybackSession]); at the end of an episode the next one starts.
 */
class PlayerActivity : BaseActivity() {

    lateinit var binding: PlayerScreenBinding
    /** The same binding under the name the first commit's listeners read. */
    lateinit var b: PlayerScreenBinding

    /** What is playing now. */
    @JvmField var target: PlaybackTarget? = null
    /** The target that a retry plays again. */
    @JvmField var retryTarget: PlaybackTarget? = null

    @JvmField var player: ExoPlayer? = null

    /** Playable addresses of the current target, tried in order from [edgeIdx]. */
    @JvmField var candidates: List<String> = emptyList()
    @JvmField var edgeIdx: Int = 0
    @JvmField var retries: Int = 0
    @JvmField var playbackAddressSources: PlaybackAddressSources? = null
    @JvmField var currentPlaybackSource: String? = null
    @JvmField var playbackStopped: Boolean = false
    @JvmField var playbackSourceLoadedAtMs: Long = 0L
    @JvmField var liveRefreshAfterSec: Long? = null
    @JvmField var liveRefreshIntervalMs: Long? = null
    @JvmField var instanceId: Long = 0L
    @JvmField var lastPositionMs: Long = 0L
    @JvmField var pendingStartPositionMs: Long = 0L
    @JvmField var isTimeshift: Boolean = false
    @JvmField var timeshiftWindowStartSec: Long = 0L
    @JvmField var timeshiftEdgeSec: Long = 0L
    @JvmField var timeshiftLiveAvailable: Boolean = true
    @JvmField var liveChannelId: Long = -1L
    @JvmField val vodEpisodeItemsCache: HashMap<Long, List<VodEpisode>> = HashMap()
    @JvmField val vodDetailItemsCache: HashMap<Long, Any> = HashMap()

    /** The channel list overlay of a live channel; its favourite marks are [favoriteChannelIds]. */
    lateinit var channelAdapter: ChannelListAdapter
    @JvmField var favoriteChannelIds: Set<Long> = emptySet()
    /** Category key shown in the channel list ("__favorites__" for the favourites, null for all). */
    @JvmField var channelFilter: String? = null
    private var liveCatalog: LiveCatalog? = null

    /** Channel number entry (C3): the digits typed so far and the lineup they are looked up in. */
    @JvmField var numberEntry = ""
    private val applyNumberEntry = PlayerActionRunnable2(this, 25)

    fun applyNumberEntryNow() {
        val number = numberEntry.toIntOrNull()
        numberEntry = ""
        if (number != null) zapToNumber(number)
    }
    @JvmField var channelsLoaded: Boolean = false
    @JvmField var allChannels: List<Channel> = emptyList()
    @JvmField var categoryOptions: List<*> = emptyList<Any>()
    @JvmField var channelsByCategoryKey: Map<*, *> = emptyMap<Any, Any>()
    @JvmField var loadingChannelsForZap: Boolean = false

    /** Playback feedback (C13): the module switch from the backend and the submit guard. */
    @JvmField var playbackFeedbackEnabled: Boolean = false
    @JvmField var feedbackSubmitting: Boolean = false
    @JvmField var feedbackDialog: AlertDialog? = null
    lateinit var feedbackPrompt: FeedbackPrompt
    /** The last failure of the current target, sent with a feedback report. */
    private var lastErrorCode: String? = null
    private var lastErrorDetail: String? = null
    private var lastHttpStatus: Int? = null

    /** VOD progress (C12): the play session of the current movie/episode, polled once a second. */
    @JvmField var clientSessionId: String? = null
    val playbackHistoryTracker: PlaybackSession by lazy { PlayerActionHandler(this, 13).invoke() as PlaybackSession }
    @JvmField val playbackHistoryPollHandler = Handler(Looper.getMainLooper())
    private val playbackHistoryPoller = PlaybackPoller(this)

    /** VOD episodes (C12): the series title, the episode number playing and the switch in progress. */
    @JvmField var vodBaseTitle: String = ""
    @JvmField var currentVodEpisodeNumber: Int = 0
    @JvmField var advancingVodEpisode: Boolean = false
    @JvmField var latestVodFramePath: String? = null
    @JvmField var shouldShowVodBottomMenuOnNextReady: Boolean = false
    @JvmField var shouldShowBottomMenuOnNextReady: Boolean = false
    private val hideVodBottomMenu = PlayerActionRunnable2(this, 27)

    /** A playback that gave up is tried again when the network comes back (C3). */
    @JvmField var playbackGaveUp: Boolean = false
    private var networkRecoveryCallback: NetworkRecoveryCallback? = null

    /** Each start of an address counts up; the startup gate of an earlier start is stale. */
    @JvmField var playSessionSeq: Long = 0L
    private var startupTimeoutJob: Job? = null
    private var stallWatchJob: Job? = null

    /** The engine of this screen (its ExoPlayer is [player]); the stall watchdog reads it. */
    @JvmField var playerEngine: HlsPlayer? = null
    /** Eco mode: on while the screen is not shown (the watchdog then stops). */
    @JvmField val ecoController = PlayerActionHandler(this, 8).invoke() as EcoController
    /** The waits between tries once every address stalled. */
    @JvmField val playbackRetryPolicy = PlaybackRetryPolicy()
    private val playbackFailureCounts = HashMap<PlaybackFailureKind, Int>()
    private val retryFromFirstCandidate = Runnable {
        if (!playbackStopped && !isFinishing && candidates.isNotEmpty()) {
            edgeIdx = 0
            retries++
            startPlayback(candidates[0])
        }
    }

    /** Counts a failure of the current target; its kind goes with a feedback report. */
    fun recordPlaybackFailure(kind: PlaybackFailureKind) {
        playbackFailureCounts[kind] = (playbackFailureCounts[kind] ?: 0) + 1
        playbackRetryPolicy.lastReason = kind
        lastErrorCode = kind.name
    }

    /** Tries the current target again after [delayMs], by the policy's tier (app.playback.playbackRetryCoroutine). */
    fun schedulePlaybackRetry(delayMs: Long) {
        playbackHistoryPollHandler.removeCallbacks(retryFromFirstCandidate)
        startPlaybackRetry(delayMs)
    }

    /** Player errors per address; [reorderCandidatesByHealth] puts addresses that failed less first. */
    private val sourceFailures = HashMap<String, Int>()

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The time up to a pause is counted now, not at the next poll.
            val history = playbackHistoryTracker
            if (history.currentId == null) return
            history.accumulateElapsed()
            history.active = isPlaying
            history.tracker.playing = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                startupTimeoutJob?.cancel()
                playbackRetryPolicy.reset()
            }
            // The loading overlay shows when the player still buffers after a moment.
            overlayAutoHideHandler.removeCallbacks(delayedBufferingOverlay)
            if (playbackState == Player.STATE_BUFFERING) overlayAutoHideHandler.postDelayed(delayedBufferingOverlay, BUFFERING_OVERLAY_DELAY_MS)
            else binding.frameLayout7.visibility = View.GONE
            if (playbackState == Player.STATE_ENDED) onPlaybackEnded()
        }

        override fun onRenderedFirstFrame() {
            binding.videoTransitionMask.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerScreenBinding.inflate(layoutInflater)
        b = binding
        setContentView(binding.root)
        activeInstanceCount++
        getSystemService(ConnectivityManager::class.java)?.let { cm ->
            networkRecoveryCallback = NetworkRecoveryCallback(cm, this).also { cm.registerDefaultNetworkCallback(it) }
        }
        activePlayerTaskId = taskId
        instanceId = ++instanceCounter
        ensurePlayer()
        feedbackPrompt = FeedbackPrompt(binding.textView56)
        channelAdapter = ChannelListAdapter(
            onItemClick = app.playback.ChannelFocusRecyclerView(this)::invoke,
            onItemLongClick = ChannelFlipUnloader(this)::invoke,
            onRetry = {},
        )
        binding.channelFocusRecyclerView1.layoutManager = LinearLayoutManager(this)
        binding.channelFocusRecyclerView1.adapter = channelAdapter
        favoriteChannelIds = getSharedPreferences("live_channel_favorites", Context.MODE_PRIVATE)
            .getStringSet("favorite_channel_ids", emptySet()).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()
        channelAdapter.setExpandedIds(favoriteChannelIds)
        setupOverlays()
        AppContainer.observe(this, AppContainer.from(this).sessionMonitor, AccountEventHandler(this)::invoke)
        lifecycleScope.launch {
            playbackFeedbackEnabled = runCatching {
                callApi(RequestKind.BACKGROUND) { AppContainer.from(this@PlayerActivity).boxApi.isPlaybackFeedbackEnabled() }
            }.getOrDefault(false)
        }
        // The overlay's programme preview follows the guide's view model while the player is started.
        lifecycleScope.launch { EpgRefreshLauncher(this@PlayerActivity).launch() }
        // The player's own upgrade check (G1), after a random delay so that it does not compete with the start.
        lifecycleScope.launch { PlayerUpgradeCheck(false, this@PlayerActivity).run() }
        // The geo notice (B6) shows here too, once, while the player is resumed.
        lifecycleScope.launch { app.playback.GeoNoticeDialogCoroutine.show(this@PlayerActivity) }
        openFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openFromIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        overlayAutoHideHandler.post(PlayerActionRunnable2(this, 1))
    }

    override fun onStart() {
        super.onStart()
        if (!ecoController.onShown() && playbackRetryDroppedTarget != null) replayDroppedRetry()
    }

    override fun onStop() {
        ecoController.onHidden()
        // A movie or episode that eco mode released starts again where it was (a live channel from now).
        if (ecoController.released && target !is LiveTarget) pendingStartPositionMs = lastPositionMs
        super.onStop()
    }

    override fun onPause() {
        // The position is captured first so the save sees the latest value.
        lastPositionMs = player?.currentPosition ?: lastPositionMs
        saveVodPlaybackMemory(false)
        reportVodProgress(false)
        ecoController.onLeaving()
        super.onPause()
    }

    override fun onDestroy() {
        playbackStopped = true
        networkRecoveryCallback?.let { getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it) }
        networkRecoveryCallback = null
        stopPlaybackHistoryPolling()
        playbackHistoryTracker.stop()
        releasePlayer()
        playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
        playbackHistoryPollHandler.removeCallbacks(applyNumberEntry)
        playbackHistoryPollHandler.removeCallbacks(retryFromFirstCandidate)
        PlaybackLauncher.releasePlayerInstance()
        overlayAutoHideHandler.removeCallbacksAndMessages(null)
        loadingSpeedHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** The player of this screen; made again after [releasePlayer] (an episode switch). */
    private fun ensurePlayer(): ExoPlayer = player ?: HlsPlayer(this, AppSettings.getDecoderMode(this) == DecoderOption.SOFTWARE_FIRST).also { playerEngine = it; it.listener = engineListener }.player.also {
        it.addListener(playerListener)
        it.addListener(playbackEvents)
        binding.playerView1.player = it
        player = it
    }

    fun releasePlayer() {
        val engine = player ?: return
        engine.removeListener(playerListener)
        engine.removeListener(playbackEvents)
        playerEngine?.release()
        playerEngine = null
        binding.playerView1.player = null
        player = null
    }

    fun startPlaybackHistoryPolling() {
        playbackHistoryPollHandler.removeCallbacks(playbackHistoryPoller)
        playbackHistoryPollHandler.post(playbackHistoryPoller)
    }

    fun stopPlaybackHistoryPolling() {
        playbackHistoryPollHandler.removeCallbacks(playbackHistoryPoller)
    }

    private fun openFromIntent(intent: Intent) {
        val next = targetFromIntent(intent)
        if (next == null) {
            Log.w(TAG, "no playable target in intent extras=${intent.extras?.keySet()}")
            finish()
            return
        }
        binding.textP1.text = intent.getStringExtra("title").orEmpty()
        isTimeshift = intent.getBooleanExtra("timeshift", false)
        pendingStartPositionMs = intent.getLongExtra("start_position_ms", 0L)
        vodBaseTitle = intent.getStringExtra("vod_base_title").orEmpty()
        currentVodEpisodeNumber = intent.getIntExtra("vod_episode_number", 0)
        playbackHistoryTracker.stop()
        target = next
        retryTarget = next
        playbackStopped = false
        startVodPlaySession(next)
        if (next is LiveTarget) {
            liveChannelId = next.channelId
            getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE).edit()
                .putLong("last_channel_id", next.channelId).apply()
            channelFilter = intent.getStringExtra("initial_category_key")
            // A locked category the live page opened by its password stays open here.
            if (intent.getBooleanExtra("initial_category_locked", false)) unlockedCategoryKey = channelFilter
            loadChannelList()
        }
        val sources = PlaybackLauncher.readSourceUrls(null, intent)
        // A channel of a locked category not opened by its password plays once it is (the lineup tells which).
        if (next is LiveTarget) lifecycleScope.launch {
            if (!channelsLoaded) runCatching { renderLineupPartitions(loadLineupPreferFresh(), null) }.onFailure { if (it is CancellationException) throw it }
            if (!askLockedCategoryPassword(next.channelId)) resolveAndPlay(next, sources)
        } else resolveAndPlay(next, sources)
    }

    /** Loads the lineup for the channel list overlay. */
    private fun loadChannelList() {
        // The cached lineup first, then the fresh one (re-rendered only when it changed); silently, as a preload.
        channelsPreloadStarted = true
        lifecycleScope.launch {
            LineupPreloader(this@PlayerActivity, null, true).run()
            // The channel's details from the lineup as it stands after both renders.
            refreshLiveChannelMeta(liveChannelId)
        }
    }

    /** Shows the lineup [partitions] in the channel overlay, then runs [callback] (a suspend step of the lineup loads). */
    @Suppress("RedundantSuspendModifier")
    suspend fun renderLineupPartitions(partitions: List<CategoryGroup>?, callback: (() -> Unit)?) {
        if (partitions == null) return
        renderMappedLineup(mapLineup(partitions), callback)
    }

    /** The channel overlay's lineup grouped for the list and the category column. */
    fun mapLineup(partitions: List<CategoryGroup>): LiveCatalog = PlaybackStore.buildChannelList(partitions)

    /** Whether [mapped] is the lineup the overlay shows already (channels, categories and their keys). */
    fun hasSameLineupSnapshot(mapped: LiveCatalog): Boolean = mapped == liveCatalog

    /** Shows the grouped lineup [catalog] in the channel overlay, then runs [callback]. */
    fun renderMappedLineup(catalog: LiveCatalog, callback: (() -> Unit)?) {
        liveCatalog = catalog
        @Suppress("UNCHECKED_CAST")
        allChannels = preserveLineupChannelOrder(catalog.allChannels as List<Channel>)
        categoryOptions = catalog.categories
        channelsByCategoryKey = catalog.channelsByCategoryKey
        channelsLoaded = true
        applyChannelFilter()
        if (isChannelOverlayShown()) rebuildCategoryColumn()
        callback?.invoke()
    }

    /** The channel [channelId] of the lineup (asked for when none is loaded yet); null when the lineup lacks it. */
    suspend fun lookupLiveChannelFromLineup(channelId: Long): Channel? {
        allChannels.firstOrNull { it.id == channelId }?.let { return it }
        val partitions = runCatching { loadLineupPreferFresh() }.getOrElse { if (it is CancellationException) throw it else return null }
        return (PlaybackStore.buildChannelList(partitions).allChannels as List<*>).filterIsInstance<Channel>().firstOrNull { it.id == channelId }
    }

    /**
     * Shows the channels of [channelFilter]; "all" (and an unknown key) leaves out the channels of
     * locked categories, as the live page does.
     */
    fun applyChannelFilter() {
        val catalog = liveCatalog ?: return
        @Suppress("UNCHECKED_CAST")
        val all = catalog.allChannels as List<Channel>
        @Suppress("UNCHECKED_CAST")
        val categories = catalog.categories as List<LiveCategoryOption>
        val locked = categories.filter { it.locked }
            .flatMap {
                @Suppress("UNCHECKED_CAST")
                (it.channels as List<Channel>)
            }.map { it.id }.toSet()
        val open = all.filter { it.id !in locked }
        val key = channelFilter
        val list = when {
            key == FAVORITES_FILTER -> all.filter { it.id in favoriteChannelIds }
            key != null -> categories.firstOrNull { it.key == key }?.let { category ->
                @Suppress("UNCHECKED_CAST")
                (category.channels as List<Channel>)
            } ?: open
            else -> open
        }
        channelAdapter.updateItems(list)
        channelAdapter.setSelectedId(liveChannelId)
    }

    /** Plays [channel] in place of the current one (a click in the channel list). */
    fun switchChannel(channel: Channel) {
        if (askLockedCategoryPassword(channel.id)) return
        hideChannelOverlay()
        val next = LiveTarget(channel.id)
        binding.textP1.text = channel.name
        target = next
        retryTarget = next
        edgeIdx = 0
        lastErrorCode = null
        lastErrorDetail = null
        lastHttpStatus = null
        liveChannelId = channel.id
        getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE).edit()
            .putLong("last_channel_id", channel.id).apply()
        channelAdapter.setSelectedId(channel.id)
        refreshLiveChannelMeta(channel.id)
        resolveAndPlay(next, PlaybackAddressSources(channel.streamUrl, channel.backupUrl))
    }

    /** Adds or removes [channel] as a favourite (a long press in the channel list). */
    fun toggleChannelFavorite(channel: Channel) {
        // The favourite state and the row are read at press time.
        val liked = channel.id in favoriteChannelIds
        val position = channelAdapter.items.indexOfFirst { it.id == channel.id }
        lifecycleScope.launch { favoriteSync(channel, liked, position) }
    }

    /** Moves the focus to [channelId]'s row, or to the row now at [index]. */
    fun keepFocusOnChannel(channelId: Long, index: Int) {
        val position = channelAdapter.items.indexOfFirst { it.id == channelId }
            .takeIf { it >= 0 } ?: index.coerceAtMost(channelAdapter.items.size - 1)
        if (position < 0) return
        val list = binding.channelFocusRecyclerView1
        list.scrollToPosition(position)
        list.post { list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
    }

    fun showFavoriteBubble(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && handlePlayerKeyDown(keyCode, event)) return true
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (target is LiveTarget && !isChannelOverlayShown()) {
                showChannelOverlay()
                return true
            }
            KeyEvent.KEYCODE_BACK -> if (isChannelOverlayShown()) {
                hideChannelOverlay()
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> if (target is LiveTarget && isTimeshift && !isChannelOverlayShown()) {
                remoteTimeshiftLeftHeld = true
                beginLiveTimeshift()
                return true
            }
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN ->
                if (target is LiveTarget && !isChannelOverlayShown()) {
                    zapAdjacentChannel(if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) -1 else 1)
                    return true
                }
            KeyEvent.KEYCODE_MENU -> if (playbackFeedbackEnabled && target != null) {
                showPlaybackFeedbackMenu()
                return true
            }
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> if (target is LiveTarget && numberEntry.length < MAX_NUMBER_DIGITS) {
                // The number is taken once no digit follows for a moment.
                numberEntry += (keyCode - KeyEvent.KEYCODE_0).toString()
                showPlaybackNotice(numberEntry)
                playbackHistoryPollHandler.removeCallbacks(applyNumberEntry)
                playbackHistoryPollHandler.postDelayed(applyNumberEntry, NUMBER_ENTRY_DELAY_MS)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Switches to the channel with [number]; the lineup is loaded first when it is not yet. */
    fun zapToNumber(number: Int) {
        if (!channelsLoaded) {
            if (loadingChannelsForZap) return
            loadingChannelsForZap = true
            lifecycleScope.launch { ChannelsLoadCoroutine(this@PlayerActivity, number).invokeSuspend() }
            return
        }
        if (!switchChannelByNumber(number, allChannels)) showPlaybackNotice("频道号 $number 不存在")
    }

    /** Plays the channel numbered [number] among [channels]; false when there is none. */
    fun switchChannelByNumber(number: Int, channels: List<Channel>): Boolean {
        val channel = channels.firstOrNull { it.channelNo == number } ?: return false
        switchChannel(channel)
        return true
    }

    /**
     * When a locked category not opened by its password holds the channel [channelId], the channel
     * overlay asks for that category's password, as a click on its chip does (true); it plays only then.
     */
    private fun askLockedCategoryPassword(channelId: Long): Boolean {
        val locked = categoryOptions.filterIsInstance<LiveCategoryOption>().firstOrNull { category ->
            category.locked && !category.password.isNullOrBlank() && category.key != unlockedCategoryKey &&
                category.channels.any { (it as Channel).id == channelId }
        } ?: return false
        if (!isChannelOverlayShown()) showChannelOverlay()
        val column = binding.linearLayout3
        (0 until column.childCount).map { column.getChildAt(it) }.firstOrNull { it.tag == locked.key }?.performClick()
        return true
    }

    /** The live lineup, asked from the backend. */
    suspend fun loadLineupPreferFresh() = AppContainer.from(this).contentRepository.getChannelPartitions()

    /** The channels keep the lineup's order (partitions, then categories, then channels). */
    fun preserveLineupChannelOrder(channels: List<Channel>): List<Channel> = channels

    fun showPlaybackNotice(text: String) {
        binding.textView56.text = text
        binding.textView56.visibility = View.VISIBLE
    }

    /** The feedback menu: one entry per reason; a reason picked for an earlier target is dropped. */
    fun showPlaybackFeedbackMenu() {
        val current = target ?: return
        val feedbackTarget = PlaybackFeedbackHelper.toPlaybackFeedbackTarget(current)
        val reasons = FeedbackReason.values()
        val labels = reasons.map { getString(PlaybackFeedbackHelper.feedbackLabelRes(it, feedbackTarget.type)) }
        feedbackDialog = AlertDialog.Builder(this)
            .setTitle(R.string.playback_feedback_title)
            .setItems(labels.toTypedArray()) { _, which ->
                val now = target ?: return@setItems
                if (PlaybackFeedbackHelper.toPlaybackFeedbackTarget(now) == feedbackTarget) {
                    submitPlaybackFeedback(reasons[which], FeedbackTrigger.MENU)
                }
            }
            .setOnDismissListener { PlayerActionHandler(this, 11).invoke() }
            .show()
        feedbackDialogTarget = current
        feedbackPrompt.isShowing = true
    }

    fun dismissPlaybackFeedbackPrompt() {
        feedbackDismissedByCode = feedbackDialog != null
        feedbackDialog?.dismiss()
        feedbackDialog = null
    }

    /** Sends a report for the current target with the last error and the address in use. */
    fun submitPlaybackFeedback(reason: FeedbackReason, trigger: FeedbackTrigger) {
        val current = target ?: return
        if (feedbackSubmitting) return
        feedbackSubmitting = true
        val feedbackTarget = PlaybackFeedbackHelper.toPlaybackFeedbackTarget(current)
        val source = currentPlaybackSource?.let { Uri.parse(it) }
        val feedback = PlaybackFeedback(
            feedbackTarget.contentId, feedbackTarget.subId, reason, trigger, feedbackTarget.type,
            player?.currentPosition?.div(1000L), lastErrorCode, lastErrorDetail, lastHttpStatus,
            source?.host, source?.getQueryParameter("line"), null,
        )
        val label = getString(PlaybackFeedbackHelper.feedbackLabelRes(reason, feedbackTarget.type))
        lifecycleScope.launch { app.playback.submitPlaybackFeedback(this@PlayerActivity, label, null, feedback) }
    }

    /** Resolves [target] to its sources and hands them to [PlaybackSourceHandler], which starts playback. */
    private fun resolveAndPlay(target: PlaybackTarget, known: PlaybackAddressSources) {
        binding.textView56.text = ""
        lifecycleScope.launch {
            val resolved = runCatching { resolvePlayback(target, known) }
            // A late answer for an earlier target, or one after playback stopped, is dropped.
            if (isFinishing || isDestroyed || playbackStopped || target != this@PlayerActivity.target) return@launch
            val playback = resolved.getOrElse { error ->
                if (error is CancellationException) throw error
                handlePlaybackResolveFailure(error)
                return@launch
            }
            PlaybackSourceHandler(this@PlayerActivity, target, true).invoke(playback)
        }
    }

    /**
     * Live channels are played from the addresses the backend authorises for this device
     * (play-authorization); catch-up and timeshift ask the backend for their address; other
     * targets play the addresses the caller passed.
     */
    private suspend fun resolvePlayback(target: PlaybackTarget, known: PlaybackAddressSources): Playback {
        val api = AppContainer.from(this).boxApi
        return when (target) {
            is LiveTarget -> {
                val auth = api.authorizeChannelPlay(target.channelId, "play")
                isTimeshift = auth.isTimeshift
                Playback(auth.streamUrl, auth.backupUrl, auth.refreshAfterSec, auth.expiresAt, auth.isExternal, true, null, null, 0)
            }
            is CatchupTarget -> {
                val catchup = api.getCatchupUrl(target.channelId, target.programId)
                Playback(catchup.url, null, null, catchup.expiresAt, false, false, null, null, 0)
            }
            is TimeshiftTarget -> {
                val window = api.getTimeshiftUrl(target.channelId, target.startUtcMs, null)
                timeshiftWindowStartSec = window.windowStart
                timeshiftEdgeSec = window.edge
                timeshiftLiveAvailable = window.liveAvailable
                Playback(window.url, null, null, window.expiresAt, false, false, null, null, 0)
            }
            is EpisodeTarget -> {
                // The series' episodes come with it, for the episode switch; a caller's address wins.
                val episodes = api.getEpisodes(target.seriesId)
                val url = known.primary ?: known.backup ?: episodes.firstOrNull { it.id == target.episodeId }?.playUrl ?: ""
                Playback(url, if (known.primary == null) null else known.backup, null, null, false, false, episodes, null, 0)
            }
            // A movie with no caller's address (a voice pick, a resolve again) plays its detail's address.
            is MovieTarget -> Playback(known.primary ?: known.backup ?: api.getVodDetail(target.movieId).playUrl.orEmpty(), if (known.primary == null) null else known.backup, null, null, false, false, null, null, 0)
            else -> Playback(known.primary ?: known.backup ?: "", if (known.primary == null) null else known.backup, null, null, false, false, null, null, 0)
        }
    }

    /** Resolves the current target again (after an episode switch), from the backend's addresses. */
    @Suppress("UNUSED_PARAMETER")
    fun reResolveAndPlay(forward: Boolean = true, forceResolve: Boolean = false) {
        val current = target ?: return
        retryTarget = current
        startVodPlaySession(current)
        resolveAndPlay(current, PlaybackAddressSources(null, null))
    }

    /** A refused or failed resolve ends in the give-up notice; a refusal also tells why. */
    fun handlePlaybackResolveFailure(error: Throwable) {
        Log.w(TAG, "resolve failed for $target", error)
        val apiError = error as? HttpApiException
        lastErrorCode = apiError?.code?.toString()
        lastErrorDetail = error.message
        lastHttpStatus = apiError?.httpStatus
        val denied = apiError != null && (apiError.httpStatus == 401 || apiError.httpStatus == 403)
        val message = apiError?.message?.takeIf { it.isNotBlank() } ?: "内容暂不可播放"
        showPlaybackGiveUp(message, if (denied) ResolveFailureKind.AUTH_DENIED else ResolveFailureKind.UNKNOWN_RESOLVE_FAILURE)
    }

    /**
     * Plays [url] from the start (or the pending start position). The candidates stay unless
     * [preserveCandidates] is off, when [url] is played on its own.
     */
    @JvmOverloads
    fun startPlayback(url: String, autoPlay: Boolean = true, preserveCandidates: Boolean = true, resetEcoEdge: Boolean = false) {
        if (playbackStopped) return
        // A retry's start leaves eco mode, so the stall watchdog of the new session runs.
        if (resetEcoEdge) ecoController.active = false
        if (!preserveCandidates) {
            candidates = listOf(url)
            edgeIdx = 0
        }
        playbackGaveUp = false
        val engine = ensurePlayer()
        currentPlaybackSource = url
        // The engine loads it (an .m3u8 address as HLS) with its agent and headers; a live or timeshift
        // stream with the live-segment timeout, so its segment watchdog runs (mask 32: none for VOD).
        playerEngine!!.loadMedia(app.playback.telemetry.PlaybackTarget(url, null, false, LIVE_SEGMENT_TIMEOUT_MS, if (isVodTarget()) 32 else 0))
        if (pendingStartPositionMs > 0L) engine.seekTo(pendingStartPositionMs)
        engine.playWhenReady = autoPlay
        // A start that is not ready within the gate's time moves to the backup address.
        val seq = ++playSessionSeq
        startupTimeoutJob?.cancel()
        startupTimeoutJob = lifecycleScope.launch { startupTimeoutCoroutine(seq) }
        // A start that stops moving while it buffers moves on too (PlaybackStallWatchdog).
        stallWatchJob?.cancel()
        stallWatchJob = lifecycleScope.launch { PlaybackStallWatchdog.watch(this@PlayerActivity, seq) }
    }

    /**
     * Stores [lastPositionMs], the speed and the resize mode of a movie or episode for the next start,
     * and records it in the play history (position, duration, episode, poster).
     * Unless [force]d, nothing is saved before the player has loaded an item, so a failed start
     * keeps the stored position.
     */
    fun saveVodPlaybackMemory(force: Boolean) {
        val engine = player ?: return
        if (!force && engine.currentMediaItem == null) return
        val (vodId, episodeId) = when (val current = target) {
            is MovieTarget -> current.vodId to -1L
            is EpisodeTarget -> current.vodId to current.episodeId
            else -> return
        }
        savePlaybackMemory(this, vodId, episodeId, lastPositionMs, engine.playbackParameters.speed, binding.playerView1.resizeMode)
        val durationMs = engine.duration.coerceAtLeast(0L)
        VodUtils.recordPlayback(
            this, vodId, vodBaseTitle.ifBlank { intent.getStringExtra("title").orEmpty() },
            if (durationMs > 0L) (lastPositionMs * 100 / durationMs).toInt() else 0, lastPositionMs, durationMs, null,
            currentVodPosterUrl, episodeId, currentVodEpisodeNumber.takeIf { episodeId > 0L && it > 0 }, null,
        )
    }

    /**
     * A movie or episode starts a play session: a new client session id, tracked by
     * [playbackHistoryTracker] and polled once a second until it ends.
     */
    private fun startVodPlaySession(next: PlaybackTarget) {
        val item = when (next) {
            is MovieTarget -> PlaybackItem(ContentType.VOD, next.vodId, null)
            is EpisodeTarget -> PlaybackItem(ContentType.VOD, next.seriesId, next.episodeId)
            else -> null
        }
        clientSessionId = item?.let { UUID.randomUUID().toString() }
        val history = playbackHistoryTracker
        history.currentId = clientSessionId
        history.currentItem = item
        history.currentLimit = null
        history.lastTickMs = 0L
        history.accumulatedMs = 0L
        history.active = false
        if (item != null) startPlaybackHistoryPolling() else stopPlaybackHistoryPolling()
    }

    /** Queues the watch time since the last report and the position of the current play session. */
    fun reportVodProgress(ended: Boolean) {
        val history = playbackHistoryTracker
        if (history.currentId == null) return
        val engine = player ?: return
        if (engine.currentMediaItem == null) return
        history.accumulateElapsed()
        history.currentLimit = (engine.currentPosition / 1000L).toInt()
        if (ended) history.stop() else history.reportUsage(false, true)
    }

    /** The end of a movie or episode: the end is reported; an episode goes on with the next one, a catch-up programme with the next programme. */
    fun onPlaybackEnded() {
        lastPositionMs = player?.currentPosition ?: lastPositionMs
        reportVodProgress(true)
        (target as? CatchupTarget)?.let { ended ->
            catchupEndedAtMs = System.currentTimeMillis()
            val anchor = catchupEndedAtMs
            lifecycleScope.launch { CatchupPlayCoroutine(this@PlayerActivity, ended, null, anchor).invoke() }
            return
        }
        val current = target as? EpisodeTarget ?: return
        if (advancingVodEpisode || playbackStopped) return
        advancingVodEpisode = true
        binding.videoTransitionMask.visibility = View.VISIBLE
        // Dispatched, so the player is not released inside its own listener call.
        lifecycleScope.launch(Dispatchers.Main) { VodEpisodeSwitchCoroutine(this@PlayerActivity, current, false).run() }
    }

    /** Marks [selectedEpisodeId] as the episode playing among the series' [items]. */
    fun updateVodEpisodeEntryUi(items: List<VodEpisode>, selectedEpisodeId: Long) {
        items.firstOrNull { it.id == selectedEpisodeId }?.let { currentVodEpisodeNumber = it.episode }
    }

    fun hideVideoTransitionMask() {
        binding.videoTransitionMask.visibility = View.GONE
    }

    fun hideLoadingOverlay() {
        binding.textView56.text = ""
        binding.frameLayout7.visibility = View.GONE
    }

    /** Shows the bottom bar; unless [keepOpen], it hides itself after a while. */
    @Suppress("UNUSED_PARAMETER")
    fun showVodBottomMenu(focusEpisodes: Boolean, keepOpen: Boolean) {
        binding.textView58.visibility = View.VISIBLE
        binding.linearLayout44.visibility = View.VISIBLE
        if (isVodTarget() && binding.vodEntryRow.childCount == 0) rebuildVodEntryRow()
        if (focusEpisodes && target is EpisodeTarget) binding.vodEntryRow.getChildAt(0)?.performClick()
        startOverlayRefresh()
        playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
        if (keepOpen) return
        // Until the player is ready the menu stays; then it hides after the usual wait.
        if (player?.playbackState == Player.STATE_READY) {
            scheduleVodBottomMenuAutoHide()
        } else {
            pendingVodMenuHideAfterPlayReady = true
            overlayAutoHideHandler.removeCallbacks(vodMenuAutoHide)
            overlayAutoHideHandler.post(vodMenuAutoHide)
        }
    }

    private val vodMenuAutoHide = VodMenuAutoHideRunnable(this)

    fun scheduleVodBottomMenuAutoHide() {
        playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
        playbackHistoryPollHandler.postDelayed(hideVodBottomMenu, VOD_BOTTOM_MENU_HIDE_MS)
    }

    /** Addresses that failed less often come first; equal ones keep their order. */
    fun reorderCandidatesByHealth(list: List<String>): List<String> =
        list.sortedBy { sourceFailures[it] ?: 0 }

    fun applyResolvedEpisodeTitle(episodes: List<*>, title: String?) {
        if (!title.isNullOrBlank()) binding.textP1.text = title
        val current = target as? EpisodeTarget ?: return
        if (episodes.isNotEmpty()) vodEpisodeItemsCache[current.seriesId] = episodes.filterIsInstance<VodEpisode>()
        val episode = episodes.filterIsInstance<VodEpisode>().firstOrNull { it.id == current.episodeId } ?: return
        currentVodEpisodeNumber = episode.episode
        binding.vodSpritePreviewView1.reset(episode.sprite, AppContainer.from(this).boxApi.baseConfigProvider().backendUrl)
        binding.textView58.text = episode.formatTitle(vodBaseTitle.ifBlank { getString(R.string.vod_default_title) })
        if (shouldShowVodBottomMenuOnNextReady) {
            shouldShowVodBottomMenuOnNextReady = false
            showVodBottomMenu(false, false)
        }
    }

    /** Stops trying: shows [message] and leaves the player idle. */
    fun showPlaybackGiveUp(message: String, reason: ResolveFailureKind) {
        Log.w(TAG, "give up target=$target reason=$reason: $message")
        player?.stop()
        playbackGaveUp = true
        binding.textView56.text = message
        binding.textView56.visibility = View.VISIBLE
    }

    /** A network that reaches the internet (validated) counts as recovered. */
    fun isRecoveredInternet(caps: NetworkCapabilities): Boolean =
        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    /** Plays the target that gave up again, from its first address, once the network is back. */
    fun maybeRetryPlaybackAfterNetworkRecovery(reason: String) {
        if (!playbackGaveUp || playbackStopped || isFinishing || isDestroyed) return
        val current = retryTarget ?: return
        Log.i(TAG, "network recovered ($reason): playing $current again")
        playbackGaveUp = false
        resolveAndPlay(current, playbackAddressSources ?: PlaybackAddressSources(null, null))
    }

    private fun onPlaybackError(error: Throwable) {
        val failed = currentPlaybackSource
        if (failed != null) sourceFailures[failed] = (sourceFailures[failed] ?: 0) + 1
        lastErrorCode = (error as? PlaybackException)?.errorCodeName ?: LIVE_SEGMENT_TIMEOUT_CODE
        lastErrorDetail = error.message
        Log.w(TAG, "playback error on $failed: $lastErrorCode")
        if (target is LiveTarget) debugLiveRecoveryHistory?.record("$lastErrorCode: $failed")
        if (playbackStopped) return
        // The next candidate (the backup address) is tried before giving up.
        if (edgeIdx + 1 < candidates.size) {
            edgeIdx++
            retries = 0
            // A movie or episode goes on from where it failed, not from where it was opened.
            if (isVodTarget()) pendingStartPositionMs = player?.currentPosition ?: pendingStartPositionMs
            startPlayback(candidates[edgeIdx])
        } else {
            showPlaybackGiveUp("播放失败: $lastErrorCode", ResolveFailureKind.MEDIA_UNRECOVERABLE)
        }
    }

    // [playback] Bottom menu EPG (C3): the programmes of each channel loaded by EpgRefreshTask.
    @JvmField val bottomMenuProgramsCache: HashMap<Long, List<EpgProgram>> = HashMap()

    /** The channel whose programmes the bottom menu shows: the live channel playing. */
    fun resolveBottomMenuEpgChannelId(): Long = liveChannelId

    // [playback] VOD episodes (C12): the series and episode playing, for VodEpisodeLoader.
    /** (series id, episode id) of the episode playing; null for other targets. */
    fun currentVodEpisodeContext(): Pair<Long, Long>? = (target as? EpisodeTarget)?.let { it.seriesId to it.episodeId }

    // [playback] Live channel details (C3): number, stream type, logo and label of the channel
    // playing, refreshed from the lineup by LiveChannelMetaUpdater when a channel starts.
    @JvmField var currentLiveChannelNo: Int? = null
    @JvmField var currentLiveStreamType: String = "hls"
    @JvmField var currentLiveChannelLogoUrl: String? = null

    fun refreshLiveChannelMeta(channelId: Long) {
        lifecycleScope.launch { LiveChannelMetaUpdater(this@PlayerActivity, channelId)() }
    }


    /** The bottom bar shows the channel's label for a while. */
    fun updateBottomMenuChannelMeta() {
        showVodBottomMenu(false, false)
    }

    // [playback] Live timeshift (C6): LEFT on a live channel that allows timeshift loads its window
    // (TimeshiftWindowJob), then plays from a step behind the live edge (PlaybackResolveCoroutine).
    /** The second a timeshift seek plays from, clamped into the window; null when none is pending. */
    @JvmField var timeshiftPostSeekUiAbsSec: Long? = null
    @JvmField var timeshiftWindowLoading: Boolean = false
    @JvmField var remoteTimeshiftBeginPending: Boolean = false
    /** Run once the window of the live channel is known. */
    @JvmField val timeshiftWindowReadyCallbacks: MutableList<() -> Unit> = ArrayList()

    /** Starts timeshift on the live channel playing: the window first, then the seek behind its edge. */
    fun beginLiveTimeshift() {
        val live = target as? LiveTarget ?: return
        if (remoteTimeshiftBeginPending) return
        remoteTimeshiftBeginPending = true
        timeshiftWindowReadyCallbacks += {
            remoteTimeshiftBeginPending = false
            // A tap plays a step behind the edge at once; a held left drags on until it is let go.
            if (liveChannelId == live.channelId && target is LiveTarget && beginRemoteTimeshiftDragFromLive(true) && !remoteTimeshiftLeftHeld) {
                finishRemoteTimeshiftTimelinePreview()
            }
        }
        if (timeshiftWindowLoading) return
        timeshiftWindowLoading = true
        lifecycleScope.launch { TimeshiftWindowJob(this@PlayerActivity, live.channelId).run() }
    }

    /** The bottom bar shows the timeshift window of the channel (its start and its live edge). */
    fun renderBottomProgramTimeline() {
        val format = java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT)
        binding.textView58.text = getString(R.string.player_timeshift_window,
            format.format(java.util.Date(timeshiftWindowStartSec * 1000L)), format.format(java.util.Date(timeshiftEdgeSec * 1000L)))
        showVodBottomMenu(false, false)
    }


    // --- Timeshift drag (C6): left/right on a timeshift move a preview of the position inside the
    // window; letting go plays there, and reaching the live edge returns to live. ---

    /** Left is held on the remote (a drag goes on until it is let go). */
    @JvmField var remoteTimeshiftLeftHeld: Boolean = false
    /** The second of the window that the drag previews, or -1 when no drag runs. */
    @JvmField var timeshiftDragSec: Long = -1L

    /**
     * Starts the drag preview one step behind the live edge of the window loaded for the live
     * channel ([fromWindowReady]: the window has just been loaded); false without a window.
     */
    fun beginRemoteTimeshiftDragFromLive(fromWindowReady: Boolean): Boolean {
        if (target !is LiveTarget && target !is TimeshiftTarget) return false
        if (timeshiftEdgeSec <= timeshiftWindowStartSec) return false
        timeshiftDragSec = (timeshiftEdgeSec - LIVE_TIMESHIFT_STEP_SEC).coerceAtLeast(timeshiftWindowStartSec)
        renderTimeshiftDragPreview()
        return true
    }

    /** Moves the drag preview by [deltaSec], inside the window. */
    fun moveTimeshiftDrag(deltaSec: Long) {
        if (timeshiftDragSec < 0) {
            // A drag from the timeshift that plays starts at its position.
            timeshiftDragSec = timeshiftWindowStartSec + (player?.currentPosition ?: 0L) / 1000L
        }
        timeshiftDragSec = (timeshiftDragSec + deltaSec).coerceIn(timeshiftWindowStartSec, timeshiftEdgeSec)
        renderTimeshiftDragPreview()
    }

    private fun renderTimeshiftDragPreview() {
        binding.textView58.text = getString(R.string.player_timeshift_back, formatClock((timeshiftEdgeSec - timeshiftDragSec) * 1000L))
        showVodBottomMenu(false, true)
    }

    /** Ends the drag: the timeshift plays from the second it reached; at the live edge the channel plays live again. */
    fun finishRemoteTimeshiftTimelinePreview() {
        val at = timeshiftDragSec
        timeshiftDragSec = -1L
        val current = target ?: return
        if (at < 0) return
        scheduleVodBottomMenuAutoHide()
        if (at >= timeshiftEdgeSec && timeshiftLiveAvailable) {
            playTarget(LiveTarget(liveChannelId), binding.textP1.text.toString())
            return
        }
        lifecycleScope.launch { PlaybackResolveCoroutine(true, this@PlayerActivity, liveChannelId, current, at).invokeSuspend() }
    }

    // -----------------------------------------------------------------------------------------
    // The overlays, menus and dialogs of the player, as the first commit's listeners, runnables
    // and lambdas (app/playback/*Listener, *Task, *Runnable) use them: the channel overlay
    // (categories, channel list, programme preview), the live and VOD bottom menus, the loading
    // overlay, the VOD seek (held keys and typed time) and the exit confirmation.
    // -----------------------------------------------------------------------------------------

    /** Posts of the overlays: auto-hide, the channel hold repeat and the refresh ticks. */
    @JvmField val overlayAutoHideHandler = Handler(Looper.getMainLooper())
    /** Posts of the loading overlay's speed readout ([LoadingSpeedPoller]). */
    @JvmField val loadingSpeedHandler = Handler(Looper.getMainLooper())
    /** The channel overlay is open: moving through the channels previews their programmes. */
    @JvmField var previewMode: Boolean = false
    /** Row of the channel list that has the focus (moved by up/down). */
    @JvmField var channelListPosition: Int = 0
    /** The key held in the channel list (up 19 / down 20, else 0) and the steps it repeated. */
    @JvmField var channelHoldKeyCode: Int = 0
    @JvmField var channelHoldRepeatCount: Int = 0
    private val channelHoldRepeater = ChannelHoldRepeater(this)
    @JvmField var previewDayRowFocusBlockRunnable: Runnable? = null
    /** The channel whose programmes the overlay previews, its programmes and the day chip chosen. */
    @JvmField var previewChannelId: Long = -1L
    @JvmField var previewPrograms: List<EpgProgram> = emptyList()
    @JvmField var previewDayOffset: Int = 0
    lateinit var channelEpgAdapter: PreviewProgramAdapter
    /** Programmes of the playing channel, shown in the live bottom menu. */
    @JvmField var bottomMenuPrograms: List<EpgProgram> = emptyList()
    private var bottomMenuSpeedText: String = ""
    /** The monitors of the top right corner (live settings): network speed and clock. */
    @JvmField var networkMonitorEnabled: Boolean = false
    @JvmField var timeMonitorEnabled: Boolean = false
    @JvmField var pendingVodMenuHideAfterPlayReady: Boolean = false
    @JvmField var exitConfirmDialog: AlertDialog? = null
    @JvmField var vodTimeSeekDialog: AlertDialog? = null
    /** VOD seek by a held left/right: its direction (-1, 0, 1), the position reached and the frames it ran. */
    @JvmField var vodSeekDirection: Int = 0
    @JvmField var vodSeekTargetMs: Long = -1L
    @JvmField var vodSeekSteps: Int = 0
    private val overlayRefreshTask = OverlayRefreshTask(this)
    private val loadingSpeedPoller = LoadingSpeedPoller(this)
    private val overlayAutoHide = PlayerActionRunnable2(this, 28)
    private var lastRxBytes = -1L
    private var lastRxAtMs = 0L
    private var activeSurfaceGesture: PlayerTouchListener? = null

    /** Adapters and the first commit's listeners of the overlays. */
    private fun setupOverlays() {
        // The screen's own overlays take the remote's keys; the player view's controller stays off.
        binding.playerView1.useController = false
        channelEpgAdapter = PreviewProgramAdapter { program -> EpgItemClickHandler(this, previewChannelId).invoke(program) }
        binding.recyclerView1.layoutManager = LinearLayoutManager(this)
        binding.recyclerView1.adapter = channelEpgAdapter
        binding.linearLayout5.setOnKeyListener(PlayerKeyListener(this, 0))
        binding.linearLayout1.setOnKeyListener(PlayerKeyListener(this, 1))
        binding.channelFocusRecyclerView1.setOnKeyListener(PlayerKeyListener(this, 2))
        binding.linearLayout44.setOnKeyListener(PlayerKeyListener(this, 3))
        binding.channelFocusRecyclerView1.onFocusChangeListener = PlayerFocusListener2(this, 1)
        binding.linearLayout5.onFocusChangeListener = PlayerFocusListener2(this, 2)
        binding.playerView1.setOnTouchListener(PlayerTouchListener2(this, 0))
        binding.textView58.setOnTouchListener { _, event -> onBottomTimelineTouch(event) }
        binding.channelFocusRecyclerView1.setOnTouchListener(PlayerTouchListener2(this, 1))
        binding.linearLayout3.setOnTouchListener(PlayerTouchListener2(this, 2))
        binding.linearLayout8.setOnTouchListener(PlayerTouchListener2(this, 3))
        binding.textVodTime.isFocusable = true
        binding.itvLiveSettingsButton.setOnClickListener(PlayerClickListener(this, 9))
        binding.textView56.setOnClickListener(PlayerClickListener2(this, 21))
        binding.textVodTime.setOnClickListener { showVodTimeSeekDialog() }
        binding.channelListPanel.post(LayoutRunnable(this, binding.channelListPanel, 0))
        binding.textSystemNotice.post(SystemNoticeRunnable(this))
        statusDefaultTextColor = binding.textView56.currentTextColor
        statusDefaultTextSizePx = binding.textView56.textSize
        binding.textView56.addTextChangedListener(PlayerTextWatcher(this, 0))
        binding.inlinePasswordInput.addTextChangedListener(PlayerTextWatcher(this, 1))
    }

    /** Keys of the overlays, before the screen's own: the channel list's hold, the VOD seek and the exit. */
    private fun handlePlayerKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val vertical = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        val horizontal = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        if (vertical && isChannelListNavigationContext()) {
            // The first press steps once; the repeater takes over while the key stays down.
            if (event.repeatCount == 0) beginChannelHold(keyCode)
            return true
        }
        if (horizontal && (timeshiftDragSec >= 0 || target is TimeshiftTarget) && !isChannelOverlayShown()) {
            remoteTimeshiftLeftHeld = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            moveTimeshiftDrag(if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -TIMESHIFT_DRAG_STEP_SEC else TIMESHIFT_DRAG_STEP_SEC)
            return true
        }
        if (horizontal && isVodTarget() && !isChannelOverlayShown()) {
            if (event.repeatCount == 0) beginVodSeekPreview(if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -1 else 1)
            return true
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && isVodTarget() &&
            binding.linearLayout44.visibility != View.VISIBLE
        ) {
            showVodBottomMenu(false, false)
            binding.textVodTime.requestFocus()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !isChannelOverlayShown()) {
            if (binding.linearLayout1.visibility == View.VISIBLE || binding.itvLiveSettingsPanel.visibility == View.VISIBLE) {
                binding.linearLayout1.visibility = View.GONE
                binding.itvLiveSettingsPanel.visibility = View.GONE
                return true
            }
            if (AppSettings.isExitConfirm(this)) {
                showExitPlayerConfirm()
                return true
            }
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (channelHoldKeyCode != 0 && keyCode == channelHoldKeyCode) {
            stopChannelHoldNavigation()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) remoteTimeshiftLeftHeld = false
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && timeshiftDragSec >= 0) {
            finishRemoteTimeshiftTimelinePreview()
            return true
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && vodSeekDirection != 0) {
            runVodSeekCommit(this)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    fun isVodTarget(): Boolean = target is MovieTarget || target is EpisodeTarget

    fun isChannelOverlayShown(): Boolean = binding.linearLayout5.visibility == View.VISIBLE

    /** Up/down in the channel list, unless the focus is in the categories or the programme preview. */
    fun isChannelListNavigationContext(): Boolean =
        isChannelOverlayShown() && !isFocusInside(binding.linearLayout8) && !isFocusInside(binding.linearLayout3)

    /** The focused view is [container] or lies inside it. */
    fun isFocusInside(container: View): Boolean {
        var view: View? = currentFocus ?: return false
        while (view != null) {
            if (view === container) return true
            view = view.parent as? View
        }
        return false
    }

    /** Steps once and starts the repeat of a held up/down ([ChannelHoldRepeater]). */
    fun beginChannelHold(keyCode: Int) {
        stopChannelHoldNavigation()
        handleChannelListVerticalNav(keyCode)
        channelHoldKeyCode = keyCode
        overlayAutoHideHandler.postDelayed(channelHoldRepeater, CHANNEL_HOLD_DELAY_MS)
    }

    fun stopChannelHoldNavigation() {
        overlayAutoHideHandler.removeCallbacks(channelHoldRepeater)
        channelHoldKeyCode = 0
        channelHoldRepeatCount = 0
    }

    /** Moves the channel list's focus one row up or down (round at the ends) and previews that channel. */
    fun handleChannelListVerticalNav(keyCode: Int): Boolean {
        val count = channelAdapter.items.size
        if (count == 0) return false
        val step = if (keyCode == KeyEvent.KEYCODE_DPAD_UP) -1 else 1
        channelListPosition = Math.floorMod(channelListPosition + step, count)
        requestChannelRowFocusWithRetry2(this, channelListPosition, CHANNEL_FOCUS_RETRIES)
        previewChannelAt(channelListPosition)
        restartOverlayAutoHide()
        return true
    }

    fun showChannelOverlay() {
        binding.linearLayout5.visibility = View.VISIBLE
        binding.linearLayout8.visibility = View.VISIBLE
        binding.linearLayout1.visibility = View.GONE
        previewMode = true
        rebuildCategoryColumn()
        FocusChannelTask(false, this, 0).invoke()
        restartOverlayAutoHide()
        startOverlayRefresh()
    }

    fun hideChannelOverlay() {
        stopChannelHoldNavigation()
        hideInlineCategoryPassword()
        binding.linearLayout5.visibility = View.GONE
        previewMode = false
        overlayAutoHideHandler.removeCallbacks(overlayAutoHide)
        previewDayRowFocusBlockRunnable?.let { overlayAutoHideHandler.removeCallbacks(it) }
        previewDayRowFocusBlockRunnable = null
    }

    /** Focuses the row of the channel that plays and previews it. */
    fun focusCurrentlyPlayingChannel() {
        channelListPosition = channelAdapter.items.indexOfFirst { it.id == liveChannelId }.coerceAtLeast(0)
        requestChannelRowFocusWithRetry2(this, channelListPosition, CHANNEL_FOCUS_RETRIES)
        previewChannelAt(channelListPosition)
    }

    fun rebuildChannelChips() = rebuildCategoryColumn() // LineupLoadTask's name for it
    /** The category column: all, favourites and the lineup's categories; a click filters the list. */
    fun rebuildCategoryColumn() {
        val column = binding.linearLayout3
        val hadFocus = column.hasFocus()
        column.removeAllViews()
        @Suppress("UNCHECKED_CAST")
        val categories = categoryOptions as List<Any?>
        val entries = listOf<Pair<String?, String>>(null to getString(R.string.player_category_all), FAVORITES_FILTER to getString(R.string.player_category_favorites)) +
            categories.filterIsInstance<LiveCategoryOption>().filter { it.key !in hiddenCategoryKeys }.map { it.key to (it.label ?: it.key) }
        for ((key, label) in entries) {
            val chip = TextView(this)
            chip.text = label
            chip.tag = key
            chip.textSize = 16f
            chip.setPadding(24, 12, 24, 12)
            chip.setTextColor(Color.WHITE)
            chip.isFocusable = true
            chip.isClickable = true
            chip.isSelected = key == channelFilter
            chip.setOnClickListener { UpdateCategorySelectionAction(this, column, chip, label, 0).invoke() }
            column.addView(chip)
        }
        // A rebuild under the focus (a lineup refresh) gives it back to the chosen category's chip.
        if (hadFocus) column.post(app.playback.PlayerActionRunnable(this, column.getChildAt(0) as TextView, channelFilter, column))
        binding.channelListPanel.post(LayoutRunnable(this, binding.channelListPanel, 1))
    }

    /** Selects the category chip [view] of [layout] (named [categoryName]) and shows its channels. */
    fun updateCategorySelection(layout: LinearLayout, view: TextView, categoryName: String) {
        if (askInlineCategoryPassword(view)) return
        for (i in 0 until layout.childCount) layout.getChildAt(i).isSelected = layout.getChildAt(i) === view
        channelFilter = view.tag as String?
        Log.d(TAG, "category $categoryName")
        applyChannelFilter()
        channelListPosition = 0
        previewChannelAt(0)
        restartOverlayAutoHide()
    }

    /** Shows the programmes of the channel at [position] in the overlay's preview. */
    fun previewChannelAt(position: Int) {
        val channel = channelAdapter.items.getOrNull(position) ?: return
        if (channel.id == previewChannelId && previewPrograms.isNotEmpty()) return
        previewChannelEpg(channel)
    }

    /** One chip per day of the preview's programmes; today's is chosen. */
    fun renderPreviewDays() {
        val row = binding.previewDayRow
        row.removeAllViews()
        val days = previewPrograms.map { dayKeyInBeijing(it.start) }.distinct().sorted()
        days.forEachIndexed { index, day ->
            val chip = TextView(this)
            chip.text = day.substring(5)
            chip.tag = day
            chip.setPadding(16, 8, 16, 8)
            chip.setTextColor(Color.WHITE)
            chip.isFocusable = true
            chip.setOnKeyListener(TileKeyListener(this, index))
            chip.setOnClickListener { selectPreviewDay(index) }
            row.addView(chip)
        }
        val today = days.indexOf(dayKeyInBeijing(System.currentTimeMillis() / 1000L))
        selectPreviewDay(if (today >= 0) today else days.size - 1)
    }

    /** Shows the programmes of the day chip at [index] and scrolls to the one that plays. */
    fun selectPreviewDay(index: Int) {
        val row = binding.previewDayRow
        if (index !in 0 until row.childCount) {
            channelEpgAdapter.submit(emptyList())
            return
        }
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = i == index
        previewDayOffset = index
        val day = row.getChildAt(index).tag as String
        channelEpgAdapter.submit(previewPrograms.filter { dayKeyInBeijing(it.start) == day })
        PlayerActionTask(this, index, 4).run()
    }

    /** The programme of the previewed channel that plays now. */
    fun resolvePreviewHeaderProgram(): EpgProgram? {
        val now = System.currentTimeMillis() / 1000L
        return previewPrograms.firstOrNull { now >= it.start && now < it.end }
    }

    fun updatePreviewChannelTitle(program: EpgProgram?) {
        val name = channelAdapter.items.firstOrNull { it.id == previewChannelId }?.name.orEmpty()
        binding.textPreviewTitle.text = if (program == null) name else "$name · ${program.title}"
    }

    /** "yyyy-MM-dd" of [epochSec] in the guide's time zone. */
    fun dayKeyInBeijing(epochSec: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone(EPG_TIME_ZONE) }.format(Date(epochSec * 1000L))

    /** A programme picked in the preview: an ended one plays as catch-up, the running one live. */
    fun playFromEpg(channelId: Long, program: EpgProgram) {
        val now = System.currentTimeMillis() / 1000L
        val channel = channelAdapter.items.firstOrNull { it.id == channelId } ?: allChannels.firstOrNull { it.id == channelId }
        when {
            program.end <= now && program.catchupable -> {
                hideChannelOverlay()
                playTarget(CatchupTarget(channelId, program.id), program.title)
            }
            program.start <= now && now < program.end && channel != null -> switchChannel(channel)
            else -> showToast(R.string.player_programme_unavailable)
        }
    }

    /** Plays [next] in place of the current target, from the backend's addresses. */
    fun playTarget(next: PlaybackTarget, title: String) {
        binding.textP1.text = title
        target = next
        retryTarget = next
        edgeIdx = 0
        startVodPlaySession(next)
        resolveAndPlay(next, PlaybackAddressSources(null, null))
    }

    /** The live settings entry of the bottom menu shows for live channels only. */
    fun updateItvLiveSettingsButtonVisibility() {
        binding.itvLiveSettingsButton.visibility = if (target is LiveTarget) View.VISIBLE else View.GONE
    }

    /** The live bottom menu: the playing channel's programme now and next (EpgRefreshTask), and the network speed. */
    fun showLiveBottomMenu() {
        binding.linearLayout1.visibility = View.VISIBLE
        updateItvLiveSettingsButtonVisibility()
        refreshBottomMenuPrograms()
        startOverlayRefresh()
        restartOverlayAutoHide()
    }

    fun updateBottomMenuProgramTexts(programs: List<EpgProgram>) {
        val now = System.currentTimeMillis() / 1000L
        val index = programs.indexOfFirst { now >= it.start && now < it.end }
        val current = programs.getOrNull(index)?.title.orEmpty()
        val next = if (index >= 0) programs.getOrNull(index + 1)?.title.orEmpty() else ""
        binding.textBottomPrograms.text = getString(R.string.player_now_next, current, next) + "  " + bottomMenuSpeedText
    }

    fun updateBottomMenuSpeed() {
        bottomMenuSpeedText = sampleNetworkSpeedText()
        if (bottomMenuPrograms.isEmpty()) binding.textBottomPrograms.text = bottomMenuSpeedText
    }

    /** Bytes received per second since the last sample, as "N KB/s" or "N.N MB/s". */
    fun sampleNetworkSpeedText(): String {
        val rx = TrafficStats.getTotalRxBytes()
        val now = SystemClock.elapsedRealtime()
        val perSecond = if (rx < 0 || lastRxBytes < 0 || now <= lastRxAtMs) 0L else (rx - lastRxBytes) * 1000L / (now - lastRxAtMs)
        lastRxBytes = rx
        lastRxAtMs = now
        return if (perSecond >= 1024L * 1024L) String.format(Locale.ROOT, "%.1f MB/s", perSecond / 1048576.0) else "${perSecond / 1024L} KB/s"
    }

    /** Position / duration of the movie (or the position a held seek reached). */
    fun renderVodBottomTimeline() {
        val engine = player ?: return
        val position = if (vodSeekDirection != 0 && vodSeekTargetMs >= 0) vodSeekTargetMs else engine.currentPosition
        val duration = engine.duration
        binding.textVodTime.text = formatClock(position) + if (duration > 0) " / " + formatClock(duration) else ""
    }

    fun refreshVodPlaybackButtons() {
        binding.linearLayout44.isActivated = player?.isPlaying == true
    }

    fun updateTopRightMonitors() {
        val parts = ArrayList<String>()
        if (networkMonitorEnabled) parts += sampleNetworkSpeedText()
        if (timeMonitorEnabled) parts += SimpleDateFormat("HH:mm", Locale.ROOT).format(Date())
        binding.textTopRightMonitor.text = parts.joinToString("  ")
        binding.textTopRightMonitor.visibility = if (parts.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Starts (again) the refresh of the visible overlays every 2 s ([OverlayRefreshTask]). */
    fun startOverlayRefresh() {
        overlayAutoHideHandler.removeCallbacks(overlayRefreshTask)
        overlayAutoHideHandler.post(overlayRefreshTask)
    }

    fun restartOverlayAutoHide() {
        overlayAutoHideHandler.removeCallbacks(overlayAutoHide)
        overlayAutoHideHandler.postDelayed(overlayAutoHide, OVERLAY_HIDE_MS)
    }

    /** Nothing was pressed for a while: the channel overlay and the live bottom menu close. */
    fun onOverlayIdle() {
        hideChannelOverlay()
        binding.linearLayout1.visibility = View.GONE
    }

    /** The loading overlay shows the download speed while the player buffers. */
    fun showLoadingOverlay() {
        binding.frameLayout7.visibility = View.VISIBLE
        loadingSpeedHandler.removeCallbacks(loadingSpeedPoller)
        loadingSpeedHandler.post(loadingSpeedPoller)
    }

    fun updateLoadingSpeed() {
        binding.textLoadingSpeed.text = sampleNetworkSpeedText()
    }

    /** The notices of the backend run as a marquee at the top. */
    fun refreshSystemNoticeMarquee() {
        // The fetch, with its backoff, schedules the next refresh itself (noticeTicker).
        lifecycleScope.launch { systemNoticeRefreshTask(this@PlayerActivity) }
    }

    /** Left/right held on a movie: the position runs on each frame ([VodSeekPreviewRunner]) until the key is let go. */
    fun beginVodSeekPreview(direction: Int) {
        val engine = player ?: return
        if (vodSeekDirection == 0) vodSeekTargetMs = engine.currentPosition
        vodSeekDirection = direction
        vodSeekSteps = 0
        showVodBottomMenu(false, true)
        binding.playerView1.postOnAnimation(VodSeekPreviewRunner(this))
    }

    /** One frame of a held seek: one second, a second more every 60 frames; false once the key is let go. */
    fun advanceVodSeekPreviewFrame(): Boolean {
        if (vodSeekDirection == 0 || isFinishing) return false
        val duration = player?.duration?.takeIf { it > 0 } ?: Long.MAX_VALUE
        vodSeekSteps++
        val stepMs = 1000L * (1 + vodSeekSteps / 60)
        vodSeekTargetMs = (vodSeekTargetMs + vodSeekDirection * stepMs).coerceIn(0L, duration)
        renderVodBottomTimeline()
        binding.vodSpritePreviewView1.showFrame(vodSeekTargetMs)
        return true
    }

    /** The dialog of a typed seek time (h:m:s, m:s or minutes). */
    fun showVodTimeSeekDialog() {
        val engine = player ?: return
        val field = LinearLayout(this)
        field.orientation = LinearLayout.VERTICAL
        field.setPadding(32, 24, 32, 8)
        val label = TextView(this)
        label.id = R.id.vod_time_seek_label
        label.text = getString(R.string.player_time_seek_total, if (engine.duration > 0) formatClock(engine.duration) else "--:--")
        val input = EditText(this)
        input.id = R.id.vod_time_seek_input
        input.hint = getString(R.string.player_time_seek_hint)
        input.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        input.setSingleLine()
        val buttons = LinearLayout(this)
        val ok = Button(this)
        ok.id = R.id.vod_time_seek_ok
        ok.setText(R.string.player_time_seek_ok)
        val cancel = Button(this)
        cancel.id = R.id.vod_time_seek_cancel
        cancel.setText(R.string.player_time_seek_cancel)
        buttons.addView(ok)
        buttons.addView(cancel)
        field.addView(label)
        field.addView(input)
        field.addView(buttons)
        val dialog = AlertDialog.Builder(this).setView(field).create()
        dialog.setOwnerActivity(this)
        input.setOnEditorActionListener(EditorActionListener(this, field, label, 0))
        input.setOnKeyListener(app.playback.KeyActionListener(input, this, field, label, 0))
        ok.setOnClickListener(ClickListener(dialog, 0))
        cancel.setOnClickListener(DialogButtonClickListener(dialog, 0))
        vodTimeSeekDialog = dialog
        dialog.show()
    }

    /** Seeks to the typed time; a time that can't be read or lies past the end is refused on [label]. */
    fun applyVodTimeSeek(text: CharSequence, label: TextView): Boolean {
        val engine = player ?: return false
        val ms = parseSeekTimeMs(text.toString())
        if (ms == null || (engine.duration > 0 && ms > engine.duration)) {
            label.setText(R.string.player_time_seek_invalid)
            return false
        }
        engine.seekTo(ms)
        lastPositionMs = ms
        renderVodBottomTimeline()
        return true
    }

    /** The exit confirmation of BACK (when the app setting asks for it). */
    fun showExitPlayerConfirm() {
        if (exitConfirmDialog?.isShowing == true) return
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.player_exit_confirm)
            .setPositiveButton(R.string.player_exit_yes, PlayerDialogClickListener(this, 0))
            .setNegativeButton(R.string.player_exit_no, null)
            .create()
        dialog.setOnShowListener(DialogShowListener(0, this))
        dialog.setOnDismissListener(PlayerDismissListener(this, 0))
        exitConfirmDialog = dialog
        dialog.show()
    }

    /** Makes [button] focusable with the exit dialog's focus background; returns its refresh. */
    fun applyExitConfirmButtonFocusStyle(button: Button): Function0<Unit> {
        button.isAllCaps = false
        button.isFocusable = true
        button.isFocusableInTouchMode = true
        button.setBackgroundResource(android.R.color.transparent)
        val refresh = ButtonStyleRefresher(button, 0)
        button.onFocusChangeListener = ButtonFocusListener(button, 0)
        @Suppress("UNCHECKED_CAST")
        return refresh as Function0<Unit>
    }

    /** Categories taken out of the overlay's category column ([runSetItvCategoryHidden]). */
    @JvmField val hiddenCategoryKeys: MutableSet<String> = HashSet()
    @JvmField var previewFocusRetries: Int = 0

    private fun menuChip(text: String, tag: Any? = null): TextView {
        val chip = TextView(this)
        chip.text = text
        chip.tag = tag
        chip.textSize = 16f
        chip.setPadding(24, 8, 24, 8)
        chip.setTextColor(Color.WHITE)
        chip.isFocusable = true
        chip.isClickable = true
        return chip
    }

    /** The VOD menu's entries: episodes (of a series), speed, picture ratio, audio and subtitles. */
    fun rebuildVodEntryRow() {
        val row = binding.vodEntryRow
        row.removeAllViews()
        fun entry(labelRes: Int, open: (TextView) -> Unit) {
            val chip = menuChip(getString(labelRes))
            chip.setOnClickListener { open(chip) }
            chip.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) chip.post(TextViewActionTask(chip, 1)) else chip.isSelected = false }
            row.addView(chip)
        }
        if (target is EpisodeTarget) entry(R.string.player_episode_label) { showVodEpisodeOptions(it) }
        entry(R.string.player_speed_label) { showVodSpeedOptions() }
        entry(R.string.player_settings_ratio) { showVodRatioOptions() }
        entry(R.string.player_audio_label) { showVodTrackOptions(C.TRACK_TYPE_AUDIO) }
        entry(R.string.player_subtitle_label) { showVodTrackOptions(C.TRACK_TYPE_TEXT) }
        (target as? EpisodeTarget)?.let { t -> entry(R.string.vod_download) { lifecycleScope.launch { app.playback.vodDownloadCoroutine(this@PlayerActivity, t) } } }
        binding.vodEntryScroll.post(ScrollResetTask(binding.vodEntryScroll, 0))
    }

    /** Fills the options row and focuses the selected option ([PlayerViewTask]). */
    private fun showVodOptions(chips: List<TextView>) {
        val row = binding.vodOptionRow
        row.removeAllViews()
        chips.forEach(row::addView)
        binding.vodOptionScroll.visibility = if (chips.isEmpty()) View.GONE else View.VISIBLE
        chips.firstOrNull()?.let { row.post(PlayerViewTask(this, it, 1)) }
        scheduleVodBottomMenuAutoHide()
    }

    fun showVodSpeedOptions() {
        val current = player?.playbackParameters?.speed ?: 1f
        showVodOptions(VOD_SPEEDS.map { speed ->
            menuChip("${speed}x").apply {
                isSelected = speed == current
                setOnClickListener(MultiActionClickListener(this@PlayerActivity, speed, binding.vodOptionRow, binding.vodEntryRow, 0))
            }
        })
    }

    fun showVodRatioOptions() {
        val modes = listOf(
            R.string.player_ratio_fit to AspectRatioFrameLayout.RESIZE_MODE_FIT,
            R.string.player_ratio_fill to AspectRatioFrameLayout.RESIZE_MODE_FILL,
            R.string.player_ratio_zoom to AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        )
        showVodOptions(modes.map { (label, mode) ->
            menuChip(getString(label)).apply {
                isSelected = binding.playerView1.resizeMode == mode
                setOnClickListener { view ->
                    binding.playerView1.resizeMode = mode
                    markSelected(binding.vodOptionRow, view)
                }
            }
        })
    }

    /** The audio or subtitle tracks of the movie; subtitles can also be switched off. */
    fun showVodTrackOptions(type: Int) {
        val engine = player ?: return
        val options = ArrayList<VodTrackOption>()
        if (type == C.TRACK_TYPE_TEXT) options += VodTrackOption(null, -1, getString(R.string.player_subtitle_off), engine.trackSelectionParameters.disabledTrackTypes.contains(type))
        for (group in engine.currentTracks.groups) {
            if (group.type != type) continue
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                options += VodTrackOption(group, i, format.label ?: format.language ?: "${i + 1}", group.isTrackSelected(i))
            }
        }
        showVodOptions(options.map { option ->
            menuChip(option.label).apply {
                isSelected = option.selected
                setOnClickListener(PlayerLayoutClickListener(this@PlayerActivity, option, binding.vodOptionRow, binding.vodEntryRow, if (type == C.TRACK_TYPE_TEXT) 0 else 1))
            }
        })
    }

    /** Plays [option] of the audio or text tracks (a null group switches the type off). */
    fun selectVodTrack(type: Int, option: VodTrackOption, options: LinearLayout, view: View) {
        val engine = player ?: return
        val builder = engine.trackSelectionParameters.buildUpon()
        val group = option.group
        if (group == null) {
            builder.setTrackTypeDisabled(type, true)
        } else {
            builder.setTrackTypeDisabled(type, false).setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, option.trackIndex))
        }
        engine.trackSelectionParameters = builder.build()
        markSelected(options, view)
    }

    private fun markSelected(row: LinearLayout, view: View) {
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = row.getChildAt(i) === view
        scheduleVodBottomMenuAutoHide()
    }

    /**
     * The episodes of the series: up to [EPISODE_GROUP_SIZE] as chips, more in groups ("1-20" …)
     * whose click shows that group's chips ([PlayerOptionClickListener], [PlayerFocusListener]).
     */
    fun showVodEpisodeOptions(entry: TextView) {
        val current = target as? EpisodeTarget ?: return
        val episodes = ArrayList(vodEpisodeItemsCache[current.seriesId].orEmpty())
        val groups = episodes.chunked(EPISODE_GROUP_SIZE)
        if (groups.size <= 1) {
            showVodEpisodeChips(entry, episodes, episodes)
            return
        }
        val selected = (episodes.indexOfFirst { it.id == current.episodeId } / EPISODE_GROUP_SIZE).coerceAtLeast(0)
        val position = intArrayOf(selected)
        val chips = ArrayList<TextView>()
        for ((index, group) in groups.withIndex()) chips += menuChip("${group.first().episode}-${group.last().episode}").apply { isSelected = index == selected }
        chips.forEachIndexed { index, chip ->
            chip.setOnClickListener(PlayerOptionClickListener(episodes, position, groups, chips, entry, this, index, selected))
            chip.onFocusChangeListener = PlayerFocusListener(this, binding.vodOptionRow, binding.vodEntryRow, index, episodes, position, groups, chips, entry, index)
        }
        showVodOptions(chips)
    }

    /** The chips of the episodes of [group]: a click plays one ([ChannelClickListener]); the focused one is lit ([FocusRowListener]). */
    fun showVodEpisodeChips(entry: TextView, episodes: ArrayList<VodEpisode>, group: List<VodEpisode>) {
        val current = target as? EpisodeTarget
        val chips = ArrayList<TextView>()
        val chipsById = HashMap<Long, TextView>()
        val selected = ArrayList<View>()
        for (episode in group) {
            val chip = menuChip(episode.episode.toString(), episode.episode)
            chip.isSelected = episode.id == current?.episodeId
            if (chip.isSelected) selected += chip
            chipsById[episode.id] = chip
            chips += chip
        }
        val widthsSp = IntArray(chips.size) { 16 }
        group.forEachIndexed { index, episode ->
            chips[index].setOnClickListener(ChannelClickListener(chips, chipsById, episode, episodes, this, selected, entry))
            chips[index].onFocusChangeListener = FocusRowListener(this, binding.vodOptionRow, binding.vodEntryRow, 8, chips, widthsSp, group, selected, entry, R.color.player_option_focus)
        }
        showVodOptions(chips)
    }

    /** Plays [episode] of the series that plays, from its start. */
    fun playVodEpisode(episode: VodEpisode) {
        val current = target as? EpisodeTarget ?: return
        if (episode.id == current.episodeId) return
        lastPositionMs = player?.currentPosition ?: lastPositionMs
        saveVodPlaybackMemory(false)
        reportVodProgress(true)
        target = EpisodeTarget(current.seriesId, episode.id)
        currentVodEpisodeNumber = episode.episode
        pendingStartPositionMs = 0L
        edgeIdx = 0
        binding.textView58.text = episode.formatTitle(vodBaseTitle.ifBlank { getString(R.string.vod_default_title) })
        reResolveAndPlay()
    }

    // --- Catch-up goes on with the next programme (C5, [CatchupPlayCoroutine]) ---

    /** When the catch-up that plays ended (ms), else 0. */
    @JvmField var catchupEndedAtMs: Long = 0L
    /** The catch-up the overlay's preview returns to (channel, programme, day). */
    @JvmField var catchupOverlayRestoreState: CatchupRestoreState? = null
    /** The loading notices show as a status line only (no toast). */
    @JvmField var vodHideLoadingOverlayEnabled: Boolean = false

    /** Plays the catch-up of [program] on [channelId]. */
    fun playCatchup(channelId: Long, program: NextCatchupProgram) {
        binding.catchupStatusText.text = ""
        playTarget(CatchupTarget(channelId, program.id), program.title)
    }

    // --- The live settings panel, the line (source) choice and the posted runnables of the screen ---

    /** The runnables that the screen posts, as the first commit's merged PlayerActionRunnable2 runs them. */
    private val hideStatusNotice = PlayerActionRunnable2(this, 13)
    private val topRightMonitorTick = PlayerActionRunnable2(this, 9)
    private val delayedBufferingOverlay = PlayerActionRunnable2(this, 23)
    @JvmField var sourceSelectDialog: AlertDialog? = null
    @JvmField var menuStyleDialog: AlertDialog? = null
    @JvmField var ratioDialog: AlertDialog? = null

    /** The live settings panel: monitors, picture ratio, line and menu style; each row has the first commit's click listener. */
    fun openItvLiveSettingsPanel() {
        val panel = binding.itvLiveSettingsPanel
        panel.removeAllViews()
        fun row(text: String, listener: View.OnClickListener): TextView = menuChip(text).also {
            it.setOnClickListener(listener)
            it.onFocusChangeListener = PlayerFocusListener2(this, 0)
            panel.addView(it)
        }
        row(getString(R.string.player_monitor_network) + if (networkMonitorEnabled) " ✓" else "", PlayerClickListener2(this, 1))
        row(getString(R.string.player_monitor_time) + if (timeMonitorEnabled) " ✓" else "", PlayerClickListener2(this, 7))
        row(getString(R.string.player_settings_ratio), PlayerClickListener(this, 2))
        row(getString(R.string.player_source_label), PlayerClickListener(this, 8))
        row(getString(R.string.player_menu_style), PlayerClickListener(this, 4))
        row(getString(R.string.player_settings_close), PlayerClickListener2(this, 27))
        panel.addView(binding.textView33)
        panel.addView(binding.textView34)
        lifecycleScope.launch { ItvDaysUpdater(this@PlayerActivity).run() }
        panel.visibility = View.VISIBLE
        hideChannelOverlay()
        binding.linearLayout1.visibility = View.GONE
        panel.post(BlockRunnable({ panel.getChildAt(0)?.requestFocus() }, 0))
    }

    fun closeItvLiveSettingsPanel() {
        binding.itvLiveSettingsPanel.visibility = View.GONE
    }

    fun toggleItvLiveSettingsPanel() {
        if (binding.itvLiveSettingsPanel.visibility == View.VISIBLE) closeItvLiveSettingsPanel() else openItvLiveSettingsPanel()
    }

    /** Sets the monitors of the top right corner and keeps them ticking while one is on. */
    fun setMonitors(network: Boolean, time: Boolean) {
        networkMonitorEnabled = network
        timeMonitorEnabled = time
        getSharedPreferences(PLAYER_SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("network_monitor", network).putBoolean("time_monitor", time).apply()
        updateTopRightMonitors()
        applyDebugBufferOverlay(network)
        overlayAutoHideHandler.removeCallbacks(topRightMonitorTick)
        if (network || time) overlayAutoHideHandler.postDelayed(topRightMonitorTick, MONITOR_TICK_MS)
        if (binding.itvLiveSettingsPanel.visibility == View.VISIBLE) openItvLiveSettingsPanel()
    }

    /** The ratio dialog: one row per picture ratio ([ActivityClickListener]). */
    fun showLiveRatioDialog() {
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val dialog = AlertDialog.Builder(this).setTitle(R.string.player_settings_ratio).setView(list).create()
        LIVE_RATIOS.forEachIndexed { index, (label, mode) ->
            val row = menuChip(getString(label))
            row.isSelected = binding.playerView1.resizeMode == mode
            row.setOnClickListener(app.playback.ActivityClickListener(row, this, index, dialog, 0))
            list.addView(row)
        }
        dialog.setOnDismissListener(PlayerDismissListener(this, 0))
        ratioDialog = dialog
        dialog.show()
    }

    /** The menu style choice; the style is kept in the player's settings. */
    fun showItvMenuStylePicker() {
        val styles = resources.getStringArray(R.array.player_menu_styles)
        val current = getSharedPreferences(PLAYER_SETTINGS, Context.MODE_PRIVATE).getInt("menu_style", 0)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.player_menu_style)
            .setSingleChoiceItems(styles, current, app.playback.DialogChoiceListener(this, styles, 0)).create()
        dialog.setOnDismissListener(PlayerDismissListener(this, 0))
        menuStyleDialog = dialog
        dialog.show()
    }

    /** The choice of the line: the primary address or the backup ([FocusChangeDispatcher], [TouchDispatcher]). */
    fun openSourceSelect() {
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val touchInputMode = Ref.BooleanRef()
        fun entry(id: Int, labelRes: Int, index: Int): Pair<LinearLayout, TextView> {
            val box = LinearLayout(this)
            val label = menuChip(getString(labelRes))
            label.id = id
            label.isEnabled = index < candidates.size
            label.setOnClickListener {
                sourceSelectDialog?.dismiss()
                if (index < candidates.size && index != edgeIdx) {
                    edgeIdx = index
                    retries = 0
                    startPlayback(candidates[index])
                }
            }
            box.addView(label)
            list.addView(box)
            return box to label
        }
        val (primaryBox, primary) = entry(R.id.primarySource, R.string.player_source_primary, 0)
        val (backupBox, backup) = entry(R.id.backupSource, R.string.player_source_backup, 1)
        for (label in listOf(primary, backup)) {
            label.onFocusChangeListener = FocusChangeDispatcher(touchInputMode, primaryBox, backupBox, 0)
            label.setOnTouchListener(TouchDispatcher(touchInputMode, primary, backup, primaryBox, backupBox, 0))
        }
        // The line test (SourceTestClickDispatcher kind 0): both addresses are timed, the faster one named.
        val testStatus = TextView(this)
        val testProgress = android.widget.ProgressBar(this).apply { visibility = View.GONE }
        val testResults = List(3) { TextView(this) }
        val test = menuChip(getString(R.string.player_source_test))
        test.setOnClickListener(app.playback.SourceTestClickDispatcher(this, candidates.getOrNull(0), candidates.getOrNull(1), edgeIdx,
            testStatus, testProgress, testResults[0], testResults[1], testResults[2], 0))
        for (view in listOf(test, testStatus, testProgress) + testResults) list.addView(view)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.player_source_label).setView(list).create()
        dialog.setOnDismissListener(PlayerDismissListener(this, 0))
        sourceSelectDialog = dialog
        dialog.show()
        (if (edgeIdx == 1) backup else primary).requestFocus()
    }

    /** Shows [text] on the status line for a moment. */
    fun flashStatus(text: String) {
        showPlaybackNotice(text)
        overlayAutoHideHandler.removeCallbacks(hideStatusNotice)
        overlayAutoHideHandler.postDelayed(hideStatusNotice, STATUS_FLASH_MS)
    }

    // ---- Members the playback area's first-commit files call ----

    /** When the player's upgrade check last asked (elapsedRealtime); [PlayerUpgradeCheck] stamps it. */
    @JvmField var lastUpgradeCheckAtMs: Long = 0L

    private val upgradeChecker by lazy { UpgradeChecker(this, false) }

    /**
     * The player's upgrade check answer (G1): a newer required build is reported ("notified"/force) and
     * opens the upgrade block page; a newer optional one with an HTTPS download and its SHA-256 is
     * reported ("notified"/optional) and offered in the upgrade dialog.
     */
    fun handleUpgradePolicy(info: BootstrapResp) {
        val latest = info.latestApkVersionCode ?: 0
        if (latest <= UpgradeChecker.getVersionCode(this)) return
        if (info.forceUpgrade) {
            lifecycleScope.launch { ChannelNotifyForce(latest, this@PlayerActivity).run() }
            BlockingActivity.start(this, BlockReason.UPGRADE, null, info.releaseNotes, info.apkDownloadUrl, info.apkSha256)
            return
        }
        val apkUrl = info.apkDownloadUrl
        val apkSha256 = validateSha256Hex(info.apkSha256)
        if (apkUrl.isNullOrBlank() || parseHttpsUri(apkUrl) == null || apkSha256 == null) return
        lifecycleScope.launch { ChannelNotifyOptional(latest, this@PlayerActivity).run() }
        upgradeChecker.showOptionalUpgradeDialog(this, info, apkUrl, apkSha256, latest)
    }

    /** The guide's view model of the overlay's programme preview (its programmes per channel, cached a minute). */
    val epgVm: EpgViewModel by viewModels {
        PlayerActionHandler(this, 9).invoke() as ViewModelProvider.Factory
    }

    /** A state of [epgVm]: its programmes become the preview's, by day; loading and errors leave the preview as it is. */
    fun renderChannelPreviewEpg(state: Any?) {
        val screen = (state as? ResultSuccess<*>)?.data as? EpgScreenState ?: return
        previewPrograms = screen.days.flatMap { it.items.filterIsInstance<EpgProgram>() }
        renderPreviewDays()
        updatePreviewChannelTitle(resolvePreviewHeaderProgram())
    }

    /** The system notices' refresh (systemNoticeRefreshTask): failures in a row (at most 4), and the end of a rate-limit pause. */
    @JvmField var noticeFailures: Int = 0
    @JvmField var noticeSkipUntilMs: Long = 0L

    /** The next notice refresh, posted on [overlayAutoHideHandler] after the jittered interval. */
    @JvmField val noticeTicker: Runnable = SystemNoticeRunnable(this)

    /** The notices' texts, one after another in the marquee; without any, the marquee hides. */
    fun renderSystemNoticeMarquee(notices: List<*>) {
        val text = notices.filterIsInstance<NoticeItem>().mapNotNull { it.body?.takeIf { body -> body.isNotBlank() } }.joinToString("    ")
        val marquee = binding.textSystemNotice
        marquee.text = text
        marquee.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
        marquee.isSelected = text.isNotBlank()
    }

    /** The lineup's preload has begun (LineupPreloader clears it after a silent failure, so that it can start again). */
    @JvmField var channelsPreloadStarted: Boolean = false

    /**
     * Up/down on a live channel (C3 zapping): the previous or next channel of the lineup; the lineup is
     * loaded first (loadLineupTask) when it is not yet.
     */
    fun zapAdjacentChannel(step: Int) {
        if (!channelsLoaded) {
            if (loadingChannelsForZap) return
            loadingChannelsForZap = true
            lifecycleScope.launch { loadLineupTask(this@PlayerActivity, step) }
            return
        }
        switchAdjacentChannel(step)
    }

    /** Plays the channel [step] places after the one playing in the lineup's order, going round at either end. */
    fun switchAdjacentChannel(step: Int) {
        val channels = allChannels
        if (channels.isEmpty()) return
        val index = channels.indexOfFirst { it.id == liveChannelId }
        val next = if (index < 0) 0 else (index + step).mod(channels.size)
        switchChannel(channels[next])
    }

    // [playback] VOD episode order (C12, VodEpisodesLoader): each load of the series flips the order
    // of its episodes; the loaded episode entry stays open (pinned), without the menu's auto-hide.
    @JvmField var vodEpisodeDescending: Boolean = false
    @JvmField var vodEpisodeEntryPinned: Boolean = false

    fun cancelBottomMenuAutoHide() {
        playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
    }

    /** Focuses the selected slot of the open entry's options (the first when none is selected). */
    fun enforceVodEpisodeSlotsAfterExpand() {
        val row = binding.vodOptionRow
        enforceVodEpisodeSlotsAfterExpandAt(this, (0 until row.childCount).firstOrNull { row.getChildAt(it).isSelected } ?: 0)
    }

    // [playback] The account lines of the live settings panel (ItvDaysUpdater): the days left until expiresAt.
    fun resolveItvRemainingDays(expiresAt: String?): String =
        data.AccountDates.remainingDaysLabel(this, data.AccountDates.parseExpireAt(expiresAt))

    /** Scrolls the channel list to [position], then focuses that row (trying [retries] more times). */
    fun requestChannelRowFocusWithRetry(position: Int, retries: Int) = requestChannelRowFocusWithRetry2(this, position, retries)

    companion object {
        private const val TAG = "PlayerActivity"
        private const val FAVORITES_FILTER = "__favorites__"
        private const val VOD_BOTTOM_MENU_HIDE_MS = 5000L
        private const val NUMBER_ENTRY_DELAY_MS = 1500L
        private const val MAX_NUMBER_DIGITS = 4
        /** A timeshift started from live plays this far behind the live edge. */
        private const val LIVE_TIMESHIFT_STEP_SEC = 30L
        private var instanceCounter = 0L

        private const val PLAYER_SETTINGS = "player_settings"
        private const val MONITOR_TICK_MS = 2000L
        private const val STATUS_FLASH_MS = 3000L
        private const val BUFFERING_OVERLAY_DELAY_MS = 500L
        private val LIVE_RATIOS = listOf(
            R.string.player_ratio_fit to AspectRatioFrameLayout.RESIZE_MODE_FIT,
            R.string.player_ratio_fill to AspectRatioFrameLayout.RESIZE_MODE_FILL,
            R.string.player_ratio_zoom to AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
        )

        /** The next picture ratio of the live picture (fit, fill, zoom, round). */
        private fun cycleLiveRatio(activity: PlayerActivity) {
            val modes = LIVE_RATIOS.map { it.second }
            val next = modes[(modes.indexOf(activity.binding.playerView1.resizeMode) + 1).mod(modes.size)]
            activity.binding.playerView1.resizeMode = next
            activity.flashStatus(activity.getString(LIVE_RATIOS.first { it.second == next }.first))
        }

        // PlayerActionRunnable2: the screen's posted runnables.
        @JvmStatic @JvmName("_init_\$lambda\$245")
        fun hideStatusNoticeNow(activity: PlayerActivity) {
            if (!activity.playbackGaveUp) activity.binding.textView56.text = ""
        }

        @JvmStatic @JvmName("_init_\$lambda\$246")
        fun hideCatchupStatusNow(activity: PlayerActivity) {
            activity.binding.catchupStatusText.text = ""
        }

        /** The loading overlay hides once the player is ready again. */
        @JvmStatic @JvmName("_init_\$lambda\$247")
        fun hideLoadingOverlayWhenReady(activity: PlayerActivity) {
            if (activity.player?.playbackState == Player.STATE_READY) activity.binding.frameLayout7.visibility = View.GONE
        }

        @JvmStatic @JvmName("_init_\$lambda\$248")
        fun hideSystemNoticeNow(activity: PlayerActivity) {
            activity.binding.textSystemNotice.visibility = View.GONE
        }

        @JvmStatic @JvmName("_init_\$lambda\$253")
        fun refreshPreviewTitleNow(activity: PlayerActivity) {
            if (activity.previewMode) activity.updatePreviewChannelTitle(activity.resolvePreviewHeaderProgram())
        }

        @JvmStatic @JvmName("_init_\$lambda\$270")
        fun closeLiveSettingsNow(activity: PlayerActivity) {
            activity.closeItvLiveSettingsPanel()
        }

        @JvmStatic @JvmName("_init_\$lambda\$271")
        fun focusCategoryColumnNow(activity: PlayerActivity) {
            val column = activity.binding.linearLayout3
            (0 until column.childCount).map(column::getChildAt).firstOrNull { it.isSelected }?.requestFocus()
        }

        /** One tick of the top right monitors; it keeps ticking while one is on. */
        @JvmStatic @JvmName("_init_\$lambda\$272")
        fun tickTopRightMonitors(activity: PlayerActivity) {
            activity.updateTopRightMonitors()
            if (activity.networkMonitorEnabled || activity.timeMonitorEnabled) {
                activity.overlayAutoHideHandler.postDelayed(activity.topRightMonitorTick, MONITOR_TICK_MS)
            }
        }

        @JvmStatic @JvmName("_init_\$lambda\$273")
        fun focusPreviewDayNow(activity: PlayerActivity) {
            activity.binding.previewDayRow.getChildAt(activity.previewDayOffset)?.requestFocus()
        }

        @JvmStatic @JvmName("_init_\$lambda\$279")
        fun hideVodTitleNow(activity: PlayerActivity) {
            activity.binding.textView58.visibility = View.GONE
        }

        /** Back in the player: the monitors run again. */
        @JvmStatic
        fun handleResumeDeferred(activity: PlayerActivity) {
            val prefs = activity.getSharedPreferences(PLAYER_SETTINGS, Context.MODE_PRIVATE)
            activity.setMonitors(prefs.getBoolean("network_monitor", false), prefs.getBoolean("time_monitor", false))
        }

        /** The focus stays in the category column while it picks a category. */
        @JvmStatic
        fun runCategoryFocusLock(activity: PlayerActivity) {
            if (activity.isChannelOverlayShown()) focusCategoryColumnNow(activity)
        }

        @JvmStatic
        fun applyLightweightChannelRowMetricsTick(activity: PlayerActivity) {
            applyChannelListPanelWidth(activity, activity.binding.channelListPanel)
        }

        /** A catch-up opened from the overlay: the channel list takes the focus again. */
        @JvmStatic
        fun runCatchupChannelListFocusEnable(activity: PlayerActivity) {
            activity.binding.channelFocusRecyclerView1.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            activity.focusCurrentlyPlayingChannel()
        }

        @JvmStatic
        fun onKeyDownTick(activity: PlayerActivity) {
            activity.restartOverlayAutoHide()
        }

        @JvmStatic
        fun runChannelOverlayFocus(activity: PlayerActivity) {
            FocusChannelTask(false, activity, 0).invoke()
        }

        @JvmStatic
        fun onPictureInPictureModeChangedTick(activity: PlayerActivity) {
            activity.binding.linearLayout5.visibility = View.GONE
            activity.binding.linearLayout44.visibility = View.GONE
        }

        @JvmStatic
        fun runScheduledUpdate(activity: PlayerActivity) {
            activity.startOverlayRefresh()
        }

        @JvmStatic
        fun runPipCloseCheck(activity: PlayerActivity) {
            if (activity.isFinishing) activity.releasePlayer()
        }

        /** The play authorisation of a live channel is asked again (its addresses expire). */
        @JvmStatic
        fun onPipTicketRefreshTick(activity: PlayerActivity) {
            if (activity.target is LiveTarget) activity.reResolveAndPlay()
        }

        @JvmStatic
        fun runGestureHudHide(activity: PlayerActivity) {
            activity.binding.textView56.text = ""
        }

        @JvmStatic
        fun runVodSeekHudHide(activity: PlayerActivity) {
            if (activity.vodSeekDirection == 0) activity.binding.linearLayout44.visibility = View.GONE
        }

        /** The loading overlay shows when the player still buffers after a moment. */
        @JvmStatic
        fun invokeDelayedBufferingOverlay(activity: PlayerActivity) {
            if (activity.player?.playbackState == Player.STATE_BUFFERING) activity.showLoadingOverlay()
        }

        @JvmStatic
        fun onBottomMenuAutoHideTick(activity: PlayerActivity) {
            activity.binding.linearLayout1.visibility = View.GONE
        }

        @JvmStatic
        fun numericChannelCommitRunnable(activity: PlayerActivity) {
            activity.applyNumberEntryNow()
        }

        @JvmStatic
        fun onNumericChannelInputHideTick(activity: PlayerActivity) {
            if (activity.numberEntry.isEmpty()) hideStatusNoticeNow(activity)
        }

        @JvmStatic
        fun vodTitleAutoHideRunnable(activity: PlayerActivity) {
            activity.binding.textView58.visibility = View.GONE
            activity.binding.linearLayout44.visibility = View.GONE
        }

        @JvmStatic
        fun onOverlayAutoHideTick(activity: PlayerActivity) {
            activity.onOverlayIdle()
        }

        @JvmStatic
        fun onFavoriteBubbleDismissed(activity: PlayerActivity) {
            hideStatusNoticeNow(activity)
        }

        // PlayerClickListener: the live settings, the bottom menu and the overlay's clicks.
        @JvmStatic fun onItvLiveSettingsPanelClick3(activity: PlayerActivity, view: View) = activity.toggleItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsNavClick(activity: PlayerActivity, view: View) { activity.binding.itvLiveSettingsPanel.getChildAt(0)?.requestFocus() }
        @JvmStatic fun onItvLiveSettingsOptionClick(activity: PlayerActivity, view: View) = cycleLiveRatio(activity)
        @JvmStatic fun onPlayerControlClick(activity: PlayerActivity, view: View) = activity.showLiveBottomMenu()
        @JvmStatic fun onItvLiveSettingsToggleClick(activity: PlayerActivity, view: View) = activity.showItvMenuStylePicker()
        @JvmStatic fun onPlayerActionClick(activity: PlayerActivity, view: View) = activity.showChannelOverlay()
        @JvmStatic fun onPlayerMenuClick(activity: PlayerActivity, view: View) { if (activity.playbackFeedbackEnabled) activity.showPlaybackFeedbackMenu() }
        @JvmStatic fun onItvLiveSettingsPanelClick2(activity: PlayerActivity, view: View) = activity.closeItvLiveSettingsPanel()
        @JvmStatic fun onPlayerOptionClick(activity: PlayerActivity, view: View) = activity.openSourceSelect()
        @JvmStatic fun handleItvLiveSettingsClick(activity: PlayerActivity, view: View) = activity.openItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsClick(activity: PlayerActivity, view: View) = activity.showLiveRatioDialog()
        @JvmStatic fun onChannelOverlayClick(activity: PlayerActivity, view: View) { if (activity.isChannelOverlayShown()) activity.hideChannelOverlay() else activity.showChannelOverlay() }
        @JvmStatic fun onPlayerButtonClick(activity: PlayerActivity, view: View) { activity.player?.let { it.playWhenReady = !it.playWhenReady } }
        @JvmStatic fun forwardChannelOverlaySetup(activity: PlayerActivity, view: View) = activity.rebuildCategoryColumn()
        @JvmStatic fun onChannelOverlayAltClick(activity: PlayerActivity, view: View) { activity.binding.linearLayout8.visibility = if (activity.binding.linearLayout8.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        @JvmStatic fun onChannelOverlayTap(activity: PlayerActivity, view: View) = activity.restartOverlayAutoHide()
        @JvmStatic fun onPlayerItemClick(activity: PlayerActivity, view: View) = activity.focusCurrentlyPlayingChannel()
        @JvmStatic fun onPlayerViewClick(activity: PlayerActivity, view: View) { if (activity.isVodTarget()) activity.showVodBottomMenu(false, false) else activity.showLiveBottomMenu() }

        // PlayerClickListener2: the monitors (0-20), the give-up notice (21) and the live settings panel (22-29).
        @JvmStatic fun onMonitorControlsTap(activity: PlayerActivity, view: View) = activity.toggleItvLiveSettingsPanel()
        @JvmStatic fun onMonitorControlsSwitchClick(activity: PlayerActivity, view: View) = activity.setMonitors(!activity.networkMonitorEnabled, activity.timeMonitorEnabled)
        @JvmStatic fun onMonitorPrimaryControlClick(activity: PlayerActivity, view: View) = activity.setMonitors(true, activity.timeMonitorEnabled)
        @JvmStatic fun onMonitorSecondaryControlClick(activity: PlayerActivity, view: View) = activity.setMonitors(activity.networkMonitorEnabled, true)
        @JvmStatic fun onMonitorTertiaryControlClick(activity: PlayerActivity, view: View) = activity.setMonitors(true, true)
        @JvmStatic fun onMonitorControlsClick(activity: PlayerActivity, view: View) = activity.openItvLiveSettingsPanel()
        @JvmStatic fun onMonitorControlsTapped(activity: PlayerActivity, view: View) = activity.updateTopRightMonitors()
        @JvmStatic fun runMonitorControlsAltClick(activity: PlayerActivity, view: View) = activity.setMonitors(activity.networkMonitorEnabled, !activity.timeMonitorEnabled)
        @JvmStatic fun onMonitorQuaternaryControlClick(activity: PlayerActivity, view: View) = activity.setMonitors(false, false)
        @JvmStatic fun onMonitorControlClick3(activity: PlayerActivity, view: View) = activity.setMonitors(false, activity.timeMonitorEnabled)
        @JvmStatic fun onMonitorControlClick2(activity: PlayerActivity, view: View) = activity.setMonitors(activity.networkMonitorEnabled, false)
        @JvmStatic fun onMonitorControlClick4(activity: PlayerActivity, view: View) = cycleLiveRatio(activity)
        @JvmStatic fun onMonitorControlsPressed(activity: PlayerActivity, view: View) = activity.closeItvLiveSettingsPanel()
        @JvmStatic fun onMonitorControlClick(activity: PlayerActivity, view: View) = activity.openSourceSelect()
        @JvmStatic fun setupMonitorControls2(activity: PlayerActivity, view: View) = handleResumeDeferred(activity)
        @JvmStatic fun onMonitorControlsRelease(activity: PlayerActivity, view: View) { view.isPressed = false }
        @JvmStatic fun onMonitorControlsPressed2(activity: PlayerActivity, view: View) { view.isPressed = true }
        @JvmStatic fun runMonitorControlsClick(activity: PlayerActivity, view: View) = activity.showLiveRatioDialog()
        @JvmStatic fun onMonitorControlsStateClick(activity: PlayerActivity, view: View) = activity.updateItvLiveSettingsButtonVisibility()
        @JvmStatic fun onMonitorControlsLongClick(activity: PlayerActivity, view: View) = activity.showItvMenuStylePicker()
        @JvmStatic fun onMonitorControlsFocusClick(activity: PlayerActivity, view: View) { view.requestFocus() }
        /** The give-up notice: a click tries the target again. */
        @JvmStatic fun onPlaybackGiveUpClick(activity: PlayerActivity, view: View) = activity.maybeRetryPlaybackAfterNetworkRecovery("user")
        @JvmStatic fun openItvLiveSettingsPanel(activity: PlayerActivity, view: View) = activity.openItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsPanelClick(activity: PlayerActivity, view: View) = activity.toggleItvLiveSettingsPanel()
        @JvmStatic fun itvLiveSettingsPanelClick(activity: PlayerActivity, view: View) = cycleLiveRatio(activity)
        @JvmStatic fun toggleItvLiveSettingsPanel(activity: PlayerActivity, view: View) = activity.toggleItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsPanelConfirm(activity: PlayerActivity, view: View) = activity.closeItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsPanelCancel(activity: PlayerActivity, view: View) = activity.closeItvLiveSettingsPanel()
        @JvmStatic fun onItvLiveSettingsPanelSwitchClick(activity: PlayerActivity, view: View) = activity.setMonitors(!activity.networkMonitorEnabled, !activity.timeMonitorEnabled)

        /** A ratio row of the ratio dialog: the picture takes that ratio and the dialog closes. */
        @JvmStatic
        fun onDialogItemClick(row: TextView, activity: PlayerActivity, index: Int, dialog: AlertDialog, view: View) {
            val mode = LIVE_RATIOS.getOrNull(index)?.second ?: return
            activity.binding.playerView1.resizeMode = mode
            dialog.dismiss()
        }

        /** A menu style picked in the style dialog is kept and the dialog closes. */
        @JvmStatic
        fun showItvMenuStylePicker2(activity: PlayerActivity, styles: Array<String>, dialog: DialogInterface, which: Int) {
            if (which in styles.indices) activity.getSharedPreferences(PLAYER_SETTINGS, Context.MODE_PRIVATE).edit().putInt("menu_style", which).apply()
            dialog.dismiss()
        }

        @JvmStatic
        fun onSourceFocusChange(touchInputMode: Ref.BooleanRef, primary: View, backup: View, view: View, hasFocus: Boolean) {
            FocusChangeDispatcher(touchInputMode, primary, backup, 4).onFocusChange(view, hasFocus)
        }

        @JvmStatic
        fun onSourceTouch(touchInputMode: Ref.BooleanRef, primaryLabel: TextView, backupLabel: TextView, primary: View, backup: View, view: View, event: MotionEvent): Boolean =
            TouchDispatcher(touchInputMode, primaryLabel, backupLabel, primary, backup, 4).onTouch(view, event)

        /** The focused row of a dialog shows the focus background; the title and its line follow its focus. */
        @JvmStatic
        fun applyFocusHighlight(title: TextView, highlight: View, subtitle: TextView) {
            title.isActivated = title.requestFocus() || title.hasFocus()
            title.isSelected = title.isActivated
            highlight.setBackgroundResource(if (title.hasFocus()) R.drawable.itv_exit_button_focus else android.R.color.transparent)
        }

        // TextViewActionTask: text effects of the player's labels.
        @JvmStatic
        fun applyRainbowText2(view: TextView) {
            val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
            view.paint.shader = LinearGradient(0f, 0f, width, 0f, intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA), null, Shader.TileMode.CLAMP)
            view.invalidate()
        }

        @JvmStatic
        fun onVodMenuButtonFromEntryFocused(view: TextView) {
            view.isSelected = true
            (view.parent?.parent as? HorizontalScrollView)?.let { alignBottomActionButtons(it) }
        }

        @JvmStatic
        fun onVodSettingsTitleFocused(view: TextView) {
            view.isSelected = view.hasFocus()
        }

        /** The channel name of the bottom timeline fades from white to the accent colour. */
        @JvmStatic
        fun applyBottomTimelineChannelNameGradient2(view: TextView) {
            val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
            view.paint.shader = LinearGradient(0f, 0f, width, 0f, Color.WHITE, 0xFF90CAF9.toInt(), Shader.TileMode.CLAMP)
            view.invalidate()
        }

        @JvmStatic
        fun focusSelectedPreviewDayChip2(view: TextView) {
            val row = view.parent as? LinearLayout ?: return view.requestFocus().let { }
            ((0 until row.childCount).map(row::getChildAt).firstOrNull { it.isSelected } ?: view).requestFocus()
        }
        /** Time zone of the guide's days (the backend's programme days). */
        const val EPG_TIME_ZONE = "Asia/Shanghai"
        private const val CHANNEL_HOLD_DELAY_MS = 400L
        private const val CHANNEL_FOCUS_RETRIES = 3
        private const val OVERLAY_HIDE_MS = 10_000L
        private const val TOUCH_SLOP_PX = 24f
        private const val TAP_TIMEOUT_MS = 300L

        /** "h:m:s", "m:s" or whole minutes; null for anything else (minutes and seconds of a clock stay under 60). */
        @JvmStatic
        fun parseSeekTimeMs(text: String): Long? {
            val parts = text.trim().split(':')
            if (parts.isEmpty() || parts.size > 3 || parts.any { it.isEmpty() || !it.all(Char::isDigit) || it.length > 5 }) return null
            val numbers = parts.map { it.toLong() }
            if (numbers.size == 1) return numbers[0] * 60_000L
            if (numbers.drop(1).any { it >= 60 }) return null
            return numbers.fold(0L) { acc, n -> acc * 60 + n } * 1000L
        }

        @JvmStatic
        fun formatClock(ms: Long): String {
            val total = ms.coerceAtLeast(0L) / 1000L
            val h = total / 3600
            val m = total / 60 % 60
            val s = total % 60
            return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%02d:%02d", m, s)
        }

        /** Focuses the channel row at [position] once it is laid out, trying [retriesLeft] more times. */
        @JvmStatic
        fun requestChannelRowFocusAt(activity: PlayerActivity, position: Int, retriesLeft: Int) {
            focusChannelRowWithRetryAt(activity.binding.channelFocusRecyclerView1, position, activity, retriesLeft)
        }

        /** Focuses the row at [position] of [list] once it is laid out; else [ScrollRunnable] tries again, [retriesLeft] more times. */
        @JvmStatic
        fun focusChannelRowWithRetryAt(list: ChannelFocusRecyclerView, position: Int, activity: PlayerActivity, retriesLeft: Int) {
            // A locked category's code field that took the focus meanwhile keeps it for the remote's digits.
            if (activity.binding.inlinePasswordInput.hasFocus()) return
            val row = list.findViewHolderForAdapterPosition(position)?.itemView
            if (row != null) row.requestFocus() else if (retriesLeft > 0 && !activity.isFinishing) list.post(ScrollRunnable(list, position, activity, retriesLeft - 1, 0))
        }

        /** Scrolls the channel list to [position], then focuses that row. */
        @JvmStatic
        fun requestChannelRowFocusWithRetry2(activity: PlayerActivity, position: Int, retries: Int) {
            val list = activity.binding.channelFocusRecyclerView1
            list.scrollToPosition(position)
            list.post(PlayerTaskRunnable(activity, position, retries, 1))
        }

        /** Keys on the channel overlay itself: any key keeps it open. */
        @JvmStatic
        fun onPanelKey(activity: PlayerActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) activity.restartOverlayAutoHide()
            return false
        }

        /** Keys on the live bottom menu: BACK closes it. */
        @JvmStatic
        fun onMenuKey(activity: PlayerActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) activity.restartOverlayAutoHide()
                return false
            }
            if (event.action == KeyEvent.ACTION_UP) view.visibility = View.GONE
            return true
        }

        /** Keys on the channel list: up/down step and repeat while held, right goes to the programmes, left to the categories. */
        @JvmStatic
        fun onOverlayKey(activity: PlayerActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) activity.beginChannelHold(keyCode)
                    if (event.action == KeyEvent.ACTION_UP) activity.stopChannelHoldNavigation()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> if (event.action == KeyEvent.ACTION_DOWN) return activity.binding.recyclerView1.requestFocus()
                KeyEvent.KEYCODE_DPAD_LEFT -> if (event.action == KeyEvent.ACTION_DOWN) return activity.binding.linearLayout3.getChildAt(0)?.requestFocus() == true
            }
            return false
        }

        /** Keys on the VOD controls: left/right held seek back/forward, let go plays there. */
        @JvmStatic
        fun onControlKey(activity: PlayerActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                activity.beginVodSeekPreview(if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -1 else 1)
            } else if (event.action == KeyEvent.ACTION_UP) {
                runVodSeekCommit(activity)
            }
            return true
        }

        /** The channel list takes 30 % of the screen's width, at least 280 dp. */
        @JvmStatic
        fun applyChannelListPanelWidth(activity: PlayerActivity, panel: FrameLayout) {
            val metrics = activity.resources.displayMetrics
            val params = panel.layoutParams ?: return
            params.width = maxOf((280 * metrics.density).toInt(), (metrics.widthPixels * 0.3f).toInt())
            panel.layoutParams = params
        }

        @JvmStatic
        fun refreshPanelLayout(activity: PlayerActivity, panel: FrameLayout) {
            panel.requestLayout()
            activity.binding.linearLayout5.requestLayout()
        }

        @JvmStatic
        fun updateLiveRatioEntryUi2(activity: PlayerActivity, view: View, hasFocus: Boolean) {
            view.isSelected = hasFocus
            if (hasFocus) activity.restartOverlayAutoHide()
        }

        @JvmStatic
        fun onChannelOverlayFocusChanged(activity: PlayerActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) activity.restartOverlayAutoHide()
        }

        /** The overlay itself took the focus: it goes on to the playing channel's row. */
        @JvmStatic
        fun setupChannelOverlayFocus(activity: PlayerActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) FocusChannelTask(false, activity, 0).invoke()
        }

        /** A touch on the video starts a gesture ([PlayerTouchListener]) measured from where it went down. */
        @JvmStatic
        fun onPlayerSurfaceTouch(activity: PlayerActivity, view: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val audio = activity.getSystemService(AudioManager::class.java) ?: return false
                val brightness = activity.window.attributes.screenBrightness.takeIf { it >= 0f } ?: 0.5f
                activity.activeSurfaceGesture = PlayerTouchListener(
                    activity, event.x, event.y, brightness, audio,
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat(),
                    audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat(), event.eventTime,
                )
            }
            return activity.activeSurfaceGesture?.onTouch(view, event) ?: false
        }

        @JvmStatic
        fun channelOverlayTouch(activity: PlayerActivity, view: View, event: MotionEvent): Boolean {
            activity.restartOverlayAutoHide()
            return false
        }

        @JvmStatic
        fun handleChannelOverlayTouch(activity: PlayerActivity, view: View, event: MotionEvent): Boolean {
            activity.restartOverlayAutoHide()
            return false
        }

        @JvmStatic
        fun onChannelOverlayDragTouch(activity: PlayerActivity, view: View, event: MotionEvent): Boolean {
            activity.restartOverlayAutoHide()
            return false
        }

        /**
         * A gesture on the video: a vertical drag on the left half sets the brightness, on the right
         * half the volume; a tap opens or closes the channel overlay (live) or the VOD menu.
         */
        @JvmStatic
        fun onChannelOverlayTouch(
            activity: PlayerActivity, startX: Float, startY: Float, startBrightness: Float, audioManager: AudioManager,
            startVolume: Float, maxVolume: Float, downTime: Long, view: View, event: MotionEvent,
        ): Boolean {
            val dy = startY - event.y
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> if (abs(dy) > TOUCH_SLOP_PX && view.height > 0) {
                    val fraction = dy / view.height
                    if (startX < view.width / 2f) {
                        val params = activity.window.attributes
                        params.screenBrightness = (startBrightness + fraction).coerceIn(0.01f, 1f)
                        activity.window.attributes = params
                    } else {
                        val volume = (startVolume + fraction * maxVolume).roundToInt().coerceIn(0, maxVolume.toInt())
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    activity.activeSurfaceGesture = null
                    val tap = abs(dy) <= TOUCH_SLOP_PX && abs(event.x - startX) <= TOUCH_SLOP_PX && event.eventTime - downTime < TAP_TIMEOUT_MS
                    if (tap && activity.target is LiveTarget) {
                        if (activity.isChannelOverlayShown()) activity.hideChannelOverlay() else activity.showChannelOverlay()
                    } else if (tap && activity.isVodTarget()) {
                        activity.showVodBottomMenu(false, false)
                    }
                }
                MotionEvent.ACTION_CANCEL -> activity.activeSurfaceGesture = null
            }
            return true
        }

        @JvmStatic
        fun onPlayerDialogDismissed(activity: PlayerActivity, dialog: DialogInterface) {
            if (activity.exitConfirmDialog === dialog) activity.exitConfirmDialog = null
            if (activity.vodTimeSeekDialog === dialog) activity.vodTimeSeekDialog = null
        }

        @JvmStatic
        fun onOptionalUpgradeDialogDismissed(activity: PlayerActivity, dialog: DialogInterface) {
            activity.restartOverlayAutoHide()
        }

        @JvmStatic
        fun onPopupDismissed(activity: PlayerActivity) {
            activity.restartOverlayAutoHide()
        }

        /** Runs [block] once the monitor controls' entry is set up (posted by [BlockRunnable]). */
        @JvmStatic
        fun setupMonitorControlsEntry(block: Function0<*>) {
            block.invoke()
        }

        /** The VOD time dialog's buttons: OK seeks to the typed time (and stays open when it is refused), cancel closes. */
        @JvmStatic
        fun onVodTimeSeekDialogClick(dialog: AlertDialog, view: View) {
            val activity = dialog.ownerActivity as? PlayerActivity
            if (view.id == R.id.vod_time_seek_ok && activity != null) {
                val input = dialog.findViewById<EditText>(R.id.vod_time_seek_input) ?: return
                val label = dialog.findViewById<TextView>(R.id.vod_time_seek_label) ?: return
                if (!activity.applyVodTimeSeek(input.text, label)) return
            }
            dialog.dismiss()
        }

        /** Done (or Enter) in the VOD time field seeks there. */
        @JvmStatic
        fun onVodTimeSeekKey(activity: PlayerActivity, field: LinearLayout, timeLabel: TextView, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            val done = actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (!done) return false
            if (activity.applyVodTimeSeek(view.text, timeLabel)) activity.vodTimeSeekDialog?.dismiss()
            return true
        }

        /** Ends a held seek: the player goes to the position it reached. */
        @JvmStatic
        fun runVodSeekCommit(activity: PlayerActivity) {
            val position = activity.vodSeekTargetMs
            activity.vodSeekDirection = 0
            activity.vodSeekTargetMs = -1L
            activity.binding.vodSpritePreviewView1.visibility = View.GONE
            if (position >= 0) {
                activity.player?.seekTo(position)
                activity.lastPositionMs = position
            }
            activity.scheduleVodBottomMenuAutoHide()
        }

        @JvmStatic
        fun retryPlaybackAfterNetworkRecovery(activity: PlayerActivity, reason: String) {
            activity.maybeRetryPlaybackAfterNetworkRecovery(reason)
        }

        /** The exit dialog is shown: its buttons get the focus background, refreshed on keys and touches. */
        @JvmStatic
        fun showExitPlayerConfirmDismiss(activity: PlayerActivity, dialogInterface: DialogInterface) {
            val dialog = dialogInterface as AlertDialog
            val refreshers = ArrayList<Function0<Unit>>()
            val buttons = listOfNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
            for (button in buttons) refreshers += activity.applyExitConfirmButtonFocusStyle(button)
            for (button in buttons) {
                button.setOnKeyListener(InteractionKeyListener(refreshers, 0))
                button.setOnTouchListener(InteractionTouchListener(refreshers, 0))
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.requestFocus()
        }

        @JvmStatic
        @JvmName("applyExitConfirmButtonFocusStyle\$refreshBackground")
        fun refreshExitConfirmButtonBackground(button: Button) {
            button.setBackgroundResource(if (button.isPressed || (button.isFocused && !button.isInTouchMode)) R.drawable.itv_exit_button_focus else android.R.color.transparent)
        }

        /** After the category column is rebuilt, the chip of [selection] takes the focus, else [first] (PlayerActionRunnable kind 1). */
        @JvmStatic
        fun rebuildChannelChipSelection(activity: PlayerActivity, first: TextView, selection: String?, column: LinearLayout) {
            ((0 until column.childCount).map { column.getChildAt(it) }.firstOrNull { it.tag == selection } ?: first).requestFocus()
        }

        /** An exit dialog button's focus moved (ButtonFocusListener kind 0): its background follows. */
        @JvmStatic
        @JvmName("_init_\$lambda\$265")
        fun onExitConfirmButtonFocusChange(button: Button, view: View, hasFocus: Boolean) = refreshExitConfirmButtonBackground(button)

        @JvmStatic
        @JvmName("applyGeoDialogButtonFocusStyle\$refreshBackground\$194")
        fun refreshGeoDialogButtonBackground(button: Button, focusBackground: GradientDrawable) {
            button.background = if (button.isPressed || (button.isFocused && !button.isInTouchMode)) focusBackground else null
        }

        /** A geo notice button's focus moved (FocusStyleListener kind 0): its outline follows. */
        @JvmStatic
        fun onDialogButtonFocusChange(button: Button, focusBackground: GradientDrawable, view: View, hasFocus: Boolean) =
            refreshGeoDialogButtonBackground(button, focusBackground)

        /** A key on an exit dialog button refreshes the buttons' focus backgrounds. */
        @JvmStatic
        fun handleExitConfirmKey(refreshers: List<*>, view: View, keyCode: Int, event: KeyEvent): Boolean =
            InteractionKeyListener(refreshers, 1).onKey(view, keyCode, event)

        /** A touch on an exit dialog button presses and clicks it, and refreshes the focus backgrounds. */
        @JvmStatic
        fun handleExitConfirmTouch(refreshers: List<*>, view: View, event: MotionEvent): Boolean =
            InteractionTouchListener(refreshers, 1).onTouch(view, event)

        /** Left/right on a day chip of the preview move to the day before/after, down goes to its programmes. */
        @JvmStatic
        fun onPreviewDayTabKeyDown(activity: PlayerActivity, position: Int, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val row = activity.binding.previewDayRow
            val next = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> position - 1
                KeyEvent.KEYCODE_DPAD_RIGHT -> position + 1
                KeyEvent.KEYCODE_DPAD_DOWN -> return activity.binding.recyclerView1.requestFocus()
                else -> return false
            }
            if (next !in 0 until row.childCount) return true
            activity.selectPreviewDay(next)
            row.getChildAt(next).requestFocus()
            return true
        }

        /** Scrolls the bottom buttons so the focused one stands in the middle (the first one at the left edge). */
        @JvmStatic
        fun alignBottomActionButtons(scroll: HorizontalScrollView) {
            val focused = scroll.findFocus()
            if (focused == null || focused === scroll) {
                scroll.scrollTo(0, 0)
                return
            }
            var left = 0
            var view: View? = focused
            while (view != null && view !== scroll) {
                left += view.left
                view = view.parent as? View
            }
            scroll.smoothScrollTo((left - (scroll.width - focused.width) / 2).coerceAtLeast(0), 0)
        }

        // PlayerActionTask's posted actions (the int is a row, day or key code).

        /** Scrolls the preview's programme at [position] into the upper third of the list. */
        @JvmStatic
        fun centerPreviewProgramAt(activity: PlayerActivity, position: Int) {
            val list = activity.binding.recyclerView1
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position.coerceAtLeast(0), list.height / 3)
        }

        /** Jumps the channel list to page [page] (a page is the rows that fit). */
        @JvmStatic
        fun switchLightweightPageAt(activity: PlayerActivity, page: Int) {
            val count = activity.channelAdapter.items.size
            if (count == 0) return
            activity.channelListPosition = (page * CHANNEL_PAGE_ROWS).coerceIn(0, count - 1)
            requestChannelRowFocusWithRetry2(activity, activity.channelListPosition, CHANNEL_FOCUS_RETRIES)
            activity.previewChannelAt(activity.channelListPosition)
        }

        @JvmStatic
        fun setupChannelOverlayPosition(activity: PlayerActivity, position: Int) {
            activity.channelListPosition = position.coerceAtLeast(0)
            activity.binding.channelFocusRecyclerView1.scrollToPosition(activity.channelListPosition)
        }

        /** Focuses the option slot [index] of the VOD menu's open entry (after the entry expanded). */
        @JvmStatic
        fun enforceVodEpisodeSlotsAfterExpandAt(activity: PlayerActivity, index: Int) {
            val row = activity.binding.vodOptionRow
            row.getChildAt(index.coerceIn(0, maxOf(row.childCount - 1, 0)))?.requestFocus()
        }

        /** Selects and scrolls to the programme that plays now among the preview day's programmes. */
        @JvmStatic
        fun focusPreviewPlayingProgramAt(activity: PlayerActivity, dayIndex: Int) {
            val playing = activity.resolvePreviewHeaderProgram() ?: return
            val position = activity.channelEpgAdapter.items.indexOfFirst { it.id == playing.id }
            if (position < 0) return
            activity.channelEpgAdapter.setSelectedId(playing.id)
            centerPreviewProgramAt(activity, position)
        }

        /** The preview row's programme at [position] takes the focus (PositionFocusTask kind 0). */
        /** The line test of the player's line choice: as on the home. */
        @JvmStatic
        fun onSourceTestClick(
            activity: PlayerActivity, primary: String?, backup: String?, lineInUse: Int, status: TextView, progress: android.widget.ProgressBar,
            primaryResult: TextView, backupResult: TextView, summary: TextView, view: View,
        ) = com.dralera.client.ui.MainActivity.onSourceTestClick(activity, primary, backup, lineInUse, status, progress, primaryResult, backupResult, summary, view)

        @JvmStatic
        fun dispatchPreviewRowKey(position: Int, list: androidx.recyclerview.widget.RecyclerView) {
            list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun onPreviewFocusTarget(activity: PlayerActivity, position: Int) {
            activity.binding.recyclerView1.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        /** Focuses the row of the programme that plays now in the preview. */
        @JvmStatic
        fun focusPreviewPlayingProgramFromTarget2(activity: PlayerActivity, dayIndex: Int) {
            val playing = activity.resolvePreviewHeaderProgram()
            val position = activity.channelEpgAdapter.items.indexOfFirst { it.id == playing?.id }
            if (position >= 0) requestPreviewListItemFocusWithRetry2(activity, activity.channelListPosition, position, playing?.start, playing?.end)
        }

        @JvmStatic
        fun playFromEpg2(activity: PlayerActivity, position: Int) {
            val program = activity.channelEpgAdapter.items.getOrNull(position) ?: return
            activity.playFromEpg(activity.previewChannelId, program)
        }

        /** A held down at the last row keeps the focus on that row (the list scrolls under it). */
        @JvmStatic
        fun keepChannelBottomFocusWhileHoldingDown2(activity: PlayerActivity, position: Int) {
            requestChannelRowFocusWithRetry2(activity, position, CHANNEL_FOCUS_RETRIES)
        }

        @JvmStatic
        fun startClassicItvArrowHoldAt(activity: PlayerActivity, keyCode: Int) {
            activity.beginChannelHold(keyCode)
        }

        /** Moves the channel list's focus by [delta] rows. */
        @JvmStatic
        fun movePreviewChannelFocus(activity: PlayerActivity, delta: Int) {
            val count = activity.channelAdapter.items.size
            if (count == 0) return
            activity.channelListPosition = Math.floorMod(activity.channelListPosition + delta, count)
            requestChannelRowFocusWithRetry2(activity, activity.channelListPosition, CHANNEL_FOCUS_RETRIES)
            activity.previewChannelAt(activity.channelListPosition)
        }

        /** Shows episode [episodeNumber] as the one that plays in the VOD menu. */
        @JvmStatic
        fun invokeUpdateVodEpisodeEntryUi(activity: PlayerActivity, episodeNumber: Int) {
            if (episodeNumber > 0) activity.currentVodEpisodeNumber = episodeNumber
            val row = activity.binding.vodOptionRow
            for (i in 0 until row.childCount) row.getChildAt(i).isSelected = (row.getChildAt(i).tag as? Int) == activity.currentVodEpisodeNumber
        }

        @JvmStatic
        fun focusCurrentlyPlayingChannel2(activity: PlayerActivity, unused: Int) {
            activity.focusCurrentlyPlayingChannel()
        }

        /** A held up at the first row keeps the focus on that row. */
        @JvmStatic
        fun applyChannelTopFocusHold(activity: PlayerActivity, position: Int) {
            requestChannelRowFocusWithRetry2(activity, position.coerceAtLeast(0), CHANNEL_FOCUS_RETRIES)
        }

        /** Focuses the preview's programme row [line] (or the one starting at [startTime]) of channel row [channelIndex]. */
        @JvmStatic
        fun requestPreviewListItemFocusAt(activity: PlayerActivity, channelIndex: Int, line: Int, startTime: Long?, endTime: Long?) {
            if (channelIndex != activity.channelListPosition) return
            val items = activity.channelEpgAdapter.items
            val position = startTime?.let { start -> items.indexOfFirst { it.start == start } }?.takeIf { it >= 0 } ?: line
            val row = activity.binding.recyclerView1.findViewHolderForAdapterPosition(position)?.itemView
            if (row != null) {
                activity.previewFocusRetries = 0
                row.requestFocus()
            } else if (activity.previewFocusRetries++ < CHANNEL_FOCUS_RETRIES) {
                activity.binding.recyclerView1.post(PlayerLongArgsTask(startTime, activity, channelIndex, position, endTime))
            }
        }

        /** Scrolls the preview to [line], then focuses it. */
        @JvmStatic
        fun requestPreviewListItemFocusWithRetry2(activity: PlayerActivity, channelIndex: Int, line: Int, startTime: Long?, endTime: Long?) {
            activity.previewFocusRetries = 0
            activity.binding.recyclerView1.scrollToPosition(line.coerceAtLeast(0))
            activity.binding.recyclerView1.post(PlayerLongArgsTask(startTime, activity, channelIndex, line, endTime))
        }

        private const val CHANNEL_PAGE_ROWS = 10
        private const val EPISODE_GROUP_SIZE = 20
        /** A step of the timeshift drag (one press or one repeat of a held key). */
        private const val TIMESHIFT_DRAG_STEP_SEC = 30L
        private val VOD_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

        @JvmStatic
        fun onVodSpeedSelected(activity: PlayerActivity, speed: Float, options: LinearLayout, entries: LinearLayout, view: View) {
            activity.player?.setPlaybackSpeed(speed)
            activity.markSelected(options, view)
        }

        @JvmStatic
        fun onVodSubtitleOptionClick(activity: PlayerActivity, option: VodTrackOption, options: LinearLayout, entries: LinearLayout, view: View) {
            activity.selectVodTrack(C.TRACK_TYPE_TEXT, option, options, view)
        }

        @JvmStatic
        fun updateVodAudioEntryUi2(activity: PlayerActivity, option: VodTrackOption, options: LinearLayout, entries: LinearLayout, view: View) {
            activity.selectVodTrack(C.TRACK_TYPE_AUDIO, option, options, view)
        }

        /** Back from the options to the VOD menu's entry [view]. */
        @JvmStatic
        fun focusVodEntryFromMenu(activity: PlayerActivity, view: View) {
            view.requestFocus()
            activity.binding.vodEntryScroll.post(ScrollResetTask(activity.binding.vodEntryScroll, 0))
        }

        /** Focuses the selected option of the open entry, else [view]. */
        @JvmStatic
        fun focusVodSelectedEntry(activity: PlayerActivity, view: View) {
            val row = activity.binding.vodOptionRow
            (0 until row.childCount).map(row::getChildAt).firstOrNull { it.isSelected }?.requestFocus() ?: view.requestFocus()
        }

        /** Takes the category [key] out of the overlay's category column. */
        @JvmStatic
        fun runSetItvCategoryHidden(activity: PlayerActivity, key: String) {
            activity.hiddenCategoryKeys += key
            if (activity.channelFilter == key) activity.channelFilter = null
            activity.rebuildCategoryColumn()
        }

        /** A group chip of the episodes ([value] is its index among [groups]): its episodes show as chips. */
        @JvmStatic
        fun onVodEpisodeOptionClick(
            activity: PlayerActivity, value: Int, episodes: ArrayList<*>, position: IntArray, groups: List<*>,
            chips: ArrayList<*>, entry: TextView, selectedIndex: Int, view: View,
        ) {
            val group = (groups.getOrNull(value) as? List<*>)?.filterIsInstance<VodEpisode>() ?: return
            position[0] = value
            activity.showVodEpisodeChips(entry, ArrayList(episodes.filterIsInstance<VodEpisode>()), group)
        }

        /** A group chip took or lost the focus: the focused group and the one open are marked. */
        @JvmStatic
        fun updateVodEpisodeEntryUi2(
            activity: PlayerActivity, options: LinearLayout, entries: LinearLayout, index: Int, episodes: ArrayList<*>, position: IntArray,
            groups: List<*>, chips: ArrayList<*>, entry: TextView, value: Int, view: View, hasFocus: Boolean,
        ) {
            view.isSelected = hasFocus || index == position[0]
            if (hasFocus) activity.scheduleVodBottomMenuAutoHide()
        }

        /** An episode chip: it plays that episode and becomes the one marked. */
        @JvmStatic
        fun onOptionClick(
            chips: ArrayList<*>, chipsById: HashMap<*, *>, episode: VodEpisode, episodes: ArrayList<*>, activity: PlayerActivity,
            selected: ArrayList<View>, entry: TextView, view: View,
        ) {
            selected.forEach { it.isSelected = false }
            selected.clear()
            view.isSelected = true
            selected += view
            activity.playVodEpisode(episode)
        }

        /** The focused option shows in the focus colour and scrolls to the middle of its row. */
        @JvmStatic
        fun onOptionFocusChange(
            activity: PlayerActivity, container: LinearLayout, entries: LinearLayout, verticalPadding: Int, chips: ArrayList<*>,
            widthsSp: IntArray, items: List<*>, selected: ArrayList<*>, entry: TextView, colorRes: Int, view: View, hasFocus: Boolean,
        ) {
            (view as? TextView)?.setTextColor(if (hasFocus) ContextCompat.getColor(activity, colorRes) else Color.WHITE)
            if (!hasFocus) return
            alignBottomActionButtons(activity.binding.vodOptionScroll)
            activity.scheduleVodBottomMenuAutoHide()
        }

        /** Opens the player from a brand home ([fromHome]: back returns to that home). */
        @JvmStatic
        fun launchCorexPlayer(
            context: Context, target: PlaybackTarget, title: String, streamUrl: String?, backupUrl: String?, timeshift: Boolean,
            fromHome: Boolean = false,
        ) {
            launchPlayer(context, target, title, streamUrl, backupUrl, timeshift, returnToItvHome = fromHome)
        }

        /** Player activities alive now; [PlaybackLauncher.releasePlayerInstance] counts them down. */
        @JvmField var activeInstanceCount: Int = 0
        /** Task that hosts the player, or -1. */
        @JvmField var activePlayerTaskId: Int = -1
        @JvmField var pipPlaybackActive: Boolean = false
        @JvmField var inMemoryPipSnapshot: Any? = null

        /** Opens the player on [target]; the extras are those [PlaybackLauncher.launchPlayer] writes. */
        @JvmStatic
        fun launchPlayer(
            context: Context,
            target: PlaybackTarget,
            title: String,
            streamUrl: String? = null,
            backupUrl: String? = null,
            timeshift: Boolean = false,
            liveCategoryKey: String? = null,
            liveCategoryLocked: Boolean = false,
            startPositionMs: Long = 0L,
            posterUrl: String? = null,
            returnToItvHome: Boolean = false,
            streamType: String? = null,
            vodEpisodeNumber: Int? = null,
            vodBaseTitle: String? = null,
            primarySourceUrl: String? = streamUrl,
            backupSourceUrl: String? = backupUrl,
        ) {
            PlaybackLauncher.launchPlayer(
                null, context, target, title, streamUrl, backupUrl, timeshift, liveCategoryKey,
                liveCategoryLocked, startPositionMs, posterUrl, returnToItvHome, streamType,
                vodEpisodeNumber, vodBaseTitle, primarySourceUrl, backupSourceUrl, 0,
            )
        }

        /** The target named by the extras that [PlaybackLauncher.launchPlayer] writes. */
        private fun targetFromIntent(intent: Intent): PlaybackTarget? {
            val id = intent.getLongExtra("id", -1L)
            val channelId = intent.getLongExtra("channel_id", -1L)
            val target = when (intent.getStringExtra("kind")) {
                "channel" -> LiveTarget(id)
                "timeshift" -> TimeshiftTarget(channelId, intent.getLongExtra("seek_to_sec", 0L))
                "catchup" -> CatchupTarget(channelId, intent.getLongExtra("program_id", -1L))
                "movie" -> MovieTarget(id)
                "episode" -> EpisodeTarget(intent.getLongExtra("vod_id", -1L), id)
                else -> return null
            }
            return if (PlaybackLauncher.isValidTarget(null, target)) target else null
        }

        /** Done (or Enter) in a number field of the channel overlay tunes to the typed number at once (SearchActionListener case 0). */
        @JvmStatic
        fun onChannelOverlayTextKeyDown(activity: PlayerActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            val done = actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (!done) return false
            activity.numberEntry = view.text.filter { it.isDigit() }.toString()
            activity.applyNumberEntryNow()
            return true
        }

        /** A bottom menu button shows a light backing while it has the focus (FocusChangeHandler kind 0). */
        @JvmStatic
        fun applyBottomMenuButtonBackground(view: View, hasFocus: Boolean) {
            view.setBackgroundColor(if (hasFocus) Color.argb(0x66, 0xff, 0xff, 0xff) else Color.TRANSPARENT)
        }

        /** The exit dialog's confirm button (PlayerDialogClickListener kind 0): the player closes. */
        @JvmStatic
        fun onExitPlayerConfirmButton(activity: PlayerActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.finish()
        }

        /**
         * Keys on the typed seek time's field (KeyActionListener 0): the remote's centre key seeks as
         * the IME's done does, down goes to the dialog's OK button.
         */
        @JvmStatic
        fun onVodTimeSeekDialogKey(input: EditText, activity: PlayerActivity, field: LinearLayout, timeLabel: TextView, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (activity.applyVodTimeSeek(input.text, timeLabel)) activity.vodTimeSeekDialog?.dismiss()
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> field.findViewById<View>(R.id.vod_time_seek_ok)?.requestFocus() ?: false
                else -> false
            }
        }

        /** Posted to a view of the player (ViewActionRunnable kind 2): it takes the focus once laid out. */
        @JvmStatic
        fun runPostedViewAction(view: View) {
            view.requestFocus()
        }

        /** Posted from a VOD menu entry (ViewActionRunnable kind 1): the entry's menu button takes the focus. */
        @JvmStatic
        fun focusVodMenuButtonFromEntry2(view: View) {
            view.requestFocus()
        }

        /**
         * The optional-upgrade prompt shown (UpgradeDialogListener 0): with keys its title takes the
         * focus frame once laid out (FocusHighlightTask 0); by touch its texts give the focus up and its
         * buttons show no frame.
         */
        @JvmStatic
        fun onOptionalUpgradeDialogDismiss(
            activity: PlayerActivity, title: TextView, message: TextView, touchInputMode: Ref.BooleanRef,
            dialog: AlertDialog, first: View, second: View, dialogInterface: DialogInterface,
        ) {
            if (!touchInputMode.element) {
                dialog.window?.decorView?.post(app.playback.FocusHighlightTask(title, first, message, 0))
                return
            }
            title.clearFocus()
            message.clearFocus()
            first.setBackgroundResource(android.R.color.transparent)
            second.setBackgroundResource(android.R.color.transparent)
        }
    }

    // --- The channel list's and the session's listeners of app/playback/PlayerEventHandler.kt. ---

    /** A click on a channel row (app.playback.ChannelFocusRecyclerView) tunes to it (ChannelSwitchUnloader). */
    fun handleChannelRowClick(channel: Channel) = ChannelSwitchUnloader(this).invoke(channel)

    /** After a switch to a timeshift channel: timeshift begins when left is still held on the remote. */
    fun maybeBeginPlaybackTimeshift() {
        if (remoteTimeshiftLeftHeld && target is LiveTarget) beginLiveTimeshift()
    }

    /** A block page takes over (AccountEventHandler): no retry, no network return plays again. */
    fun stopPlaybackRecovery(reason: ResolveFailureReason) {
        Log.w(TAG, "playback recovery stopped: $reason")
        playbackStopped = true
        playbackHistoryPollHandler.removeCallbacks(retryFromFirstCandidate)
        // The start check of the address that played writes nothing on a stopped player.
        startupTimeoutJob?.cancel()
        player?.stop()
    }

    /** [restartOverlayAutoHide] under the name the programme click (EpgProgramClickHandler) calls. */
    fun resetOverlayAutoHide() = restartOverlayAutoHide()

    /** Up ([direction] -1) or down (+1) among the preview's programmes; false past the first or last. */
    fun handlePreviewProgramVerticalNav(direction: Int): Boolean {
        val list = binding.recyclerView1
        val position = currentFocus?.let { list.findContainingViewHolder(it) }?.bindingAdapterPosition ?: return false
        val next = position + direction
        if (position < 0 || next !in 0 until channelEpgAdapter.itemCount) return false
        list.scrollToPosition(next)
        list.post { list.findViewHolderForAdapterPosition(next)?.itemView?.requestFocus() }
        return true
    }

    /** A title chosen by voice (VoiceVodSelectHandler): a movie plays here, a series opens its detail page. */
    fun switchToVodFromVoice(item: VodItem) {
        voiceVodResultsList?.visibility = View.GONE
        if (item.contentType == "movie") playTarget(MovieTarget(item.id), item.title)
        else startActivity(Intent(this, VodDetailActivity::class.java).putExtra("vod_id", item.id))
    }

    /** The report entry (MENU's feedback menu) follows the backend's answer that VodReportAvailability awaited. */
    fun applyVodReportEntryAvailability() {
        playbackFeedbackEnabled = app.playback.PlaybackUiListener.isAvailable(app.playback.PlaybackUiListener.VOD_REPORT_KEY)
    }

    /** The status line's hint ([showStatusHint]) while it shows; PlayerTextWatcher kind 0 gives the line its style back once it shows anything else. */
    @JvmField var statusHintText: String? = null
    @JvmField var statusDefaultTextColor: Int = 0
    @JvmField var statusDefaultTextSizePx: Float = 0f
    /** The locked category whose password the overlay asks for, and its chip. */
    private var inlinePasswordCategory: LiveCategoryOption? = null
    private var inlinePasswordChip: TextView? = null
    /** The locked category opened by its password; choosing another locks it again, as on the live page. */
    @JvmField var unlockedCategoryKey: String? = null

    /** Shows [text] in the status line in the hint colour. */
    fun showStatusHint(text: String) {
        statusHintText = text
        binding.textView56.setTextColor(ContextCompat.getColor(this, R.color.player_status_hint))
        binding.textView56.text = text
        binding.textView56.visibility = View.VISIBLE
    }

    /**
     * A click on the category [chip]: a locked one not opened by its password shows the overlay's
     * password field instead of its channels (true). One without a password opens at once.
     */
    fun askInlineCategoryPassword(chip: TextView): Boolean {
        val key = chip.tag as String?
        hideInlineCategoryPassword()
        if (key == unlockedCategoryKey) return false
        unlockedCategoryKey = null
        val category = categoryOptions.filterIsInstance<LiveCategoryOption>()
            .firstOrNull { it.key == key && it.locked && !it.password.isNullOrBlank() } ?: return false
        inlinePasswordCategory = category
        inlinePasswordChip = chip
        binding.inlinePasswordPanel.visibility = View.VISIBLE
        binding.inlinePasswordInput.requestFocus()
        restartOverlayAutoHide()
        return true
    }

    /** Hides the overlay's password field; its text goes while hidden, so nothing is checked. */
    fun hideInlineCategoryPassword() {
        binding.inlinePasswordPanel.visibility = View.GONE
        binding.inlinePasswordInput.text?.clear()
        inlinePasswordCategory = null
    }

    /**
     * An edit of the overlay's password (PlayerTextWatcher kind 1): the right password opens its
     * category; a wrong one of full length says so in the status line until the input is shorter again.
     */
    fun submitInlineCategoryPassword() {
        val category = inlinePasswordCategory ?: return
        val chip = inlinePasswordChip ?: return
        val password = category.password.orEmpty()
        val typed = binding.inlinePasswordInput.text.toString()
        restartOverlayAutoHide()
        when {
            typed == password -> {
                if (statusHintText != null) binding.textView56.text = ""
                hideInlineCategoryPassword()
                unlockedCategoryKey = category.key
                updateCategorySelection(binding.linearLayout3, chip, category.label ?: category.key)
            }
            typed.length >= password.length -> showStatusHint(getString(R.string.live_category_password_hint))
            statusHintText != null -> binding.textView56.text = ""
        }
    }

    /** The poster of the title playing, as the launcher passed it (the download list shows it). */
    val currentVodPosterUrl: String? get() = intent.getStringExtra("vod_poster_url")

    /** The episodes checked in the download dialog (VodDownloadConfirm) join the download queue. */
    fun enqueueVodDownloads(requests: List<app.vod.PlaybackRequest>) {
        val queued = app.vod.VodDownloadManager.getInstance(this).enqueueRequests(requests)
        Toast.makeText(this, if (queued > 0) R.string.vod_download_queued else R.string.vod_download_exists, Toast.LENGTH_SHORT).show()
        scheduleVodBottomMenuAutoHide()
    }

    /** The titles a voice phrase found in the player (A18): VoiceVodSearchCoroutine fills it; a pick goes to [switchToVodFromVoice]. */
    var voiceVodResultsAdapter: app.playback.PosterAdapter? = null
    private var voiceVodResultsList: androidx.recyclerview.widget.RecyclerView? = null

    /** A voice phrase that named no channel while the player is in front: its VOD titles show in a row over the playback. */
    fun startVoiceVodSearch(query: String) {
        val list = voiceVodResultsList ?: androidx.recyclerview.widget.RecyclerView(this).also {
            @Suppress("UNCHECKED_CAST") // the adapter holds VodItems only
            voiceVodResultsAdapter = app.playback.PosterAdapter(app.playback.VoiceVodSelectHandler(this) as (Any?) -> Any?)
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = voiceVodResultsAdapter
            binding.rootFrame.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
            voiceVodResultsList = it
        }
        list.visibility = View.VISIBLE
        lifecycleScope.launch(block = app.playback.VoiceVodSearchCoroutine(this, list, query))
    }

    // [playback] The tiered retry (app/playback/PlaybackRetryCoroutine.kt).
    /** The waiting retry, if any. */
    @JvmField var playbackRetryJob: Job? = null

    fun getEcoController(): EcoController = ecoController

    /** Waits [delayMs] with the wait on the status line, then retries by the policy's tier. */
    fun startPlaybackRetry(delayMs: Long) {
        val expected = target ?: return
        playbackRetryJob?.cancel()
        showPlaybackNotice("播放中断，${(delayMs + 999) / 1000} 秒后重试…")
        playbackRetryJob = lifecycleScope.launch {
            playbackRetryCoroutine(delayMs, expected, false, false, currentPlaybackSource.orEmpty(), "正在重新连接…")
            // Eco mode dropped it (the screen was out of sight when it came due): onStart plays again.
            if (expected == target && !playbackStopped && ecoController.isZombieEvicted) playbackRetryDroppedTarget = expected
        }
    }

    /** Counts the retry that starts now, with the tier it runs in. */
    fun refreshPlaybackRecoveryPhase() {
        retries++
        Log.i(TAG, "retry $retries of $target, tier ${playbackRetryPolicy.currentTier}")
    }

    /** The retries reached the bottom tier. */
    fun showPlaybackGiveUp() = showPlaybackGiveUp("多次重试仍无法播放，请稍后再试", ResolveFailureKind.MEDIA_UNRECOVERABLE)

    /** Resolves the target again; a [stallHint] counts [url] as failed, so that it is tried last. */
    fun reResolveAndPlay(url: String, stallHint: Boolean) {
        if (stallHint && url.isNotEmpty()) sourceFailures[url] = (sourceFailures[url] ?: 0) + 1
        reResolveAndPlay()
    }

    // [playback] The engine's listener (HlsPlayer.listener): a player error, or the live-segment
    // watchdog's failure (no segment after a stalled one), moves on to the next address (the backup).
    @JvmField val engineListener = object : app.playback.telemetry.PlaybackListener {
        override fun onPrepared() {}
        override fun onCompleted() {}
        override fun onPlayingChanged(isPlaying: Boolean) {}
        override fun onStopped() {}
        override fun onError(url: String, error: Throwable) = onPlaybackError(error)
        override fun onFirstFrame() {}
        override fun onBuffering(buffering: Boolean) {}
        override fun onReady() {}
        override fun onEnded() {}
    }

    // [playback] The player's own listener, kind 0 of app.playback.PlaybackEventListener: play/pause
    // and state changes update the paused UI and the VOD buttons; playing again ends a retry cycle.
    @JvmField val playbackEvents = app.playback.PlaybackEventListener(0, this)
    /** The recovery that waits to run; playing again drops it. */
    @JvmField val livePlaybackRecovery = app.playback.LivePlaybackRecovery()
    /** A retry button over the playback, where a screen shows one; playing again hides it. */
    @JvmField var playbackRetryButton: View? = null
    private val pipTicketRefresh = PlayerActionRunnable2(this, 19)

    /** While a movie or episode is paused, its bottom bar stays up (the play button shows the pause). */
    fun updatePausedPlaybackUi() {
        val engine = player ?: return
        if (isVodTarget() && !engine.playWhenReady && engine.playbackState == Player.STATE_READY && binding.linearLayout44.visibility != View.VISIBLE) {
            showVodBottomMenu(false, true)
        }
    }

    /** A movie or episode that plays hides its title and bar after the usual wait ([immediate]: at once). */
    fun scheduleVodTitleAutoHide(immediate: Boolean) {
        if (!isVodTarget()) return
        if (immediate) {
            playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
            hideVodBottomMenu.run()
        } else {
            scheduleVodBottomMenuAutoHide()
        }
    }

    /** In picture-in-picture, a live channel is checked again after the backend's refresh time. */
    fun schedulePipTicketRefreshIfNeeded() {
        overlayAutoHideHandler.removeCallbacks(pipTicketRefresh)
        val refreshSec = liveRefreshAfterSec ?: return
        if (isInPictureInPictureMode && target is LiveTarget) overlayAutoHideHandler.postDelayed(pipTicketRefresh, refreshSec * 1000L)
    }

    // The geo notice (B6), as app.playback.GeoNoticeDialogCoroutine and GeoDialogShowListener use it.
    /** A geo notice was taken for this player; its loop stops. */
    @JvmField var geoComplianceNoticeShown: Boolean = false

    /** Makes [button] of the geo notice focusable with an outline while focused or pressed; returns its refresh. */
    fun applyGeoDialogButtonFocusStyle(button: Button, cornerRadiusPx: Float): Function0<Unit> {
        button.isFocusable = true
        button.isFocusableInTouchMode = true
        val focusBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornerRadiusPx
            setColor(Color.TRANSPARENT)
            setStroke((2 * resources.displayMetrics.density).toInt(), ContextCompat.getColor(this@PlayerActivity, R.color.epg_text_primary))
        }
        button.background = null
        val refresh = app.playback.DialogButtonStyler(button, focusBackground, 0)
        button.onFocusChangeListener = app.playback.FocusStyleListener(button, focusBackground, 0)
        @Suppress("UNCHECKED_CAST")
        return refresh as Function0<Unit>
    }

    // [playback2] The player's cases of app/playback/ViewActionTask: the bottom timeline's touch
    // (kind 0) and the replay of a retry that eco mode dropped (kind 1).

    /** The programmes of [channel] in the overlay's preview, loaded again (EpgPreviewStarter renders them). */
    fun previewChannelEpg(channel: Channel) {
        previewChannelId = channel.id
        binding.textPreviewTitle.text = channel.name
        // The guide's view model loads them; EpgPreviewStarter renders each state it publishes.
        epgVm.loadPrograms(channel.id, false)
    }

    /** The live bottom menu's now/next of the playing channel, loaded again (EpgRefreshTask). */
    fun refreshBottomMenuPrograms() {
        val channelId = resolveBottomMenuEpgChannelId()
        lifecycleScope.launch { app.playback.epgRefreshTask(this@PlayerActivity, channelId) }
    }

    /**
     * The address [source] was authorised for a while only ([PlaybackSourceHandler] sets the
     * refresh interval of the target's addresses) and that while has passed: it is resolved afresh
     * rather than played again.
     */
    fun isHostPreferFreshResolve(source: String): Boolean {
        val interval = liveRefreshIntervalMs ?: return false
        return source in candidates && SystemClock.elapsedRealtime() - playbackSourceLoadedAtMs >= interval
    }

    /** A touch at [x] on the bottom timeline moves the timeshift preview to that point of the window. */
    fun updateLiveTimeshiftPreviewByTimelineX(x: Float) {
        val width = binding.textView58.width
        if (width <= 0) return
        val fraction = (x / width).coerceIn(0f, 1f)
        timeshiftDragSec = timeshiftWindowStartSec + ((timeshiftEdgeSec - timeshiftWindowStartSec) * fraction).toLong()
        renderTimeshiftDragPreview()
    }

    /**
     * The bottom timeline of a channel whose timeshift window is loaded: touching and dragging
     * previews the point under the finger (ViewActionTask kind 0), letting go plays from there.
     */
    fun onBottomTimelineTouch(event: MotionEvent): Boolean {
        if ((target !is LiveTarget && target !is TimeshiftTarget) || timeshiftEdgeSec <= timeshiftWindowStartSec) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> ViewActionTask(this, 0, event).invoke()
            MotionEvent.ACTION_UP -> {
                ViewActionTask(this, 0, event).invoke()
                finishRemoteTimeshiftTimelinePreview()
            }
            MotionEvent.ACTION_CANCEL -> timeshiftDragSec = -1L
        }
        return true
    }

    /** The target whose retry eco mode dropped; null when none waits. */
    @JvmField var playbackRetryDroppedTarget: PlaybackTarget? = null

    /**
     * The screen is back after eco mode dropped a retry: the overlay's preview and the bottom
     * menu's programmes load again and the target plays again (ViewActionTask kind 1), unless
     * another target has started meanwhile.
     */
    fun replayDroppedRetry() {
        val dropped = playbackRetryDroppedTarget
        playbackRetryDroppedTarget = null
        if (dropped != target || playbackStopped) return
        val channelId = if (previewMode) previewChannelId else liveChannelId
        ViewActionTask(this, 1, allChannels.firstOrNull { it.id == channelId }).invoke()
    }
    // [audit] What PlayerActivity's provider lambda (app.playback.PlayerActionHandler) reads: ops mode
    // and the debug overlay's providers, eco mode's actions, the feedback menu's dismissal, touch seek.

    /** Ops mode: the switch of the `ops_mode` preferences, read once (PlayerActionHandler kind 12). */
    val opsModeEnabled: Boolean by lazy { PlayerActionHandler(this, 12).invoke() as Boolean }
    /** The live recoveries of this screen, kept in ops mode only (kind 1); the debug overlay lists them (kind 23). */
    val debugLiveRecoveryHistory: app.playback.DebugLiveRecoveryHistory? by lazy { PlayerActionHandler(this, 1).invoke() as app.playback.DebugLiveRecoveryHistory? }
    /** The debug overlay of ops mode over the video, where one is shown. */
    @JvmField var debugBufferOverlay: app.playback.DebugOverlayView? = null
    /** The move to picture-in-picture was asked for and has not happened yet. */
    @JvmField var pipTransitionRequested: Boolean = false

    fun isInPipCompat(): Boolean = isInPictureInPictureMode

    /** The target that the open feedback menu reports on; a dismissal made by code skips the prompt's wait. */
    @JvmField var feedbackDialogTarget: PlaybackTarget? = null
    @JvmField var feedbackDismissedByCode: Boolean = false
    @JvmField var feedbackReasonDialog: AlertDialog? = null
    /** The day of the overlay's programme preview when the guide holds none. */
    @JvmField var previewSelectedDayKey: String? = null
    /** The channel overlay's light form (a live menu without the programme preview). */
    @JvmField var isLightweightLiveMenuMode: Boolean = false

    /** A horizontal touch seek over a live channel: the preview follows its latest delta (kind 16). */
    @JvmField var liveTouchTimeshiftSeeking: Boolean = false
    @JvmField var liveTouchTimeshiftLatestDeltaX: Float = 0f

    /** A swipe of [deltaX] pixels across the bottom timeline moves the preview back from the live edge by that share of the window. */
    fun updateLiveTimeshiftPreviewByDeltaX(deltaX: Float) {
        val width = binding.textView58.width
        if (width <= 0 || timeshiftEdgeSec <= timeshiftWindowStartSec) return
        val deltaSec = ((timeshiftEdgeSec - timeshiftWindowStartSec) * (deltaX / width)).toLong()
        timeshiftDragSec = (timeshiftEdgeSec + deltaSec).coerceIn(timeshiftWindowStartSec, timeshiftEdgeSec)
        renderTimeshiftDragPreview()
    }

    /** The VOD menu's entries that stay open while they hold focus (kind 25); [vodEpisodeEntryPinned] is the episodes'. */
    @JvmField var vodSpeedEntryPinned: Boolean = false
    @JvmField var vodRatioEntryPinned: Boolean = false
    @JvmField var vodAudioEntryPinned: Boolean = false
    @JvmField var vodSubtitleEntryPinned: Boolean = false
    @JvmField var vodSettingsEntryPinned: Boolean = false
    @JvmField var vodReportEntryPinned: Boolean = false

    /** While an entry of the VOD menu is pinned, the menu stays up; otherwise it hides after the usual wait. */
    fun updateVodMenuEntryVisibility(@Suppress("UNUSED_PARAMETER") animate: Boolean) {
        val pinned = vodEpisodeEntryPinned || vodSpeedEntryPinned || vodRatioEntryPinned || vodAudioEntryPinned ||
            vodSubtitleEntryPinned || vodSettingsEntryPinned || vodReportEntryPinned
        if (pinned) cancelBottomMenuAutoHide() else if (binding.linearLayout44.visibility == View.VISIBLE) scheduleVodBottomMenuAutoHide()
    }

    /**
     * In ops mode the network monitor also shows the debug overlay over the video (as the karaoke
     * panel's monitor does): the buffer, the stats and the address in use, and, expanded, the load
     * meter and the live recoveries (PlayerActionHandler kinds 19-24).
     */
    fun applyDebugBufferOverlay(enabled: Boolean) {
        if (!opsModeEnabled) return
        val overlay = debugBufferOverlay ?: app.playback.DebugOverlayView(
            this, PlayerActionHandler(this, 19), PlayerActionHandler(this, 20), PlayerActionHandler(this, 21),
            PlayerActionHandler(this, 22), PlayerActionHandler(this, 23), { null }, null, PlayerActionHandler(this, 24),
        ).also {
            val root = binding.rootFrame
            root.addView(it, root.indexOfChild(binding.playerView1) + 1, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
            debugBufferOverlay = it
        }
        overlay.setMonitoringEnabled(enabled && target != null)
    }

    private val liveBottomMenuAutoHide = PlayerActionRunnable2(this, 24)

    /** The live bottom menu hides after the usual wait (PlayerActionRunnable2 kind 24). */
    fun scheduleBottomMenuAutoHide() {
        overlayAutoHideHandler.removeCallbacks(liveBottomMenuAutoHide)
        overlayAutoHideHandler.postDelayed(liveBottomMenuAutoHide, VOD_BOTTOM_MENU_HIDE_MS)
    }
}

/** A live segment that stays this long is dropped by the engine's watchdog (SegmentWatchdogTask's example figure). */
private const val LIVE_SEGMENT_TIMEOUT_MS = 8_000L
private const val LIVE_SEGMENT_TIMEOUT_CODE = "LIVE_SEGMENT_TIMEOUT"
