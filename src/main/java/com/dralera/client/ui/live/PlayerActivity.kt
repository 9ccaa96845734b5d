package com.dralera.client.ui.live

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.api.model.AppContainer
import app.box.HttpApiException
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.MovieTarget
import app.content.Playback
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.player.binding.PlayerScreenBinding
import app.playback.PlaybackAddressSources
import app.playback.PlaybackLauncher
import app.playback.PlaybackSourceHandler
import app.playback.ResolveFailureKind
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The full-screen player. It is opened by [launchPlayer] with a [PlaybackTarget] (live channel,
 * timeshift, catch-up, movie or episode) and the stream addresses known to the caller; it resolves
 * the target to its playable sources (for a channel: the addresses the backend authorises), hands
 * them to [PlaybackSourceHandler] and plays the first candidate with ExoPlayer, falling over to the next candidate (the backup) on a
 * player error.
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
    @JvmField val vodEpisodeItemsCache: HashMap<Long, List<*>> = HashMap()
    @JvmField val vodDetailItemsCache: HashMap<Long, Any> = HashMap()

    /** Player errors per address; [reorderCandidatesByHealth] puts addresses that failed less first. */
    private val sourceFailures = HashMap<String, Int>()

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            onPlaybackError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activeInstanceCount++
        activePlayerTaskId = taskId
        instanceId = ++instanceCounter
        player = ExoPlayer.Builder(this).build().also {
            it.addListener(playerListener)
            binding.playerView1.player = it
        }
        openFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openFromIntent(intent)
    }

    override fun onDestroy() {
        playbackStopped = true
        player?.let {
            it.removeListener(playerListener)
            it.release()
        }
        player = null
        PlaybackLauncher.releasePlayerInstance()
        super.onDestroy()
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
        target = next
        retryTarget = next
        playbackStopped = false
        if (next is LiveTarget) {
            liveChannelId = next.channelId
            getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE).edit()
                .putLong("last_channel_id", next.channelId).apply()
        }
        resolveAndPlay(next, PlaybackLauncher.readSourceUrls(null, intent))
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
            else -> Playback(known.primary ?: known.backup ?: "", if (known.primary == null) null else known.backup, null, null, false, false, null, null, 0)
        }
    }

    /** A refused or failed resolve ends in the give-up notice; a refusal also tells why. */
    fun handlePlaybackResolveFailure(error: Throwable) {
        Log.w(TAG, "resolve failed for $target", error)
        val apiError = error as? HttpApiException
        val denied = apiError != null && (apiError.httpStatus == 401 || apiError.httpStatus == 403)
        val message = apiError?.message?.takeIf { it.isNotBlank() } ?: "内容暂不可播放"
        showPlaybackGiveUp(message, if (denied) ResolveFailureKind.AUTH_DENIED else ResolveFailureKind.UNKNOWN_RESOLVE_FAILURE)
    }

    /** Plays [url] from the start (or the pending start position). */
    @JvmOverloads
    fun startPlayback(url: String, autoPlay: Boolean = true) {
        val engine = player ?: return
        currentPlaybackSource = url
        binding.textView56.text = ""
        val item = MediaItem.Builder().setUri(Uri.parse(url))
        if (isHls(url)) item.setMimeType(MimeTypes.APPLICATION_M3U8)
        engine.setMediaItem(item.build(), pendingStartPositionMs.coerceAtLeast(0L))
        engine.prepare()
        engine.playWhenReady = autoPlay
    }

    /** Addresses that failed less often come first; equal ones keep their order. */
    fun reorderCandidatesByHealth(list: List<String>): List<String> =
        list.sortedBy { sourceFailures[it] ?: 0 }

    fun applyResolvedEpisodeTitle(episodes: List<*>, title: String?) {
        if (!title.isNullOrBlank()) binding.textP1.text = title
    }

    /** Stops trying: shows [message] and leaves the player idle. */
    fun showPlaybackGiveUp(message: String, reason: ResolveFailureKind) {
        Log.w(TAG, "give up target=$target reason=$reason: $message")
        player?.stop()
        binding.textView56.text = message
        binding.textView56.visibility = View.VISIBLE
    }

    private fun onPlaybackError(error: PlaybackException) {
        val failed = currentPlaybackSource
        if (failed != null) sourceFailures[failed] = (sourceFailures[failed] ?: 0) + 1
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

    companion object {
        private const val TAG = "PlayerActivity"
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
