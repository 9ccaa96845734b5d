/*
 * Resolves a timeshift playback address for a channel by fetching the timeshift window under a
 * retry and timeout policy. On success it moves the player activity onto a timeshift target at the
 * requested second and starts playback. Results are applied only while the activity still holds
 * the same target and playback has not been stopped, so a late answer for an abandoned request
 * changes nothing. For a target that is still current, a failure clears the post-seek position,
 * passes HTTP errors to the session monitor and hands off to the activity's failure handler.
 */
package app.playback

import android.os.SystemClock
import app.api.model.AppContainer
import app.api.model.TimeshiftUrl
import app.api.model.TimeshiftWindow
import app.box.RequestKind
import app.box.HttpApiException
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.CancellationException

/**
 * positionMs picks the request kind: true means user-initiated, false means playback.
 */
class PlaybackResolveCoroutine(
    @JvmField val positionMs: Boolean,
    @JvmField val activity: PlayerActivity,
    @JvmField val channelId: Long,
    @JvmField val target: PlaybackTarget,
    @JvmField val sourceIndex: Long
) {

    suspend fun invokeSuspend(): Any? {
        // Taken once, so every retry asks for the same lookback window.
        val now = System.currentTimeMillis() / 1000L
        runCatching {
            TimeshiftWindow.executeWithRetry(
                mode = if (positionMs) RequestKind.USER_INITIATED else RequestKind.PLAYBACK,
                timeoutMillis = AUTO_MS,
                retryPolicy = RETRY_POLICY,
                retrySchedule = { TimeshiftWindowCoroutine(activity, channelId, now).invokeSuspend() },
            ) as TimeshiftUrl
        }.onSuccess { result ->
            if (target == activity.target && !activity.playbackStopped) {
                activity.timeshiftWindowStartSec = result.windowStartSec
                activity.timeshiftEdgeSec = result.edgeSec
                activity.timeshiftLiveAvailable = result.liveAvailable
                // Clamps the requested second into the window; for example, a window of 1000..5000
                // with sourceIndex 6000 gives 5000.
                val l1 = sourceIndex.coerceIn(result.windowStartSec, result.edgeSec)
                activity.timeshiftPostSeekUiAbsSec = l1
                activity.target = TimeshiftTarget(channelId, l1)
                activity.retryTarget = activity.target

                activity.shouldShowBottomMenuOnNextReady = true
                activity.shouldShowVodBottomMenuOnNextReady = false

                // Offset from the window start in milliseconds, used as both the last and the
                // pending start position: start 1000 and l1 5000 give 4_000_000.
                val l2 = maxOf(l1 - result.windowStartSec, 0L) * 1000L
                activity.lastPositionMs = l2
                activity.pendingStartPositionMs = l2
                activity.playbackSourceLoadedAtMs = SystemClock.elapsedRealtime()

                val s = result.url
                // A blank URL yields no candidates, which leads to the give-up branch below.
                val s1 = if (!s.isBlank()) s else null
                activity.candidates = s1?.let { listOf(it) } ?: emptyList()

                activity.playbackAddressSources = PlaybackAddressSources(
                    run {
                        val s2 = result.url
                        if (s2.isBlank()) null else s2
                    },
                    2,
                )

                // Reset so that playback begins at the first candidate with a fresh retry count.
                activity.edgeIdx = 0
                activity.retries = 0

                activity.b.textView56.text = ""

                if (activity.candidates.isNotEmpty()) {
                    activity.startPlayback(activity.candidates[activity.edgeIdx])
                } else {
                    activity.showPlaybackGiveUp(
                        "时移播放失败: 地址为空",
                        ResolveFailureKind.EMPTY_SOURCE,
                    )
                }
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // runCatching also catches cancellation, so it was rethrown above; other failures are
            // handled only for a target that is still current.
            if (target == activity.target && !activity.playbackStopped) {
                activity.timeshiftPostSeekUiAbsSec = null
                val httpError = throwable as? HttpApiException
                if (httpError != null) {
                    AppContainer.get(activity).sessionMonitor
                        .handleApiError(httpError)
                }
                activity.handlePlaybackResolveFailure(throwable)
            }
        }
        return Unit
    }

    companion object {
        private const val AUTO_MS: Long = 10_000L
        private val RETRY_POLICY: Long = Long.MAX_VALUE
    }
}
