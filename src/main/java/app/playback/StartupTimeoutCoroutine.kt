/*
 * Acts only for the startup session that launched it and only from edge 0. Setting edgeIdx to 1
 * stops a repeat fallback while that edge is in use.
 */
package app.playback

import android.util.Log
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.delay

/**
 * 起播超时闸门：5s 后若仍是同一起播会话、仍在主线路且有备用候选，切到备用边缘重新起播。
 */
internal suspend fun PlayerActivity.startupTimeoutCoroutine(sessionSeq: Long) {
    delay(5_000L)
    if (isFinishing || isDestroyed) return
    if (sessionSeq != playSessionSeq) return
    if (edgeIdx != 0 || candidates.size < 2) return
    edgeIdx = 1
    showPlaybackNotice("主线路起播超时，快速切备用边缘…")
    val tgt = target
    Log.w("PlayerActivity", "startup-timeout-fallback delayMs=5000 target=$tgt")
    startPlayback(candidates[edgeIdx])
}
