/*
 * Rebuilds the stored subtitle for one favorite and returns whether the store reported a change.
 * It returns false when the vod can't be loaded or its type isn't "tv".
 */
package app.history.adapter

import app.model.AppContainer
import app.vod.FavoriteStore
import app.vod.ItemRecord
import app.vod.VodUiUtils
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlinx.coroutines.CoroutineScope

internal class FavoriteSubtitleLoader(
    private val activity: HistoryFavoriteActivity,
    private val item: ItemRecord
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val vod = runCatching {
            AppContainer.from(activity).vodRepository.getVod(item.vodId)
        }.getOrNull() ?: return false
        if (vod.type != "tv") {
            return false
        }
        // A failed episode lookup still produces a subtitle. A null or zero count is passed as
        // null, so an empty list is treated the same as a failed lookup.
        val episodeCount = runCatching {
            AppContainer.from(activity).vodRepository.getEpisodes(item.vodId).size
        }.getOrNull()
        val subtitle = VodUiUtils.buildDetailMeta(activity, vod, episodeCount?.takeIf { it > 0 })
        return FavoriteStore.updateSubtitle(activity, item.vodId, subtitle)
    }
}
