package com.dralera.client.ui.ktv

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.WidthAdjuster
import app.vod.LayoutChangeListener
import com.dralera.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.KtvPlayback
import model.VocalChannel
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Sings the queue: plays its head song, then the next one when a song ends or is skipped. The
 * queue dialog moves a song to play next or removes it; it hides itself when left idle. Original or accompaniment is
 * chosen by sending the song's vocal or its other stereo channel to both speakers.
 */
class KtvPlayerActivity : AppCompatActivity(), PlaybackHolder {
    override val audioRouting = ChannelSwapProcessor()
    override val app: Context get() = applicationContext

    lateinit var player: ExoPlayer
    val downloads: KtvDownloadStore by lazy { KtvDownloadStore.get(this) }
    val queue: KtvQueueStore by lazy { KtvActivity.queueStore(this) }

    /** Accompaniment (the channel without the vocal) is the default for singing. */
    var accompaniment = true
    var vocalChannel: VocalChannel = VocalChannel.NONE

    /** Pitch in semitones, -3..3. */
    var pitchShift = 0

    /** Volume step 0..10 (gain step / 10), kept in the "ktv_playback" preferences. */
    var volume = 10

    /** The key of the queue entry now playing, or null when nothing plays. */
    var currentKey: String? = null
    private var loadJob: Job? = null
    lateinit var statusView: TextView
    private lateinit var vocalButton: TextView
    lateinit var queueAdapter: KtvQueueAdapter
    var queueDialog: QueueHideDialog? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    private val hideQueue = ActionRunnable(this, 0)
    private val hideStatus = ActionRunnable(this, 1)
    private val retryFailed = ActionRunnable(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ktv_player)
        statusView = requireViewById(R.id.ktv_player_status)
        vocalButton = requireViewById(R.id.ktv_player_vocal)
        // The router hears each audio format it is configured with, as KtvPlayback's does.
        audioRouting.formatListener = KtvFunctionLambda.FORMAT_LOGGER
        player = ExoPlayer.Builder(this, KtvRenderersFactory(this, this)).build()
        requireViewById<PlayerView>(R.id.ktv_player_view).player = player
        // The now-playing line keeps its size in proportion to the player's width.
        requireViewById<PlayerView>(R.id.ktv_player_view).addOnLayoutChangeListener(LayoutChangeListener(this, STATUS_TEXT_RATIO, 1))
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) playNext()
            }

            override fun onTracksChanged(tracks: Tracks) {
                if (vocalChannel == VocalChannel.TRACK) applyChannelRouting()
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.w("KtvPlayback", "KTV playback failed code=${error.errorCodeName}")
                uiHandler.removeCallbacks(hideStatus)
                statusView.text = getString(R.string.ktv_play_failed, error.errorCodeName)
                statusView.visibility = View.VISIBLE
            }
        })
        queueAdapter = KtvQueueAdapter(downloads, { key: Any? -> moveToNext(key as String) }, { key: Any? -> remove(key as String) })
        // The controls, in the order of their handlers onActionClick0..10.
        intArrayOf(
            R.id.ktv_player_queue_button, R.id.ktv_player_vocal, R.id.ktv_player_skip, R.id.ktv_player_pitch_down,
            R.id.ktv_player_pitch_up, R.id.ktv_player_volume_down, R.id.ktv_player_volume_up, R.id.ktv_player_pause,
            R.id.ktv_player_restart, R.id.ktv_player_pitch_reset, R.id.ktv_player_close,
        ).forEachIndexed { action, id -> requireViewById<TextView>(id).setOnClickListener(ActionClickListener(this, action)) }
        // The stored step is clamped to 0..10 and defaults to 10, which is gain 1.0.
        volume = getSharedPreferences("ktv_playback", MODE_PRIVATE).getInt("volume_step", 10).coerceIn(0, 10)
        player.volume = volume / 10.0f
        applyChannelRouting()
    }

    override fun onResume() {
        super.onResume()
        refreshPlaylist()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        uiHandler.removeCallbacksAndMessages(null)
        queueDialog?.dismiss()
        player.release()
    }

    /** Opens the queue dialog; any key or touch in it restarts the idle timer. */
    fun showQueue() {
        val dialog = queueDialog ?: QueueHideDialog(this).also { created ->
            val list = RecyclerView(this)
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = queueAdapter
            created.setContentView(list)
            queueDialog = created
        }
        dialog.show()
        scheduleQueueHide()
    }

    /** Hides the queue dialog after QUEUE_HIDE_DELAY_MS without input. */
    fun scheduleQueueHide() {
        uiHandler.removeCallbacks(hideQueue)
        uiHandler.postDelayed(hideQueue, QUEUE_HIDE_DELAY_MS)
    }

    /** Reads the stored queue again and keeps its songs cached; a new head song starts playing. */
    fun refreshPlaylist() {
        queue.load()
        downloads.setQueue(queue.queue.songs())
        renderQueue()
        val head = queue.queue.entries.firstOrNull()
        if (head?.key != currentKey || head == null) playHead()
    }

    private fun renderQueue() {
        queueAdapter.items = ArrayList(queue.queue.entries)
        queueAdapter.notifyDataSetChanged()
    }

    /** Plays the head of the queue: its local copy when downloaded or cached, else the URL the server gives. */
    fun playHead() {
        loadJob?.cancel()
        uiHandler.removeCallbacks(retryFailed)
        val head = queue.queue.entries.firstOrNull()
        currentKey = head?.key
        if (head == null) {
            player.stop()
            player.clearMediaItems()
            statusView.setText(R.string.ktv_queue_empty)
            return
        }
        val song = head.song
        statusView.text = getString(R.string.ktv_now_playing, song.title)
        statusView.visibility = View.VISIBLE
        uiHandler.removeCallbacks(hideStatus)
        uiHandler.postDelayed(hideStatus, STATUS_HIDE_DELAY_MS)
        loadJob = lifecycleScope.launch {
            try {
                val local = song.localPath
                @Suppress("UNCHECKED_CAST")
                val cached = if (local == null) withContext(Dispatchers.IO, CachedFileLookup(downloads, song.id, null) as suspend CoroutineScope.() -> VocalChannelPick?) else null
                val url = if (cached != null) {
                    vocalChannel = cached.vocalChannel
                    @Suppress("UNCHECKED_CAST")
                    launch(Dispatchers.IO, block = MarkCacheAccessed(downloads, song.id, cached.name, null) as suspend CoroutineScope.() -> Unit)
                    cached.name
                } else if (local != null) {
                    vocalChannel = VocalChannel.NONE
                    val uri = Uri.fromFile(File(local)).toString()
                    // A downloaded song counts its plays in its meta.json.
                    @Suppress("UNCHECKED_CAST")
                    launch(Dispatchers.IO, block = MarkCacheAccessed(downloads, song.id, uri, null) as suspend CoroutineScope.() -> Unit)
                    uri
                } else {
                    val playback = PlayReportTask(0, downloads, song.id)() as KtvPlayback
                    vocalChannel = playback.vocalChannel
                    playback.playUrl
                }
                applyChannelRouting()
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                player.play()
                // Videos from the USB pane are no server songs and are not reported.
                if (song.id > 0) reportPlay(song.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("KtvPlayback", "KTV play failed type=${e.javaClass.simpleName}")
                showFailure(e.message ?: e.javaClass.simpleName)
            }
        }
    }

    /** Shows why the song's address could not be had, then asks again after FAILED_RETRY_DELAY_MS. */
    fun showFailure(reason: String) {
        uiHandler.removeCallbacks(hideStatus)
        statusView.text = getString(R.string.ktv_play_failed, reason)
        statusView.visibility = View.VISIBLE
        uiHandler.removeCallbacks(retryFailed)
        uiHandler.postDelayed(retryFailed, FAILED_RETRY_DELAY_MS)
    }

    private suspend fun reportPlay(songId: Long) {
        // A failed report is only logged.
        try {
            PlayReportTask(2, this, songId)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KtvPlayback", "KTV play report failed type=${e.javaClass.simpleName}")
        }
    }

    /** Drops the head song and plays the next one. */
    fun playNext() {
        val entries = queue.queue.entries
        if (entries.isNotEmpty()) entries.removeAt(0)
        queue.save()
        renderQueue()
        playHead()
    }

    fun moveToNext(key: String) {
        if (queue.queue.moveToNext(queue.queue.entries.indexOfFirst { it.key == key })) queue.save()
        renderQueue()
    }

    fun remove(key: String) {
        val index = queue.queue.entries.indexOfFirst { it.key == key }
        if (index < 0) return
        queue.queue.entries.removeAt(index)
        queue.save()
        renderQueue()
        if (index == 0) playHead()
    }

    fun shiftPitch(delta: Int) {
        val shift = (pitchShift + delta).coerceIn(-3, 3)
        if (shift == pitchShift) return
        pitchShift = shift
        player.playbackParameters = PlaybackParameters(1.0f, Math.pow(2.0, shift / 12.0).toFloat())
    }

    fun changeVolume(delta: Int) {
        val step = (volume + delta).coerceIn(0, 10)
        if (step == volume) return
        volume = step
        player.volume = step / 10.0f
        // The step is saved so the next start uses the same volume.
        getSharedPreferences("ktv_playback", MODE_PRIVATE).edit().putInt("volume_step", step).apply()
    }

    /**
     * Sends the vocal channel (original) or the other one (accompaniment) to both speakers. A song
     * with the vocal on its own audio track plays the first track as original and the second as
     * accompaniment.
     */
    fun applyChannelRouting() {
        if (vocalChannel == VocalChannel.TRACK) selectAudioTrack(if (accompaniment) 1 else 0)
        audioRouting.channel = when (vocalChannel) {
            VocalChannel.LEFT -> if (accompaniment) ChannelMode.RIGHT else ChannelMode.LEFT
            VocalChannel.RIGHT -> if (accompaniment) ChannelMode.LEFT else ChannelMode.RIGHT
            else -> ChannelMode.STEREO
        }
        vocalButton.setText(if (accompaniment) R.string.ktv_vocal_accompaniment else R.string.ktv_vocal_original)
    }

    /**
     * Picks the original (0) or accompaniment (1) audio track. Track labels that name one side
     * decide; otherwise the first track is the original and the second the accompaniment.
     */
    private fun selectAudioTrack(position: Int) {
        val audio = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
            .flatMap { group -> (0 until group.length).map { group to it } }
        val infos = audio.map { (group, index) ->
            val format = group.getTrackFormat(index)
            TrackInfo(format.label, format.language, group.isTrackSupported(index))
        }
        val original = infos.indexOfFirst { TrackMatcher.matchesAny(it, TrackMatcher.ORIGINAL_KEYWORDS) }
        val accompaniment = infos.indexOfFirst { TrackMatcher.matchesAny(it, TrackMatcher.INSTRUMENTAL_KEYWORDS) }
        val pick = PickIndices(
            if (original >= 0) original else if (accompaniment == 0) 1 else 0,
            if (accompaniment >= 0) accompaniment else if (original == 1) 0 else 1,
        )
        val (group, index) = audio.getOrNull(if (position == 0) pick.originalIndex else pick.accompanimentIndex) ?: return
        if (group.isTrackSelected(index)) return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
            .build()
    }

    companion object {
        const val QUEUE_HIDE_DELAY_MS = 10_000L
        const val STATUS_HIDE_DELAY_MS = 5_000L
        const val FAILED_RETRY_DELAY_MS = 3_000L

        /** The now-playing line's text size as a share of the player's width (48 px at 1920 px). */
        const val STATUS_TEXT_RATIO = 0.025f

        /** The player was laid out again: a new width sizes the now-playing line by [ratio]. */
        @JvmStatic
        fun onLayoutChanged(activity: KtvPlayerActivity, ratio: Float, view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val width = right - left
            if (width > 0 && width != oldRight - oldLeft) WidthAdjuster.applyWidth(activity.statusView, width, ratio)
        }

        @JvmStatic fun onActionClick0(activity: KtvPlayerActivity, view: View?) = activity.showQueue()

        /** Original or accompaniment. */
        @JvmStatic
        fun onActionClick1(activity: KtvPlayerActivity, view: View?) {
            activity.accompaniment = !activity.accompaniment
            activity.applyChannelRouting()
        }

        @JvmStatic fun onActionClick2(activity: KtvPlayerActivity, view: View?) = activity.playNext()
        @JvmStatic fun onActionClick3(activity: KtvPlayerActivity, view: View?) = activity.shiftPitch(-1)
        @JvmStatic fun onActionClick4(activity: KtvPlayerActivity, view: View?) = activity.shiftPitch(1)
        @JvmStatic fun onActionClick5(activity: KtvPlayerActivity, view: View?) = activity.changeVolume(-1)
        @JvmStatic fun onActionClick6(activity: KtvPlayerActivity, view: View?) = activity.changeVolume(1)

        /** Pauses or goes on singing. */
        @JvmStatic
        fun onActionClick7(activity: KtvPlayerActivity, view: View?) {
            if (activity.player.isPlaying) activity.player.pause() else activity.player.play()
        }

        /** Sings the song again from its start. */
        @JvmStatic
        fun onActionClick8(activity: KtvPlayerActivity, view: View?) {
            activity.player.seekTo(0)
            activity.player.play()
        }

        /** Back to the song's own key. */
        @JvmStatic fun onActionClick9(activity: KtvPlayerActivity, view: View?) = activity.shiftPitch(-activity.pitchShift)
        @JvmStatic fun onActionClick10(activity: KtvPlayerActivity, view: View?) = activity.finish()

        /** The queue dialog was left idle. */
        @JvmStatic fun onScheduledAction0(activity: KtvPlayerActivity) = activity.queueDialog?.dismiss()

        /** The now-playing line hides a while after the song starts. */
        @JvmStatic
        fun onScheduledAction1(activity: KtvPlayerActivity) {
            activity.statusView.visibility = View.GONE
        }

        /** A song that could not be sung is tried again (skip moves on). */
        @JvmStatic fun onScheduledAction2(activity: KtvPlayerActivity) = activity.playHead()
    }
}
