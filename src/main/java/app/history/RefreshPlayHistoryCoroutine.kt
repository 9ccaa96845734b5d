/*
 * For each history row, the landscape poster from the VOD details replaces the stored one when
 * they differ. The whole serialized list is rewritten under "items" in the vod_play_history
 * preferences, and the history tab is redrawn once afterwards if any row changed.
 */
package app.history

import android.content.Context
import app.api.model.AppContainer
import app.api.model.VodUtils
import com.dralera.client.ui.history.HistoryFavoriteActivity

// Updates the landscape posters stored in the play history from the VOD details.
private suspend fun HistoryFavoriteActivity.refreshPlayHistory(items: List<HistoryItem>) {
    var menuInvalidated = false
    for (row in items) {
        val info = runCatching {
            AppContainer.of(this).contentRepository.getVodDetails(row.vodId)
        }.getOrNull() ?: continue
        // A row is skipped if its lookup fails or its landscape poster is blank. No other poster
        // is tried.
        val poster = info.posterLandscapeUrl?.takeIf { it.isNotBlank() } ?: continue
        // History is reloaded for each row, so every write starts from the latest stored list
        // rather than from the rows passed in.
        val current = VodUtils.loadPlayHistory(this)
        val old = current.firstOrNull { it.vodId == row.vodId }
        if (old != null && old.posterLandscapeUrl != poster) {
            val updated = current.map {
                if (it.vodId == row.vodId) {
                    it.copy(posterLandscapeUrl = poster)
                } else {
                    it
                }
            }
            getSharedPreferences("vod_play_history", Context.MODE_PRIVATE)
                .edit()
                .putString("items", VodUtils.serializePlayHistory(updated))
                .apply()
            menuInvalidated = true
        }
    }
    if (menuInvalidated && currentTab == Tab.PLAY_HISTORY && !isFinishing && !isDestroyed) {
        renderPlayHistoryContent()
    }
}
