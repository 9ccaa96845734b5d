/*
 * Fetches playback info for a category and, while the result is still wanted, stores its
 * normalized genres and rebuilds the type chips. Failures are logged, shown in a toast and
 * rethrown.
 */
package app.vod.ui

import android.util.Log
import android.widget.Toast
import app.api.model.AppContainer
import com.dralera.client.R
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import java.util.concurrent.CancellationException

/** Loads the genre menu of a VOD category and rebuilds the type chips while the request is still current. */
internal suspend fun VodCategoryPlaylistFragment.loadGenreMenu(
    forceRefresh: Boolean,
    catid: Long,
    loadToken: Long
) {
    try {
        val info = AppContainer.get(requireContext()).contentRepository.getPlaybackInfo(forceRefresh, catid)
        // The result is discarded if the view is gone, filter page mode is on, the category
        // changed, or a newer load replaced the token.
        if (_b == null || isFilterPageMode || selectedCategoryId != catid || loadToken != loadThirdAndPostersToken) return
        categoryGenres = normalizeValues(info.genres)
        categoryGenresLoadedId = catid
        rebuildTypeChips()
        applyHeaderModeVisibility()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Stale failures are dropped without a toast.
        if (_b == null || loadToken != loadThirdAndPostersToken) return
        Log.w("VodCategoryPlaylist", "Failed to load genre menu for VOD category $catid", e)
        Toast.makeText(requireContext(), getString(R.string.vod_playback_info_failed), Toast.LENGTH_LONG).show()
        throw e
    }
}
