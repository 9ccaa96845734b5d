package com.dralera.client.ui.ktv

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.WidthAdjuster
import app.vod.LayoutChangeListener
import com.dralera.client.R

/**
 * Sings the queue through the process's karaoke player, [KtvPlayback]: it plays the head song, then
 * the next one when a song ends or is skipped. The queue dialog moves a song to play next or removes
 * it; it hides itself when left idle. Original or accompaniment is chosen by sending the song's vocal
 * or its other stereo channel (or its own audio track) to both speakers.
 */
class KtvPlayerActivity : AppCompatActivity() {
    val playback: KtvPlayback by lazy { KtvPlayback.Companion.get(this) }
    val player: ExoPlayer get() = playback.player
    val audioRouting: ChannelSwapProcessor get() = playback.audioRouting
    val downloads: KtvDownloadStore get() = playback.repository
    val queue: KtvQueueStore get() = playback.queue

    /** Accompaniment (the channel without the vocal) is the default for singing; swapping gives the original. */
    var accompaniment: Boolean
        get() = !playback.swapChannels
        set(value) {
            playback.swapChannels = !value
        }

    /** Pitch in semitones, -3..3. */
    val pitchShift: Int get() = playback.pitchShift

    /** Volume step 0..10 (gain step / 10), kept in the "ktv_playback" preferences. */
    val volume: Int get() = playback.volume

    lateinit var statusView: TextView
    private lateinit var vocalButton: TextView
    @JvmField var queueDialog: QueueHideDialog? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    private val hideQueue = ActionRunnable(this, 0)
    private val hideStatus = ActionRunnable(this, 1)
    private val retryFailed = ActionRunnable(this, 2)

    /** The playback's error as last shown, so each failure shows (and is tried again) once. */
    private var shownError: String? = null
    private val stateListener = KtvDispatchRunnable(1, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ktv_player)
        statusView = requireViewById(R.id.ktv_player_status)
        vocalButton = requireViewById(R.id.ktv_player_vocal)
        requireViewById<PlayerView>(R.id.ktv_player_view).player = player
        // The now-playing line keeps its size in proportion to the player's width.
        requireViewById<PlayerView>(R.id.ktv_player_view).addOnLayoutChangeListener(LayoutChangeListener(this, STATUS_TEXT_RATIO, 1))
        playback.listeners.add(stateListener)
        // The controls, in the order of their handlers onActionClick0..10.
        intArrayOf(
            R.id.ktv_player_queue_button, R.id.ktv_player_vocal, R.id.ktv_player_skip, R.id.ktv_player_pitch_down,
            R.id.ktv_player_pitch_up, R.id.ktv_player_volume_down, R.id.ktv_player_volume_up, R.id.ktv_player_pause,
            R.id.ktv_player_restart, R.id.ktv_player_pitch_reset, R.id.ktv_player_close,
        ).forEachIndexed { action, id -> requireViewById<TextView>(id).setOnClickListener(ActionClickListener(this, action)) }
        applyChannelRouting()
        buildSettingsPanel()
    }

    override fun onStart() {
        super.onStart()
        playback.onStart()
        setPanelActive(true)
    }

    override fun onResume() {
        super.onResume()
        refreshPlaylist()
    }

    override fun onStop() {
        super.onStop()
        playback.onStop()
        setPanelActive(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        uiHandler.removeCallbacksAndMessages(null)
        queueDialog?.dismiss()
        settings.hide()
        playback.listeners.remove(stateListener)
        // The player is the process's; this screen only lets go of it.
        requireViewById<PlayerView>(R.id.ktv_player_view).player = null
    }

    /**
     * Opens the queue dialog: the queue's rows in a [KtvListPanel] whose actions (sing now, next, remove) [SongActionHandler]
     * performs; its rows follow the player and the downloads until it is dismissed. Any key or touch in it restarts the idle timer.
     */
    fun showQueue() {
        val dialog = queueDialog ?: QueueHideDialog(this).also { created ->
            val view = layoutInflater.inflate(R.layout.ktv_player_queue, null)
            val table = KtvListPanel(view, view.requireViewById(R.id.ktv_player_queue_title), view.requireViewById(R.id.ktv_player_queue_frame),
                view.requireViewById(R.id.ktv_player_queue_list), view.requireViewById(R.id.ktv_player_queue_empty))
            table.selected = true
            val handler = SongActionHandler(this, table, playback, downloads)
            table.onItemChanged = app.playback.CallbackReference(handler, 2)
            val listener = KtvDispatchRunnable(2, handler)
            // The download store tells of a song from its own threads.
            val observer = SongIdCallback { songId -> uiHandler.post { handleSongId(handler, songId) } }
            playback.listeners.add(listener)
            downloads.listeners.add(observer)
            created.setOnDismissListener(DismissListener(this, listener, downloads, observer, 0))
            created.setContentView(view)
            handler.reloadSongs(true)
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
        val playing = playback.currentTrackKey
        playback.refreshPlaylist()
        if (playback.currentTrackKey != playing || playing == null) showNowPlaying()
    }

    /** Plays the head of the queue: its local copy when downloaded or cached, else the URL the server gives ([TrackLoadTask]). */
    fun playHead() {
        uiHandler.removeCallbacks(retryFailed)
        KtvPlayback.playFromStart(playback, false)
        showNowPlaying()
    }

    /** The now-playing line shows the head song a while; an empty queue says so. */
    private fun showNowPlaying() {
        val song = queue.queue.entries.firstOrNull()?.song
        if (song == null) {
            uiHandler.removeCallbacks(hideStatus)
            statusView.setText(R.string.ktv_queue_empty)
            statusView.visibility = View.VISIBLE
            return
        }
        statusView.text = getString(R.string.ktv_now_playing, song.title)
        statusView.visibility = View.VISIBLE
        uiHandler.removeCallbacks(hideStatus)
        uiHandler.postDelayed(hideStatus, STATUS_HIDE_DELAY_MS)
    }

    /** The playback changed: the picture's fill follows, the routing button too, and a new failure shows. */
    fun onPlaybackChanged() {
        applyFillScreen()
        vocalButton.setText(if (accompaniment) R.string.ktv_vocal_accompaniment else R.string.ktv_vocal_original)
        val error = playback.errorMessage
        if (error == shownError) return
        shownError = error
        if (error == null || playback.currentTrackId == null) return
        // A song whose address could not be had is asked for again; a failed stream only says why.
        if (playback.pendingUrl == null) {
            showFailure(error)
        } else {
            uiHandler.removeCallbacks(hideStatus)
            statusView.text = error
            statusView.visibility = View.VISIBLE
        }
    }

    /** Shows why the song could not be sung, then asks again after FAILED_RETRY_DELAY_MS. */
    fun showFailure(message: String) {
        uiHandler.removeCallbacks(hideStatus)
        statusView.text = message
        statusView.visibility = View.VISIBLE
        uiHandler.removeCallbacks(retryFailed)
        uiHandler.postDelayed(retryFailed, FAILED_RETRY_DELAY_MS)
    }

    /** Drops the head song and plays the next one. */
    fun playNext() {
        playback.playNext()
        showNowPlaying()
    }

    fun shiftPitch(delta: Int) = playback.shiftPitch(delta)

    fun changeVolume(delta: Int) = playback.changeVolume(delta)

    /** Sends the vocal channel (original) or the other one (accompaniment) to both speakers ([KtvPlayback.applyChannelRouting]). */
    fun applyChannelRouting() {
        playback.applyChannelRouting()
        vocalButton.setText(if (accompaniment) R.string.ktv_vocal_accompaniment else R.string.ktv_vocal_original)
    }

    /** The side settings panel over the video ([KtvPanel]); the menu key and the settings entry open and close it. */
    lateinit var settings: KtvPanel

    private fun buildSettingsPanel() {
        settings = KtvPanel(this, requireViewById(R.id.ktv_player_frame), playback, requireViewById(R.id.ktv_player_view), PlayerSettingsAction(this, 3))
        requireViewById<TextView>(R.id.ktv_player_settings).setOnClickListener { PlayerSettingsAction(this, 1).invoke() }
        applyFillScreen()
    }

    /** The picture fills the screen (stretched, as the live player's fill ratio) or fits in it, as the panel's fill-screen row last chose ("fill_screen"). */
    private fun applyFillScreen() {
        requireViewById<PlayerView>(R.id.ktv_player_view).resizeMode =
            if (playback.fillScreen) androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL else androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /** While the screen shows, the panel's clock line and network monitor follow their switches. */
    private fun setPanelActive(active: Boolean) {
        settings.isActive = active
        settings.refreshMonitor()
    }

    /** The ops-mode switch (preferences "ops_mode"): the network monitor's details may then be opened. */
    fun opsModeEnabled(): Boolean = applicationContext.getSharedPreferences("ops_mode", MODE_PRIVATE).getBoolean("enabled", false)

    /** The row of player controls. */
    fun setMenuVisible(visible: Boolean) {
        requireViewById<View>(R.id.ktv_player_menu).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Opens the settings panel on its first row, or closes it. */
    fun toggleSettingsPanel() {
        if (settings.isVisible) {
            settings.hide()
            return
        }
        setMenuVisible(true)
        settings.rows.forEach { (it as ToggleBinder).invoke() }
        settings.scrollPanel.visibility = View.VISIBLE
        (settings.buttons.firstOrNull() as View?)?.requestFocus()
        updateSettingsEntry()
    }

    /** The settings entry shows whether the panel is open; once it closes, focus goes back to the entry. */
    fun updateSettingsEntry() {
        val entry = requireViewById<TextView>(R.id.ktv_player_settings)
        entry.isSelected = settings.isVisible
        if (!settings.isVisible && !entry.isShown) setMenuVisible(true)
        if (!settings.isVisible) entry.requestFocus()
    }

    /**
     * Menu opens or closes the settings panel, back closes it first; with the monitor up in ops mode, info opens its details
     * (the panel and the controls hide), and any other key that reaches the screen brings the controls back.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_INFO && PlayerSettingsAction(this, 0).invoke() == true) {
            PlayerSettingsAction(this, 2).invoke()
            return true
        }
        setMenuVisible(true)
        when (keyCode) {
            android.view.KeyEvent.KEYCODE_MENU -> toggleSettingsPanel()
            android.view.KeyEvent.KEYCODE_BACK -> if (settings.isVisible) settings.hide() else return super.onKeyDown(keyCode, event)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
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

        /** KtvPlayback's state listener of this screen ([KtvDispatchRunnable] kind 1). */
        @JvmStatic fun `onCreate$lambda$0`(activity: KtvPlayerActivity) = activity.onPlaybackChanged()

        /** KtvPlayback's state listener of a queue presenter ([KtvDispatchRunnable]'s other kinds): its rows follow the queue. */
        @JvmStatic fun `onCreate$lambda$1`(handler: SongActionHandler) = handler.reloadSongs(false)

        /** A queue dialog that told its rows of the player's and the downloads' changes went away: they are told no more ([DismissListener] kind 0). */
        @JvmStatic
        fun onDialogDismissed(activity: KtvPlayerActivity, listener: KtvDispatchRunnable, store: KtvDownloadStore, observer: SongIdCallback, dialog: android.content.DialogInterface) {
            activity.playback.listeners.remove(listener)
            store.listeners.remove(observer)
            activity.queueDialog = null
        }

        /** A song of the queue dialog changed in the download store: its rows are drawn again if its state shows differently. */
        @JvmStatic fun handleSongId(handler: SongActionHandler, songId: Long?) = handler.refreshIfChanged(songId)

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
