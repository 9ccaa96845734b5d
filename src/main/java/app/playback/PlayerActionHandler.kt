/*
 * Runs one of many PlayerActivity actions, chosen by the switchIndex fixed at construction, each
 * time invoke is called. Some indexes build objects (a task runner, an EcoController, a ViewModel
 * factory, a PlaybackSession), some answer a question about player or UI state, and the rest
 * change activity state and return Unit. Every branch reads or writes fields of the shared
 * activity, so results depend on the state at call time. Index 8 combines indexes 5, 6 and 7 into
 * one EcoController, and any index outside 0–28 returns networkMonitorEnabled.
 */
package app.playback

import android.view.KeyEvent
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.content.LiveTarget
import app.player.HlsPlayer as PlayerEngineImpl
import androidx.media3.common.Player as InspectablePlayer
import app.playback.telemetry.PlaybackInfo as PlaybackStats
import app.api.model.AppContainer
import app.model.FeedbackReason
import app.model.FeedbackTrigger
import epg.EpgScreenState as EpgDay
import epg.EpgViewModel
import app.upgrade.ResultSuccess as Success
import com.dralera.client.ui.live.PlayerActivity
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlin.math.max

// One of several deferred PlayerActivity actions, picked by switchIndex.
class PlayerActionHandler(
    val activity: PlayerActivity,
    val switchIndex: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * The result type is Any?, so each caller must cast the result to what its own index returns:
     * Unit for side-effect branches, Boolean for predicates, nullable objects elsewhere.
     */
    override fun invoke(): Any? {
            when (switchIndex) {
				
                    // A new runner bound to the activity's lifecycleScope is built on every call,
                    // not cached.
                    0 -> return LifecycleTaskRunner(activity.lifecycleScope)
			
                    1 -> {
                        // When ops mode is off, no history object is made and the caller gets
                        // null.
                        if (!activity.opsModeEnabled) {
                            return null
                        }
                        return DebugLiveRecoveryHistory()
                    }
			
                    2 -> {
                        // A missing overlay compares as null == true, which is false, so all three
                        // conditions must hold for true.
                        return activity.opsModeEnabled && activity.target != null && activity.debugBufferOverlay?.isShown == true
                    }
			
                    3 -> {
                        // The key event is passed as null, so onKeyDown must handle a null event
                        // for this call to work.
                        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null)
                        return Unit
                    }
			
                    4 -> {
                        // Does nothing when the overlay is absent or already hidden.
                        activity.debugBufferOverlay?.takeIf { it.isShown }?.hide()
                        return Unit
                    }
			
                    // True only with window focus, no PiP and no pending PiP transition, no open
                    // exit dialog, and a live engine; the checks run in that order.
                    5 -> return when {
                        !activity.hasWindowFocus() || activity.isInPipCompat() || activity.pipTransitionRequested -> false
                        activity.exitConfirmDialog?.isShowing == true -> false
                        activity.playerEngine != null -> true
                        else -> false
                    }
			
                    6 -> {
                        // The position is captured before release; with no engine the previous
                        // lastPositionMs is kept.
                        activity.lastPositionMs = activity.playerEngine?.let { (it as PlayerEngineImpl).player.currentPosition } ?: activity.lastPositionMs
                        // Runs after the position capture so the saved memory holds the fresh
                        // value.
                        activity.saveVodPlaybackMemory(false)
                        activity.playerEngine?.let { engine ->
                            val exo = (engine as PlayerEngineImpl).player
                            // Playback is paused before the engine is torn down below.
                            exo.playWhenReady = false
                        }
                        activity.stopPlaybackHistoryPolling()
                        // Polling stops before the flush, so no new history sample comes in after
                        // flushing.
                        activity.playbackHistoryTracker.flush()
                        // Release comes last because the steps above still read the engine.
                        activity.releasePlayer()
                        return Unit
                    }
			
                    7 -> {
                        val resumeTarget = activity.target
                        // Only live targets have both positions zeroed; other targets keep their
                        // saved resume point.
                        if (resumeTarget is LiveTarget) {
                            activity.lastPositionMs = 0L
                            activity.pendingStartPositionMs = 0L
                        }
                        // Restarts the polling that index 6 stopped, before playback is resolved
                        // again.
                        activity.startPlaybackHistoryPolling()
                        activity.reResolveAndPlay()
                        return Unit
                    }
			
                    // Each call makes new handlers, all bound to this same activity.
                    8 -> return EcoController(
                        activity,
                        PlayerActionHandler(activity, 5),
                        PlayerActionHandler(activity, 6),
                        PlayerActionHandler(activity, 7),
                        MuteStateObserver(activity),
                    )
			
                    9 -> return InitializerViewModelFactoryBuilder().apply {
                        // Inside the initializer, this is the CreationExtras, which
                        // PlayerStateStore receives to build the EpgViewModel.
                        addInitializer(EpgViewModel::class) { PlayerStateStore(activity).invoke(this) }
                    }.build()
			
                    10 -> {
                        activity.submitPlaybackFeedback(
                            FeedbackReason.CANNOT_PLAY,
                            FeedbackTrigger.ERROR_SCREEN,
                        )
                        return Unit
                    }
			
                    11 -> {
                        activity.feedbackDialog = null
                        activity.feedbackDialogTarget = null
                        val feedbackPrompt = activity.feedbackPrompt
                        // Read before the flag is reset below, so it reflects how this dismissal
                        // happened.
                        val completedInteraction = !activity.feedbackDismissedByCode
                        feedbackPrompt.isShowing = false
                        if (completedInteraction) {
                            // Example: nowMs 1_000_000 and durationMs 300_000 give deadlineMs
                            // 1_300_000; a dismissal made by code leaves the deadline unchanged.
                            feedbackPrompt.deadlineMs = PlayerClock.nowMs() + feedbackPrompt.durationMs
                        }
                        // Reset so the next dismissal counts as user-completed unless code sets
                        // the flag again.
                        activity.feedbackDismissedByCode = false
                        return Unit
                    }
			
                    // Reads the private ops_mode preferences and gives false when the key is
                    // missing.
                    12 -> return activity.applicationContext.getSharedPreferences(
                            "ops_mode",
                            0,
                        ).getBoolean(
                            "enabled",
                            false,
                        )
			
                    13 -> {
                        // A new session is built on every call from the container's scope,
                        // repository and monitor.
                        val container = AppContainer.from(activity)
                        return PlaybackSession(
                            container.scope,
                            container.contentRepository,
                            container.sessionMonitor,
                        )
                    }
			
                    14 -> {
                        // Uses the EPG state only when it is a Success; otherwise, or if its day
                        // key is null, previewSelectedDayKey is used. Non-null data of another
                        // type throws ClassCastException.
                        val dayValue = (activity.epgVm.state.value as? Success<*>)?.data as EpgDay?
                        return dayValue?.selectedDayKey
                            ?: activity.previewSelectedDayKey
                    }
			
                    15 -> {
                        activity.scheduleVodBottomMenuAutoHide()
                        return Unit
                    }
			
                    16 -> {
                        // Acts only during a touch timeshift seek, applying the most recent
                        // horizontal delta.
                        if (!activity.liveTouchTimeshiftSeeking) {
                            return Unit
                        }
                        activity.updateLiveTimeshiftPreviewByDeltaX(activity.liveTouchTimeshiftLatestDeltaX)
                        return Unit
                    }
			
                    17 -> {
                        if (activity.previewMode) {
                            // Row 0 is focused in every mode.
                            activity.requestChannelRowFocusWithRetry(0, 0)
                        } else if (activity.isLightweightLiveMenuMode) {
                            activity.requestChannelRowFocusWithRetry(0, 0)
                        } else {
                            activity.requestChannelRowFocusWithRetry(0, 0)
                        }
                        return Unit
                    }
			
                    18 -> {
                        if (activity.previewMode) {
                            val channelRowAdapter = activity.channelAdapter
                            // Focuses the last row: 12 items give index 11, and 0 items give
                            // max(-1, 0) = 0.
                            activity.requestChannelRowFocusWithRetry(
                                max(channelRowAdapter.items.size - 1, 0),
                                0,
                            )
                        } else if (activity.isLightweightLiveMenuMode) {
                            val channelRowAdapter = activity.channelAdapter
                            activity.requestChannelRowFocusWithRetry(
                                max(channelRowAdapter.items.size - 1, 0),
                                0,
                            )
                        } else {
                            val channelRowAdapter = activity.channelAdapter
                            activity.requestChannelRowFocusWithRetry(
                                max(channelRowAdapter.items.size - 1, 0),
                                0,
                            )
                        }
                        return Unit
                    }
			
                    // Null when there is no engine; an engine of another type throws
                    // ClassCastException.
                    19 -> return (activity.playerEngine as PlayerEngineImpl?)?.player as? InspectablePlayer
			
                    20 -> {
                        // A null engine throws IllegalStateException and a foreign engine type
                        // throws ClassCastException; otherwise the same constant is returned.
                        val engine = activity.playerEngine ?: error("Required value was null.")
                        engine as PlayerEngineImpl
                        return 60_000L
                    }
			
                    // With no engine, a fixed default stats object is returned in place of a
                    // snapshot.
                    21 -> return activity.playerEngine?.let { engine ->
                        val impl = engine as PlayerEngineImpl
                        impl.sessionController.buildInfoSnapshot(impl.bandwidthMeter)
                    } ?: PlaybackStats(1023, false)
			
                    22 -> return activity.playerEngine?.let { (it as PlayerEngineImpl).bandwidthMeter }
			
                    // toList hands out a copy, so later changes to the history do not show up in
                    // the returned list; an absent history gives an empty list.
                    23 -> return activity.debugLiveRecoveryHistory?.entries?.toList() ?: emptyList<Any?>()
			
                    24 -> {
                        // The source is given only while an engine exists.
                        val playbackSource = activity.currentPlaybackSource
                        if (activity.playerEngine == null) {
                            return null
                        }
                        return playbackSource
                    }
			
                    25 -> {
                        val binding = activity.b
                        // Each entry is pinned when its label has focus or focus is inside its
                        // layout; missing views count as not pinned.
                        activity.vodEpisodeEntryPinned = binding.progressText?.hasFocus() == true ||
                            binding.contentLayoutH?.let { activity.isFocusInside(it) } == true ||
                            binding.contentLayoutG?.let { activity.isFocusInside(it) } == true
                        activity.vodSpeedEntryPinned = binding.subtitleLabelText?.hasFocus() == true ||
                            binding.contentLayoutL?.let { activity.isFocusInside(it) } == true
                        activity.vodRatioEntryPinned = binding.speedText?.hasFocus() == true ||
                            binding.contentLayoutI?.let { activity.isFocusInside(it) } == true
                        activity.vodAudioEntryPinned = binding.episodeText?.hasFocus() == true ||
                            binding.contentLayoutF?.let { activity.isFocusInside(it) } == true
                        activity.vodSubtitleEntryPinned = binding.subtitleValueText?.hasFocus() == true ||
                            binding.contentLayoutM?.let { activity.isFocusInside(it) } == true
                        activity.vodSettingsEntryPinned = binding.audioText?.hasFocus() == true ||
                            binding.contentLayoutK?.let { activity.isFocusInside(it) } == true
                        activity.vodReportEntryPinned = binding.qualityText?.hasFocus() == true ||
                            binding.contentLayoutJ?.let { activity.isFocusInside(it) } == true
                        // Runs after all seven flags are set so visibility is computed from a full
                        // set of pinned states.
                        activity.updateVodMenuEntryVisibility(false)
                        return Unit
                    }
			
                    26 -> {
                        activity.feedbackReasonDialog = null
                        val binding = activity.b
                        // Zero is View.VISIBLE, so auto-hide is rescheduled only while the header
                        // is shown.
                        if (binding.headerLayout.visibility == 0) {
                            activity.scheduleBottomMenuAutoHide()
                        }
                        return Unit
                    }
			
                    27 -> {
                        // Starts the first known candidate; with none, forces a new resolve
                        // instead.
                        if (!activity.candidates.isEmpty()) {
                            activity.startPlayback(activity.candidates.first())
                        } else {
                            activity.reResolveAndPlay(forceResolve = true)
                        }
                        return Unit
                    }
			
                    28 -> {
                        activity.focusCurrentlyPlayingChannel()
                        return Unit
                    }
			
                    else -> return activity.networkMonitorEnabled
                }
    }
}
