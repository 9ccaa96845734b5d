/*
 * Loads the VOD items for a country and genre across several categories, drops duplicate ids, and
 * stores the result as the fragment's country filter state. Each call carries a loadToken. Any
 * result, rollback or spinner change is applied only while that token still equals
 * countryLoadToken, so the newest load wins. On failure the previous selection is restored, the
 * user is told, and the error is rethrown.
 */
package app.vod.ui

import android.util.Log
import android.widget.Toast
import app.api.model.AppContainer
import app.core.TimeshiftDay
import com.dralera.client.R
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.CancellationException

/**
 * Loads the country filter items across the given categories and applies them; restores the previous selection on failure.
 */
internal suspend fun VodCategoryPlaylistFragment.loadFilterState(
    categories: List<*>,
    loadToken: Long,
    categoryId: Long,
    country: String?,
    typeKey: String?,
    previousCountry: String?,
    previousTypeKey: String?,
    previousRegionCategoryId: Long?,
) {
    try {
        try {
            val repository = AppContainer.get(requireContext()).repository
            val pages = loadFilterCategories(categories, pagedCategoryLoader(repository, country, typeKey))
            // Only the first item per id is kept. A non-TimeshiftDay element makes the cast throw,
            // which lands in the catch below.
            val items = K3.o_2.o(pages).distinctBy { (it as TimeshiftDay).id }
            // A stale load returns here without touching state. The finally block runs the same
            // check, so it also leaves the spinner alone.
            if (_binding == null || loadToken != countryLoadToken) return
            if (selectedCategoryId != categoryId) return
            selectedCountry = country
            selectedTypeKey = typeKey ?: "__all__"
            selectedSectionKey = selectedTypeKey
            countryItems = items
            appliedCountry = country
            appliedGenre = typeKey ?: "__all__"
            rebuildYearChips()
            applyFilters(false)
        } catch (error: Exception) {
            // Cancellation skips the rollback and toast, but the finally block still runs.
            if (error is CancellationException) throw error
            if (_binding == null || loadToken != countryLoadToken) return
            selectedCountry = previousCountry
            selectedTypeKey = previousTypeKey
            selectedSectionKey = selectedTypeKey
            selectedRegionCategoryId = previousRegionCategoryId
            // The region chip row is matched against the country, or the region category id when
            // the country is null.
            syncFilterChipSelection(binding.regionChipRow, selectedCountry ?: selectedRegionCategoryId)
            syncThirdSelection()
            Log.w("VodCategoryPlaylist", "Failed to load VOD structured filter", error)
            Toast.makeText(requireContext(), getString(R.string.vod_filter_load_failed), Toast.LENGTH_LONG).show()
            throw error
        }
    } finally {
        // Only the still-current load clears the loading flag and refresh indicator.
        if (_binding != null && loadToken == countryLoadToken) {
            isPosterLoading = false
            binding.swipeRefresh.isRefreshing = false
        }
    }
}
