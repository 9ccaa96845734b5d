/*
 * Loads a series' episodes, caches them only on success and flips the episode sort flag. If the
 * player still shows that series, it refreshes and pins the episode entry, swaps slotOA for
 * slotOP, stops the menu auto-hide and shows the label for the new order.
 */
package app.playback

import android.view.View
import app.model.AppContainer
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadVodEpisodes2(activity: PlayerActivity, seriesId: Long) {
    // A failed fetch yields an empty list, which is not cached.
    val result = runCatching { AppContainer.of(activity).repository.getVodEpisodes(seriesId) }
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    val items = result.getOrElse { emptyList() }
    if (result.isSuccess) activity.vodEpisodeItemsCache[seriesId] = items
    // Flipped on every call, and the label at the end reads this new value.
    activity.vodEpisodeDescending = !activity.vodEpisodeDescending
    // 上下文为 (剧集 id, 分集 id)，仅在仍是同一剧集时刷新界面
    val uiContext = activity.currentVodEpisodeContext()?.takeIf { it.first == seriesId }
    // If a different series is now on screen, the UI is left untouched, though the cache above is
    // still filled.
    if (uiContext != null) {
        activity.updateVodEpisodeEntryUi(items, uiContext.second)
        activity.vodEpisodeEntryPinned = true
        activity.binding.slotOA?.visibility = View.GONE
        activity.binding.slotOP?.visibility = View.VISIBLE
        activity.cancelBottomMenuAutoHide()
        activity.enforceVodEpisodeSlotsAfterExpand()
        activity.binding.textP1.text =
            activity.getString(
                if (activity.vodEpisodeDescending) R.string.player_vod_episode_order_desc
                else R.string.player_vod_episode_order_asc,
            )
    }
}
