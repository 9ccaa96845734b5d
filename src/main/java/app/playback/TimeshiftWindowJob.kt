/*
 * Fetches a timeshift window for one channel, starting at most seven days back, and applies it to
 * PlayerActivity only if that channel is still live. On a stale channel or a failure, queued
 * window-ready callbacks and the pending remote-begin flag are dropped. On success, the callbacks
 * run after the window fields and timeline are set.
 */
package app.playback

import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity
import kotlin.math.max

/**
 * Loads the active live channel's timeshift window and converts success or
 * failure into PlayerActivity state transitions.
 */
data class TimeshiftWindowJob(
    private val activity: PlayerActivity,
    private val channelId: Long,
) {
    suspend fun run() {
        // The start time is now in epoch seconds minus the lookback, floored at zero; for example,
        // now = 1,000,000 s gives 395,200 s.
        runCatching {
            AppContainer.from(activity).contentRepository.api.fetchTimeshift(
                channelId,
                max(System.currentTimeMillis() / 1000L - TIMESHIFT_LOOKBACK_SEC, 0L),
                null,
            )
        }.onSuccess { window ->
            activity.timeshiftWindowLoading = false
            // The live channel may have changed while the request ran, and in that case the
            // fetched window is discarded.
            if (activity.liveChannelId != channelId) {
                activity.timeshiftWindowReadyCallbacks.clear()
                activity.remoteTimeshiftBeginPending = false
            } else {
                activity.isTimeshift = true
                activity.timeshiftWindowStartSec = window.windowStart
                activity.timeshiftEdgeSec = window.edge
                activity.timeshiftLiveAvailable = window.liveAvailable
                activity.renderBottomProgramTimeline()
                // Callbacks are copied and the list cleared before invoking, so a callback queued
                // during invocation is kept for a later load instead of running in this pass.
                val callbacks = activity.timeshiftWindowReadyCallbacks.toList()
                activity.timeshiftWindowReadyCallbacks.clear()
                callbacks.forEach { it.invoke() }
            }
        }.onFailure {
            activity.timeshiftWindowReadyCallbacks.clear()
            activity.remoteTimeshiftBeginPending = false
        }
        // Cleared after both outcomes, covering the failure path, where onSuccess did not reset
        // it.
        activity.timeshiftWindowLoading = false
    }

    companion object {
        // Seven days, in seconds.
        private const val TIMESHIFT_LOOKBACK_SEC: Long = 7L * 24 * 60 * 60
    }
}
