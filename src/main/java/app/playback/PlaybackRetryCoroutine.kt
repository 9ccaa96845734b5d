/*
 * After the countdown, it stops if the target changed, playback stopped or the eco controller
 * evicted this session. Otherwise it gives up at the bottom tier, re-resolves, or replays a stored
 * candidate.
 */
package app.playback

import app.content.PlaybackTarget
import com.dralera.client.app.timing.delayWithCountdown
import com.dralera.client.ui.live.PlayerActivity

/**
 * 等待后按当前重试策略重新起播：放弃、重新解析或直接换候选地址。
 */
internal suspend fun PlayerActivity.playbackRetryCoroutine(
    delayMillis: Long,
    expected: PlaybackTarget,
    allowRetry: Boolean,
    preserveEdge: Boolean,
    resolveUrl: String,
    recoveryLabel: String,
) {
    delayWithCountdown(delayMillis, {}, { showPlaybackNotice(recoveryLabel) })
    playbackRetryJob = null
    if (expected != target || playbackStopped || getEcoController().isZombieEvicted) {
        return
    }
    refreshPlaybackRecoveryPhase()
    // Stored candidates are reused only when retrying is off, some exist, and the tier is not
    // LOW_FREQUENCY, unless the edge is preserved.
    val trustCandidates = !allowRetry && candidates.isNotEmpty()
            && (playbackRetryPolicy.currentTier != BackoffState.LOW_FREQUENCY || preserveEdge)
    target.toString()
    playbackRetryPolicy.currentTier.toString()
    if (playbackRetryPolicy.isBottomTouched()) {
        showPlaybackGiveUp()
    } else if (!trustCandidates) {
        reResolveAndPlay(resolveUrl, stallHint = true)
    } else {
        if (!preserveEdge) edgeIdx = 0
        // coerceIn keeps a stale edgeIdx inside the current candidate list.
        startPlayback(candidates[edgeIdx.coerceIn(0, candidates.lastIndex)], resetEcoEdge = true)
    }
}
