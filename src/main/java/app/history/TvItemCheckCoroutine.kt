/*
 * Rewrites one favorite's stored meta when its info reports tv content. The series episode count
 * is used as seasonCount if it is above zero.
 */
package app.history

import app.api.model.AppContainer
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import app.vod.ui.formatDetailMeta
import com.dralera.client.ui.history.HistoryFavoriteActivity

private suspend fun HistoryFavoriteActivity.tvItemCheck(item: FavoriteVodItem): Boolean {
    val detail = runCatching {
        AppContainer.of(this).contentRepository.getVodInfo(item.id)
    }.getOrNull() ?: return false
    val meta = detail.takeIf { it.contentType == "tv" } ?: return false

    val seasonCount = runCatching {
        AppContainer.of(this).contentRepository.getSeriesEpisodes(item.id).size
    }.getOrNull()
        ?.takeIf { it > 0 }

    val metaText = formatDetailMeta(this, meta, seasonCount)
    // Returns the store's update result. A failed info lookup or non-tv content returns false
    // earlier.
    return FavoritesStore.updateFavoriteMeta(this, item.id, metaText)
}
