package app.playback

import android.content.Context
import app.api.model.appContainer
import app.api.model.Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.dralera.client.ui.live.PlayerActivity

/**
 * 同步频道收藏状态。成功后从本地偏好重新加载收藏列表并刷新界面，失败时弹出提示。
 */
internal suspend fun PlayerActivity.favoriteSync(
    ch: Channel,
    liked: Boolean,
    focusIndex: Int,
) {
    // The request sends the toggled state; liked is the state before the tap, which is why the
    // bubble says "unfavorited" when it is true.
    // SyncManager.refreshChannel adds or removes on the server, then the server's favourite list
    // replaces the local set.
    runCatching { appContainer(this).liveApi.refreshChannel(ch.id, !liked) }
        .onSuccess {
            // Ids are reloaded from preferences, not toggled locally; entries that do not parse as
            // Long are dropped.
            val stored = getSharedPreferences("live_channel_favorites", Context.MODE_PRIVATE)
                .getStringSet("favorite_channel_ids", emptySet())
                .orEmpty().mapNotNull { it.toLongOrNull() }
            favoriteChannelIds = stored.toSet()
            channelAdapter.setExpandedIds(favoriteChannelIds)
            // The also block is part of the if body, so focus is kept only when the favorites
            // filter is active.
            if (channelFilter == "__favorites__") applyChannelFilter()
                .also { keepFocusOnChannel(ch.id, focusIndex) }
            showFavoriteBubble("${if (liked) "已取消收藏: " else "已收藏: "}${ch.name}")
        }
        .onFailure {
            if (it is CancellationException) throw it
            showFavoriteBubble("收藏同步失败，请稍后再试")
        }
}

/** [favoriteSync] as the coroutine that a long press on a channel row launches (ChannelFlipUnloader). */
class FavoriteSyncCoroutine(
    private val activity: PlayerActivity,
    private val ch: Channel,
    private val liked: Boolean,
    private val focusIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.favoriteSync(ch, liked, focusIndex)
}
