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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.AppContainer
import app.api.model.Channel2
import app.api.model.VodEpisode
import app.api.model.callApi
import app.box.AuthMode
import app.box.HttpApiException
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.MovieTarget
import app.content.Playback
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.model.FeedbackReason
import app.model.ContentType
import app.model.FeedbackTrigger
import app.model.PlaybackFeedback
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
class PlayerActivity : AppCompatActivity() {

    lateinit var binding: PlayerScreenBinding
    val b: PlayerScreenBinding get() = binding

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
    private var numberEntry = ""
    private val applyNumberEntry = Runnable {
        val number = numberEntry.toIntOrNull()
        numberEntry = ""
        if (number != null) zapToNumber(number)
    }
    @JvmField var channelsLoaded: Boolean = false
    @JvmField var allChannels: List<Channel2> = emptyList()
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
    val playbackHistoryTracker: PlaybackSession by lazy {
        val app = AppContainer.from(this)
        PlaybackSession(app.scope, app.contentRepository, app.sessionMonitor)
    }
    @JvmField val playbackHistoryPollHandler = Handler(Looper.getMainLooper())
    private val playbackHistoryPoller = PlaybackPoller(this)

    /** VOD episodes (C12): the series title, the episode number playing and the switch in progress. */
    @JvmField var vodBaseTitle: String = ""
    @JvmField var currentVodEpisodeNumber: Int = 0
    @JvmField var advancingVodEpisode: Boolean = false
    @JvmField var latestVodFramePath: String? = null
    @JvmField var shouldShowVodBottomMenuOnNextReady: Boolean = false
    @JvmField var shouldShowBottomMenuOnNextReady: Boolean = false
    private val hideVodBottomMenu = Runnable { binding.textView58.visibility = View.GONE }

    /** A playback that gave up is tried again when the network comes back (C3). */
    @JvmField var playbackGaveUp: Boolean = false
    private var networkRecoveryCallback: NetworkRecoveryCallback? = null

    /** Each start of an address counts up; the startup gate of an earlier start is stale. */
    @JvmField var playSessionSeq: Long = 0L
    private var startupTimeoutJob: Job? = null

    /** Player errors per address; [reorderCandidatesByHealth] puts addresses that failed less first. */
    private val sourceFailures = HashMap<String, Int>()

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            onPlaybackError(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The time up to a pause is counted now, not at the next poll.
            val history = playbackHistoryTracker
            if (history.currentId == null) return
            history.accumulateElapsed()
            history.active = isPlaying
            history.tracker.playing = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) startupTimeoutJob?.cancel()
            if (playbackState == Player.STATE_ENDED) onPlaybackEnded()
        }

        override fun onRenderedFirstFrame() {
            binding.videoTransitionMask.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerScreenBinding.inflate(layoutInflater)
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
            onItemClick = { channel -> switchChannel(channel) },
            onItemLongClick = { channel -> toggleChannelFavorite(channel) },
            onRetry = {},
        )
        binding.channelFocusRecyclerView1.layoutManager = LinearLayoutManager(this)
        binding.channelFocusRecyclerView1.adapter = channelAdapter
        favoriteChannelIds = getSharedPreferences("live_channel_favorites", Context.MODE_PRIVATE)
            .getStringSet("favorite_channel_ids", emptySet()).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()
        channelAdapter.setExpandedIds(favoriteChannelIds)
        lifecycleScope.launch {
            playbackFeedbackEnabled = runCatching {
                callApi(AuthMode.BACKGROUND) { AppContainer.from(this@PlayerActivity).boxApi.isPlaybackFeedbackEnabled() }
            }.getOrDefault(false)
        }
        openFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openFromIntent(intent)
    }

    override fun onPause() {
        // The position is captured first so the save sees the latest value.
        lastPositionMs = player?.currentPosition ?: lastPositionMs
        saveVodPlaybackMemory(false)
        reportVodProgress(false)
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
        PlaybackLauncher.releasePlayerInstance()
        super.onDestroy()
    }

    /** The player of this screen; made again after [releasePlayer] (an episode switch). */
    private fun ensurePlayer(): ExoPlayer = player ?: ExoPlayer.Builder(this).build().also {
        it.addListener(playerListener)
        binding.playerView1.player = it
        player = it
    }

    fun releasePlayer() {
        val engine = player ?: return
        engine.removeListener(playerListener)
        engine.release()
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
            loadChannelList()
        }
        resolveAndPlay(next, PlaybackLauncher.readSourceUrls(null, intent))
    }

    /** Loads the lineup for the channel list overlay. */
    private fun loadChannelList() {
        lifecycleScope.launch {
            runCatching { AppContainer.from(this@PlayerActivity).contentRepository.getChannelPartitions() }
                .onSuccess { partitions ->
                    val catalog = PlaybackStore.buildChannelList(partitions)
                    liveCatalog = catalog
                    @Suppress("UNCHECKED_CAST")
                    allChannels = preserveLineupChannelOrder(catalog.allChannels as List<Channel2>)
                    categoryOptions = catalog.categories
                    channelsByCategoryKey = catalog.channelsByCategoryKey
                    channelsLoaded = true
                    applyChannelFilter()
                    refreshLiveChannelMeta(liveChannelId)
                }
                .onFailure { if (it is CancellationException) throw it }
        }
    }

    /**
     * Shows the channels of [channelFilter]; "all" (and an unknown key) leaves out the channels of
     * locked categories, as the live page does.
     */
    fun applyChannelFilter() {
        val catalog = liveCatalog ?: return
        @Suppress("UNCHECKED_CAST")
        val all = catalog.allChannels as List<Channel2>
        @Suppress("UNCHECKED_CAST")
        val categories = catalog.categories as List<LiveCategoryOption>
        val locked = categories.filter { it.locked }
            .flatMap {
                @Suppress("UNCHECKED_CAST")
                (it.channels as List<Channel2>)
            }.map { it.id }.toSet()
        val open = all.filter { it.id !in locked }
        val key = channelFilter
        val list = when {
            key == FAVORITES_FILTER -> all.filter { it.id in favoriteChannelIds }
            key != null -> categories.firstOrNull { it.key == key }?.let { category ->
                @Suppress("UNCHECKED_CAST")
                (category.channels as List<Channel2>)
            } ?: open
            else -> open
        }
        channelAdapter.updateItems(list)
        channelAdapter.setSelectedId(liveChannelId)
    }

    /** Plays [channel] in place of the current one (a click in the channel list). */
    fun switchChannel(channel: Channel2) {
        binding.channelFocusRecyclerView1.visibility = View.GONE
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
    fun toggleChannelFavorite(channel: Channel2) {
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val list = binding.channelFocusRecyclerView1
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (target is LiveTarget && list.visibility != View.VISIBLE) {
                list.visibility = View.VISIBLE
                keepFocusOnChannel(liveChannelId, 0)
                return true
            }
            KeyEvent.KEYCODE_BACK -> if (list.visibility == View.VISIBLE) {
                list.visibility = View.GONE
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> if (target is LiveTarget && isTimeshift && list.visibility != View.VISIBLE) {
                beginLiveTimeshift()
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
    fun switchChannelByNumber(number: Int, channels: List<Channel2>): Boolean {
        val channel = channels.firstOrNull { it.channelNo == number } ?: return false
        switchChannel(channel)
        return true
    }

    /** The live lineup, asked from the backend. */
    suspend fun loadLineupPreferFresh() = AppContainer.from(this).contentRepository.getChannelPartitions()

    /** The channels keep the lineup's order (partitions, then categories, then channels). */
    fun preserveLineupChannelOrder(channels: List<Channel2>): List<Channel2> = channels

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
            .setOnDismissListener { feedbackDialog = null }
            .show()
    }

    fun dismissPlaybackFeedbackPrompt() {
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
            else -> Playback(known.primary ?: known.backup ?: "", if (known.primary == null) null else known.backup, null, null, false, false, null, null, 0)
        }
    }

    /** Resolves the current target again (after an episode switch), from the backend's addresses. */
    @Suppress("UNUSED_PARAMETER")
    fun reResolveAndPlay(forward: Boolean = true) {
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

    /** Plays [url] from the start (or the pending start position). */
    @JvmOverloads
    fun startPlayback(url: String, autoPlay: Boolean = true) {
        if (playbackStopped) return
        playbackGaveUp = false
        val engine = ensurePlayer()
        currentPlaybackSource = url
        val item = MediaItem.Builder().setUri(Uri.parse(url))
        if (isHls(url)) item.setMimeType(MimeTypes.APPLICATION_M3U8)
        engine.setMediaItem(item.build(), pendingStartPositionMs.coerceAtLeast(0L))
        engine.prepare()
        engine.playWhenReady = autoPlay
        // A start that is not ready within the gate's time moves to the backup address.
        val seq = ++playSessionSeq
        startupTimeoutJob?.cancel()
        startupTimeoutJob = lifecycleScope.launch { startupTimeoutCoroutine(seq) }
    }

    /**
     * Stores [lastPositionMs], the speed and the resize mode of a movie or episode for the next start.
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

    /** The end of a movie or episode: the end is reported; an episode goes on with the next one. */
    fun onPlaybackEnded() {
        lastPositionMs = player?.currentPosition ?: lastPositionMs
        reportVodProgress(true)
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
    }

    fun showStatusHint(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the bottom bar; unless [keepOpen], it hides itself after a while. */
    @Suppress("UNUSED_PARAMETER")
    fun showVodBottomMenu(focusEpisodes: Boolean, keepOpen: Boolean) {
        binding.textView58.visibility = View.VISIBLE
        playbackHistoryPollHandler.removeCallbacks(hideVodBottomMenu)
        if (!keepOpen) scheduleVodBottomMenuAutoHide()
    }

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
        val episode = episodes.filterIsInstance<VodEpisode>().firstOrNull { it.id == current.episodeId } ?: return
        currentVodEpisodeNumber = episode.episode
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

    private fun onPlaybackError(error: PlaybackException) {
        val failed = currentPlaybackSource
        if (failed != null) sourceFailures[failed] = (sourceFailures[failed] ?: 0) + 1
        lastErrorCode = error.errorCodeName
        lastErrorDetail = error.message
        Log.w(TAG, "playback error on $failed: ${error.errorCodeName}")
        if (playbackStopped) return
        // The next candidate (the backup address) is tried before giving up.
        if (edgeIdx + 1 < candidates.size) {
            edgeIdx++
            retries = 0
            startPlayback(candidates[edgeIdx])
        } else {
            showPlaybackGiveUp("播放失败: ${error.errorCodeName}", ResolveFailureKind.MEDIA_UNRECOVERABLE)
        }
    }

    private fun isHls(url: String): Boolean {
        val type = intent?.getStringExtra("stream_type")
        return type == "hls" || Uri.parse(url).path.orEmpty().endsWith(".m3u8", ignoreCase = true)
    }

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

    /** The channel of the loaded lineup with [channelId], if any. */
    fun lookupLiveChannelFromLineup(channelId: Long): Channel2? = allChannels.firstOrNull { it.id == channelId }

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
            val from = timeshiftEdgeSec - LIVE_TIMESHIFT_STEP_SEC
            lifecycleScope.launch { PlaybackResolveCoroutine(true, this@PlayerActivity, live.channelId, live, from).invokeSuspend() }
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

    companion object {
        private const val TAG = "PlayerActivity"
        private const val FAVORITES_FILTER = "__favorites__"
        private const val VOD_BOTTOM_MENU_HIDE_MS = 5000L
        private const val NUMBER_ENTRY_DELAY_MS = 1500L
        private const val MAX_NUMBER_DIGITS = 4
        /** A timeshift started from live plays this far behind the live edge. */
        private const val LIVE_TIMESHIFT_STEP_SEC = 30L
        private var instanceCounter = 0L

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
    }
}
