/*
 * Packs many small player-activity actions into one function object, with opIndex choosing the
 * action, so one class can stand in for each callback or provider the activity hands out. invoke
 * returns Any?, so the caller must know what each index yields: a Boolean flag, a built object or
 * Unit. Case 8 builds a PlaybackStateHolder from new instances for cases 5, 6 and 7 plus a
 * PlayerArgLambda. Any index outside 0 to 28 returns the time-monitor flag.
 */
package app.playback

import android.content.Context
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.Player
import app.api.model.AppContainer
import app.api.model.FeedbackReason
import app.api.model.FeedbackTrigger
import app.content.LiveTarget
import epg.EpgScreenState
import epg.EpgViewModel
import app.player.HlsPlayer
import app.playback.telemetry.PlaybackInfo
import app.upgrade.ResultSuccess
import com.dralera.client.ui.live.PlayerActivity

internal class PlayerActionLambda(
    val activity: PlayerActivity,
    val opIndex: Int
) : () -> Any? {
    override fun invoke(): Any? = when (opIndex) {
        0 -> ChannelContinuation(activity.lifecycleScope)
        // Yields a new EpgProgram only in ops mode, otherwise null.
        1 -> if (activity.opsModeEnabled) EpgProgram() else null
        // A missing debug overlay counts as not shown, so this is false.
        2 -> activity.opsModeEnabled && activity.target != null && activity.debugBufferOverlay?.isShown == true
        3 -> {
            activity.onKeyDown(KeyEvent.KEYCODE_MENU, null)
            Unit
        }
        4 -> {
            activity.debugBufferOverlay?.takeIf { it.isShown }?.toggleExpanded()
            Unit
        }
        // True only with window focus, outside picture-in-picture and any requested transition to
        // it, with no exit dialog showing and an engine present.
        5 -> activity.hasWindowFocus() && !activity.isInPipCompat() && !activity.pipTransitionRequested && !(activity.exitConfirmDialog?.isShowing == true || activity.playerEngine == null)
        6 -> {
            val currentPlayer = activity.playerEngine
            // Without an engine the stored position is kept. The position is captured before the
            // memory save and the release below.
            activity.lastPositionMs = (if (currentPlayer != null) (currentPlayer as HlsPlayer).player.x() else activity.lastPositionMs)
            activity.saveVodPlaybackMemory(force = false)
            activity.playerEngine?.let { (it as HlsPlayer).player.S(false) }
            activity.stopPlaybackHistoryPolling()
            activity.playbackHistoryTracker.stop()
            activity.releasePlayer()
        }
        7 -> run {
            // Live targets reset both the last and the pending positions to 0. Other targets keep
            // theirs for reResolveAndPlay.
            if (activity.target is LiveTarget) {
                activity.lastPositionMs = 0L
                activity.pendingStartPositionMs = 0L
            }
            activity.startPlaybackHistoryPolling()
            activity.reResolveAndPlay()
        }
        8 -> PlaybackStateHolder(
            activity,
            PlayerActionLambda(activity, 5),
            PlayerActionLambda(activity, 6),
            PlayerActionLambda(activity, 7),
            PlayerArgLambda(activity, 0)
        )
        9 -> viewModelFactory {
            // The factory builds EpgViewModel through PlayerArgLambda case 1.
            addInitializer(EpgViewModel::class, PlayerArgLambda(activity, 1))
        }
        10 -> activity.submitPlaybackFeedback(FeedbackReason.CANNOT_PLAY, FeedbackTrigger.ERROR_SCREEN)
        11 -> run {
            activity.feedbackDialog = null
            activity.feedbackDialogTarget = null
            val prompt = activity.feedbackPrompt
            val dismissedByUser = !activity.feedbackDismissedByCode
            prompt.showing = false
            // Only a dismissal by the user starts the cooldown before the next prompt.
            if (dismissedByUser) {
                // E.g. now 1,000 ms and a cooldown of 60,000 ms give a next prompt time of 61,000
                // ms.
                prompt.nextPromptAtMs = FeedbackPromptClock.nowMs() + prompt.cooldownMs
            }
            // Reset so the next dismissal counts as the user's unless code sets the flag again.
            activity.feedbackDismissedByCode = false
        }
        // A missing preference reads as false.
        12 -> activity.applicationContext.getSharedPreferences("ops_mode", Context.MODE_PRIVATE).getBoolean("enabled", false)
        13 -> {
            val contentContainer = AppContainer.get(activity)
            PlaybackSession(
                contentRepo = contentContainer.contentRepo,
                sessionManager = contentContainer.sessionManager,
                tracker = contentContainer.tracker
            )
        }
        14 -> {
            val keyFromState = ((activity.epgVm.state.value as? ResultSuccess<*>)?.data as EpgScreenState?)?.selectedDayKey
            // Falls back to the preview key when the EPG state is not a success or carries no
            // selected day.
            keyFromState ?: activity.previewSelectedDayKey
        }
        15 -> {
            // Refreshes the preview only while a timeshift touch seek is in progress.
            if (activity.liveTouchTimeshiftSeeking) {
                activity.updateLiveTimeshiftPreviewByDeltaX(activity.liveTouchTimeshiftLatestDeltaX)
            }
            Unit
        }
        // Every branch focuses row 0.
        16 -> when (activity.previewMode) {
            true -> activity.requestChannelRowFocusWithRetry(0, 0)
            else -> when (activity.isLightweightLiveMenuMode) {
                true -> activity.requestChannelRowFocusWithRetry(0, 0)
                else -> activity.requestChannelRowFocusWithRetry(0, 0)
            }
        }
        17 -> when (activity.previewMode) {
            true -> {
                val totalCount = activity.channelAdapter.items.size
                // Focuses the last row, e.g. index 11 of 12 items, or row 0 when the list is
                // empty. All branches do the same.
                activity.requestChannelRowFocusWithRetry(if (totalCount <= 0) 0 else totalCount - 1, 0)
            }
            else -> when (activity.isLightweightLiveMenuMode) {
                true -> {
                    val totalCount = activity.channelAdapter.items.size
                    activity.requestChannelRowFocusWithRetry(if (totalCount <= 0) 0 else totalCount - 1, 0)
                }
                else -> {
                    val totalCount = activity.channelAdapter.items.size
                    activity.requestChannelRowFocusWithRetry(if (totalCount <= 0) 0 else totalCount - 1, 0)
                }
            }
        }
        18 -> activity.playerEngine?.let { (it as HlsPlayer).player } as? Player
        19 -> {
            // Throws IllegalStateException when there is no engine; otherwise yields the constant
            // 30000.
            checkNotNull(activity.playerEngine)
            30000L
        }
        20 -> {
            val currentPlayer = activity.playerEngine
            if (currentPlayer != null) {
                val hlsPlayer = currentPlayer as HlsPlayer
                hlsPlayer.statsCollector.measure(hlsPlayer.bandwidthMeter)
            } else {
                // Without an engine, a fixed PlaybackInfo is returned instead of a measurement.
                PlaybackInfo(1023, false)
            }
        }
        21 -> activity.playerEngine?.let { (it as HlsPlayer).bandwidthMeter }
        // Copies the entries into a list, or yields an empty list when there is no history.
        22 -> activity.debugLiveRecoveryHistory?.entries?.toList() ?: emptyList()
        // The source is reported only while an engine exists.
        23 -> if (activity.playerEngine == null) null else activity.currentPlaybackSource
        24 -> run {
            // Each entry is pinned when its text view has focus or focus sits inside its layout.
            // Missing views count as not focused.
            activity.vodEpisodeEntryPinned = activity.b.textView16?.hasFocus() == true || activity.b.linearLayout37?.let { activity.isFocusInside(it) } == true || activity.b.linearLayout36?.let { activity.isFocusInside(it) } == true
            activity.vodSpeedEntryPinned = activity.b.textView20?.hasFocus() == true || activity.b.linearLayout41?.let { activity.isFocusInside(it) } == true
            activity.vodRatioEntryPinned = activity.b.textView17?.hasFocus() == true || activity.b.linearLayout38?.let { activity.isFocusInside(it) } == true
            activity.vodAudioEntryPinned = activity.b.textView15?.hasFocus() == true || activity.b.linearLayout35?.let { activity.isFocusInside(it) } == true
            activity.vodSubtitleEntryPinned = activity.b.textView21?.hasFocus() == true || activity.b.linearLayout42?.let { activity.isFocusInside(it) } == true
            activity.vodSettingsEntryPinned = activity.b.textView19?.hasFocus() == true || activity.b.linearLayout40?.let { activity.isFocusInside(it) } == true
            activity.vodReportEntryPinned = activity.b.textView18?.hasFocus() == true || activity.b.linearLayout39?.let { activity.isFocusInside(it) } == true
            activity.updateVodMenuEntryVisibility(false)
        }
        // Restarts from the first candidate, or re-resolves with forceExpandNext when there are no
        // candidates.
        25 -> when (activity.candidates.isNotEmpty()) {
            true -> activity.startPlayback(activity.candidates.first())
            else -> activity.reResolveAndPlay(forceExpandNext = true)
        }
        26 -> activity.focusCurrentlyPlayingChannel()
        27 -> activity.networkMonitorEnabled
        28 -> {
            // Toggles the monitor and applies the UI. It fills the speed text at once only when
            // enabling, then lets the ticker restart if needed.
            activity.networkMonitorEnabled = !activity.networkMonitorEnabled
            activity.applyMonitorToggleUi()
            when (activity.networkMonitorEnabled) {
                true -> activity.b.textView60.text = activity.sampleNetworkSpeedText()
                else -> Unit
            }
            activity.restartBottomMonitorTickerIfNeeded()
        }
        else -> activity.timeMonitorEnabled
    }
}
