/*
 * Keeps at most one playing ExoPlayer, with the PlayerView it was on, for another screen to take
 * over. deferHandoff stores the request and starts a five-second timer. transferPlayer hands the
 * request out once, when the origin matches, and cancels the timer. releasePending runs from the
 * timer or when a request is replaced; it detaches the view and releases the engine. Timer work
 * runs on the main looper.
 */
package app.playback

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.media3.exoplayer.ExoPlayer

/**
 * 在页面之间交接仍在播放的 ExoPlayer 及其 PlayerView。
 *
 * 单例 + 一次性：被接手后即清空；超时无人接手则释放。
 */
object PlaybackHandoff {

    private var pending: HomePlaybackRequest? = null
    private val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    // 超时无人接手时释放待交接的播放器。
    private val timeoutRunnable = Runnable { releasePending() }

    /**
     * 是否启用交接路径。
     */
    fun isHandoffAllowed(): Boolean = setOf(
        "com.example.clienta",
        "com.example.clientaq",
        "com.example.clientb",
        "com.example.clientbq",
        "com.example.clientc",
        "com.example.clientcq",
    ).contains("com.example.clientd")

    /**
     * 发起方：若条件满足，缓存请求以待接收方接手，返回 true 表示已缓存；
     * 返回 false 表示不满足条件，调用方不缓存、走原流程。
     */
    fun deferHandoff(request: HomePlaybackRequest): Boolean {
        val hlsPlayer = request.engine
        // Only an ExoPlayer can be handed off, and any other engine keeps the normal flow.
        val player = hlsPlayer as? ExoPlayer ?: return false

        if (isHandoffAllowed() && request.channelId > 0L && request.sourceUrls.isNotEmpty()) {
            // 仅在无播放错误且处于就绪/缓冲状态时交接
            if (player.playerError == null &&
                listOf(Player.STATE_READY, Player.STATE_BUFFERING).contains(player.playbackState)
            ) {
                releasePending()   // 最新一次为准：丢弃旧的待交接请求
                pending = request
                // 兜底：若 5s 内没人接手，主动释放。
                mainHandler.postDelayed(timeoutRunnable, 5_000L)
                request.origin.toString()
                return true
            }
        }
        return false
    }

    /**
     * 接收方调用。
     * - 返回非空：复用返回请求中的播放器，并已挂到 [targetView]；
     * - 返回 null：无匹配的待交接状态。
     *
     * @param sessionId 非空且与待交接请求不一致时，释放待交接请求并返回 null。
     */
    fun transferPlayer(
        origin: PlaybackOrigin,
        targetView: PlayerView,
        sessionId: Long?,
    ): HomePlaybackRequest? {
        val req = pending ?: return null
        if (req.origin != origin) return null
        // The sessionId is compared with the pending channelId. On a mismatch the player is
        // released at once rather than left for the timeout.
        if (sessionId != null && req.channelId != sessionId) {
            releasePending()
            return null
        }
        // Cancelling the timer before clearing pending stops it from firing later against a newer
        // pending request.
        mainHandler.removeCallbacks(timeoutRunnable)
        pending = null
        val player = req.engine as Player
        val oldView = req.homePlayerView
        if (oldView !== targetView) {
            // 先接新视图，再解绑旧视图。
            targetView.setPlayer(player)
            oldView?.setPlayer(null)
        }
        origin.toString()
        return req
    }

    fun releasePending() {
        mainHandler.removeCallbacks(timeoutRunnable)
        // When nothing is pending, this only cancels the timer.
        pending?.let { req ->
            req.homePlayerView.setPlayer(null)
            req.engine.let {
                it.release()
            }
        }
        pending = null
    }
}
