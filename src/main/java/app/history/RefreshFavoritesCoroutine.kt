/*
 * For each favorite passed in, the VOD details are fetched and compared with the stored list. Any
 * changes are saved to FavoritesStore one item at a time. The favorites tab is redrawn once, at
 * the end, if anything changed.
 */
package app.history

import app.api.model.AppContainer
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import app.vod.ui.formatDetailMeta
import com.dralera.client.ui.history.HistoryFavoriteActivity

// Fills in poster and missing meta of the favorites from the VOD details.
private suspend fun HistoryFavoriteActivity.refreshFavorites(items: List<FavoriteVodItem>) {
    var menuInvalidated = false

    for (item in items) {
        // If the details lookup throws or returns null, the whole item is skipped.
        val meta = runCatching {
            AppContainer.of(this).contentRepository.getVodDetails(item.id)
        }.getOrNull() ?: continue
        // The poster is taken from portrait, then landscape, then posterUrlOrDefault. For example,
        // a blank portrait URL and a null landscape URL fall through to the default.
        val poster = meta.posterPortraitUrl?.takeIf { it.isNotBlank() }
            ?: meta.posterLandscapeUrl?.takeIf { it.isNotBlank() }
            ?: meta.posterUrlOrDefault()
        val posterUrl = poster?.trim()?.takeIf { it.isNotBlank() }
        if (posterUrl != null) {
            // The list is reloaded for each item, so every save starts from the latest stored list
            // rather than from the items passed in.
            val current = FavoritesStore.loadFavorites(this)
            val old = current.firstOrNull { it.id == item.id }
            if (old != null && old.posterUrl != posterUrl) {
                val updated = current.map { if (it.id == item.id) it.copy(posterUrl = posterUrl) else it }
                FavoritesStore.saveFavorites(this, updated)
                menuInvalidated = true
            }
        }

        // Meta is written only when the passed item has none. For tv content, the episode list
        // size is passed as seasonCount if it is above zero, otherwise null.
        if (item.meta.isNullOrBlank()) {
            var seasonCount: Int? = null
            if (meta.contentType == "tv") {
                seasonCount = runCatching {
                    AppContainer.of(this).contentRepository.getVodEpisodes(item.id).size
                }.getOrNull()
                    ?.takeIf { it > 0 }
            }
            val metaText = formatDetailMeta(this, meta, seasonCount)
            if (FavoritesStore.updateFavoriteMeta(this, item.id, metaText)) {
                menuInvalidated = true
            }
        }
    }

    // The redraw is skipped when another tab is showing or the activity is finishing or destroyed.
    if (menuInvalidated && currentTab == Tab.MY_FAVORITE && !isFinishing && !isDestroyed) {
        renderMyFavoriteContent()
    }
}
