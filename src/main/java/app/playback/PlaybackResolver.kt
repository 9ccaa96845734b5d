/*
 * Fetches timeshift info for a channel with a 10-second overall timeout. If the request is still
 * current, it clamps the requested time into the available window, sets the timeshift target and
 * start position, and starts the returned URL. A failure that is still current clears the
 * post-seek position, reports API errors and goes to the activity's failure handler, while
 * cancellation is rethrown.
 */
package app.playback

import android.os.SystemClock
import app.data.PlaybackTarget
import app.data.TimeshiftTarget
import app.model.AppContainer
import app.network.ApiException
import app.network.UpdatePolicy
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException

/** 解析时移地址并在同一任务内进入播放。 */
internal suspend fun resolvePlayback(
        userInitiated: Boolean,
        activity: PlayerActivity,
        channelId: Long,
        target: PlaybackTarget,
        requestedAbsSec: Long,
) {
    val result =
            runCatching {
                        val tlEpoch = System.currentTimeMillis() / 1000L
                        fetchWithTimeouts(
                                policy = if (userInitiated) UpdatePolicy.USER_INITIATED else UpdatePolicy.PLAYBACK,
                                overallTimeoutMs = 10_000L,
                                prepareUrlBudgetMs = Long.MAX_VALUE,
                        ) {
                            activity.timeshiftInfo(channelId, tlEpoch)
                        }
                    }
    val info = result.getOrNull()

    // Drops the result if another target was chosen or playback stopped in the meantime.
    if (info != null && target == activity.target && !activity.playbackStopped) {
        activity.timeshiftWindowStartSec = info.startTs
        activity.timeshiftEdgeSec = info.edgeTs
        activity.timeshiftLiveAvailable = info.liveAvailable
        // coerceIn needs startTs ≤ edgeTs, or it throws. For example, with a window of 1000–4600,
        // a request for 5000 gives 4600.
        val effTs = requestedAbsSec.coerceIn(info.startTs, info.edgeTs)
        activity.timeshiftPostSeekUiAbsSec = effTs
        activity.target = TimeshiftTarget(channelId, effTs)
        activity.retryTarget = activity.target
        activity.shouldShowBottomMenuOnNextReady = true
        activity.shouldShowVodBottomMenuOnNextReady = false

        // For example, 4600 − 1000 = 3600 s, which gives 3,600,000 ms into the window.
        val posMs = (effTs - info.startTs).coerceAtLeast(0) * 1000L
        activity.lastPositionMs = posMs
        activity.pendingStartPositionMs = posMs
        activity.playbackSourceLoadedAtMs = SystemClock.elapsedRealtime()

        // A blank URL gives no candidates and a null replay URL, which leads to the give-up branch
        // below.
        activity.candidates = info.url.takeIf(String::isNotBlank)?.let(::listOf).orEmpty()
        activity.playbackAddressSources =
                PlaybackAddressSources(replayUrl = info.url.takeUnless { it.isBlank() })
        activity.edgeIdx = 0; activity.retries = 0
        activity.binding.textP1.text = ""
        if (activity.candidates.isNotEmpty()) {
            activity.startPlayback(activity.candidates[activity.edgeIdx])
        } else {
            activity.showPlaybackGiveUp("时移播放失败: 地址为空", PlaybackFailureReason.EMPTY_SOURCE)
        }
    }

    // A success, including one dropped above, ends here.
    val e = result.exceptionOrNull() ?: return
    if (e is CancellationException) throw e
    // Stale failures are ignored, in the same way as stale results above.
    if (target != activity.target || activity.playbackStopped) return
    activity.timeshiftPostSeekUiAbsSec = null
    if (e is ApiException) AppContainer.of(activity).errorReporter.report(e)
    activity.handlePlaybackResolveFailure(e)
}
