package com.dralera.client.ui.vod

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.vod.ui.RegionOption
import app.vod.ui.SectionAdapter
import app.vod.ui.SortMode
import catalog.buildFilterOptions
import com.dralera.client.R
import app.player.binding.FragmentBinding
import kotlinx.coroutines.Job
import app.api.model.VodCategory
import app.api.model.VodGroupedSection
import model.VodItem
import app.api.model.VodSection
import app.api.model.VodSectionItem

class VodCategoryPlaylistFragment : Fragment() {

    companion object {
        private const val ALL_THIRD = "__all__"
    }

    var _binding: FragmentBinding? = null
    var appliedCountry: String? = null
    var appliedRegionCategoryId: Long? = null
    var countryItems: List<VodItem>? = null
    private var countryLoadJob: Job? = null
    var countryLoadToken = 0L
    private var defaultCategoryIdInBundle: Long? = null
    private var filterAllCategories = false
    var isFilterPageMode = false
    var isPosterLoading = false
    private var isSecondaryDropdownExpanded = false
    var lastPosterFocusPosition = 0
    var loadedCategoryId: Long? = null
    var restorePosterFocusOnRight = false
    private lateinit var sectionAdapter: SectionAdapter
    var selectedCategoryId: Long? = null
    var selectedCountry: String? = null
    var selectedRegionCategoryId: Long? = null
    var selectedSectionKey: String? = null
    private var secondCategories: List<VodCategory> = emptyList()
    var selectedTypeKey: String? = null
    private var selectedYear: String? = null
    private var selectedSortMode = SortMode.DEFAULT
    var filterGenres: List<String> = emptyList()
    var categoryGenres: List<String> = emptyList()

    //--- Region ---

    // Click handling for a region chip; a null country stands for "all regions".
    private fun onRegionChipClick(option: RegionOption) {
        // Returns early only when this option already matches the current selection and the
        // selected category is the loaded one. For the null "all regions" option it also needs
        // filterAllCategories to be set already.
        val country = option.country
        if (country == (selectedCountry ?: selectedRegionCategoryId) &&
            (country != null || filterAllCategories) &&
            loadedCategoryId == selectedCategoryId
        ) {
            return
        }
        if (country != null) {
            loadCountryPosters(country)
            return
        }
        countryLoadJob?.cancel()
        // Cancels any running country load and changes the token at every reset, so a value
        // captured before this point no longer matches.
        countryLoadToken += 1
        selectedCountry = null
        countryItems = null
        appliedCountry = null
        appliedRegionCategoryId = null
        selectedRegionCategoryId = null

        // Captured before the flag is set, so the first switch into all-regions mode forces a
        // reload even when the category ids already match.
        val shouldSwitchToFilterAll = !filterAllCategories
        filterAllCategories = true
        // selectedRegionCategoryId was just cleared, so the region row is synced against null.
        syncFilterChipSelection(binding.regionChipRow, selectedRegionCategoryId)

        val defaultCategoryId = defaultCategoryIdInBundle
        // The default category is reloaded when entering all-regions mode or when the selected or
        // loaded category differs from it. Otherwise the data already loaded is filtered again.
        if (
            defaultCategoryId != null &&
            (
                shouldSwitchToFilterAll ||
                    defaultCategoryId != selectedCategoryId ||
                    loadedCategoryId != defaultCategoryId
                )
        ) {
            selectedCategoryId = defaultCategoryId
            updateSecondarySelectionSafely(defaultCategoryId)
            // Poster focus is reset before clearing, so focus is not restored to a position from
            // the previous category.
            restorePosterFocusOnRight = false
            lastPosterFocusPosition = 0
            clearPosterForCategorySwitch(true)
            loadThirdAndPosters(false, false, true)
        } else {
            // No category switch happens on this path, so the loading flag and the refresh
            // indicator are cleared here.
            isPosterLoading = false
            binding.swipeRefresh.isRefreshing = false
            // In filter-page mode, a selected genre key is served by a structured load instead of
            // local filtering.
            if (isFilterPageMode && filterGenres.contains(selectedTypeKey)) {
                loadStructuredPosters(null, selectedTypeKey)
            } else {
                applyFilters(false)
            }
        }
    }

    //--- Sort ---

    private fun rebuildSortChips() {
        clearFilterChips(binding.sortChipRow)
        val sortOptions = listOf(
            SortMode.DEFAULT to getString(R.string.sort_default),
            SortMode.LATEST to getString(R.string.sort_latest),
            SortMode.RATING to getString(R.string.sort_rating),
        )
        val inflater = LayoutInflater.from(requireContext())
        for ((mode, label) in sortOptions) {
            val chip = inflater.inflate(R.layout.item_third_chip, binding.sortChipRow, false) as TextView
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            clearChipVerticalMargins(chip)
            chip.text = label
            chip.tag = mode
            chip.isSelected = mode == selectedSortMode
            // Re-syncs the whole row on click, so the chip that was selected before is deselected.
            chip.setOnClickListener { _ ->
                selectedSortMode = mode
                syncFilterChipSelection(binding.sortChipRow, selectedSortMode)
                applyFilters(false)
            }
            binding.sortChipRow.addView(chip)
        }
        pinFirstFilterChip(binding.sortChipRow)
        syncFilterChipSelection(binding.sortChipRow, selectedSortMode)
    }

    //--- Third ---

    private fun rebuildThirdChips(items: List<VodGroupedSection>) {
        binding.thirdChipRow.removeAllViews()
        // With no sections, the selection is dropped and immersive poster mode is turned off.
        if (items.isEmpty()) {
            selectedSectionKey = null
            setImmersivePosterMode(false)
            return
        }

        // Selection fallback order: keep the previous key if it still exists, then the ALL_THIRD
        // chip, then the first item. For example, a previous key "x" with items [__all__, a] gives
        // __all__. items.first() cannot throw because empty input returned above.
        val hadSelection = selectedSectionKey
        val keepSelection = hadSelection?.takeIf { key -> items.any { it.key == key } }
        selectedSectionKey = keepSelection
            ?: items.firstOrNull { it.key == ALL_THIRD }?.key
            ?: items.first().key

        val inflater = LayoutInflater.from(requireContext())
        items.forEach { item ->
            val chip = inflater.inflate(R.layout.item_third_chip, binding.thirdChipRow, false) as TextView
            (chip.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = 0
                it.topMargin = 0
                chip.layoutParams = it
            }
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            chip.text = sectionChipTitle(item)
            chip.tag = item.key
            chip.isSelected = item.key == selectedSectionKey
            chip.setOnClickListener { _ ->
                selectedSectionKey = item.key
                syncThirdSelection()
                applySectionItems()
            }
            binding.thirdChipRow.addView(chip)
        }
    }

    //--- Type ---

    fun rebuildTypeChips() {
        val filterTypeItems = buildFilterOptions(categoryGenres)
        val filterGenreItems = buildFilterOptions(filterGenres)
        val strips = listOf(binding.thirdChipRow, binding.typeChipRow)
        var shouldRebuild = false
        for (strip in strips) {
            // categoryGenres chips live in thirdChipRow and filterGenres chips live in
            // typeChipRow.
            val expected = if (strip == binding.typeChipRow) filterGenreItems else filterTypeItems
            val chips = filterChips(strip)
            // Both rows are rebuilt if either row differs in count, tag or title. If they match,
            // the existing views are kept and only the selection is synced, so focus is not
            // disturbed.
            if (chips.size != expected.size || expected.indices.any { index ->
                    val chip = chips[index] as? TextView
                    chip == null ||
                        chip.tag != expected[index].key ||
                        chip.text.toString() != sectionChipTitle(expected[index])
                }
            ) {
                shouldRebuild = true
                break
            }
        }
        if (!shouldRebuild) {
            syncThirdSelection()
            return
        }

        // Focused tags and scroll offset are read before the views are removed, and restored after
        // the rebuild.
        val focusedTypeValue = filterChips(binding.typeChipRow).firstOrNull { it.hasFocus() }?.tag
        val focusedCategoryValue = filterChips(binding.thirdChipRow).firstOrNull { it.hasFocus() }?.tag
        val savedScroll = binding.typeChipScroll.scrollX

        binding.thirdChipRow.removeAllViews()

        clearFilterChips(binding.typeChipRow)
        filterTypeItems.forEach { item ->
            binding.thirdChipRow.addView(buildSectionChip(item, binding.thirdChipRow))
        }
        filterGenreItems.forEach { item ->
            binding.typeChipRow.addView(buildSectionChip(item, binding.typeChipRow))
        }
        pinFirstFilterChip(binding.typeChipRow)

        syncThirdSelection()

        if (focusedTypeValue != null) {
            filterChips(binding.typeChipRow)
                .firstOrNull { it.tag == focusedTypeValue }
                ?.requestFocus()
        }
        if (focusedCategoryValue != null) {
            filterChips(binding.thirdChipRow)
                .firstOrNull { it.tag == focusedCategoryValue }
                ?.requestFocus()
        }

        // Scrolling is posted so the new chips are laid out first. _binding is re-read because the
        // view may be destroyed by then.
        binding.typeChipScroll.post { _binding?.typeChipScroll?.scrollTo(savedScroll, 0) }
    }

    //--- Year ---

    fun rebuildYearChips() {
        val items = buildYearOptions()
        val existing = filterChips(binding.yearChipRow)
        // Only the tags are compared, so a change in chip text alone does not trigger a rebuild.
        var shouldRebuild = existing.size != items.size
        if (!shouldRebuild) {
            for (index in items.indices) {
                if (existing[index].tag != items[index]) {
                    shouldRebuild = true
                    break
                }
            }
        }
        if (!shouldRebuild) {
            syncFilterChipSelection(binding.yearChipRow, selectedYear)
            return
        }

        val focusedYearValue = existing.firstOrNull { it.hasFocus() }?.tag
        val hadYearFocus = existing.any { it.hasFocus() }
        val savedScroll = binding.yearChipScroll.scrollX

        clearFilterChips(binding.yearChipRow)
        // With no years, the row stays cleared and no focus or scroll is restored.
        if (items.isEmpty()) return
        val inflater = LayoutInflater.from(requireContext())
        items.forEach { year ->
            val chip = inflater.inflate(R.layout.item_third_chip, binding.yearChipRow, false) as TextView
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            clearChipVerticalMargins(chip)
            chip.text = yearChipText(year)
            chip.tag = year
            chip.isSelected = year == selectedYear
            chip.setOnClickListener { _ ->
                selectedYear = year
                syncFilterChipSelection(binding.yearChipRow, selectedYear)
                applyFilters(false)
            }
            binding.yearChipRow.addView(chip)
        }
        pinFirstFilterChip(binding.yearChipRow)
        syncFilterChipSelection(binding.yearChipRow, selectedYear)

        if (hadYearFocus) {
            filterChips(binding.yearChipRow).firstOrNull { it.tag == focusedYearValue }?.requestFocus()
        }
        binding.yearChipScroll.post { _binding?.yearChipScroll?.scrollTo(savedScroll, 0) }
    }

    //--- Secondary dropdown ---

    private fun refreshSecondaryDropdownTitle() {
        // The dropdown title is only maintained in portrait layout.
        if (!isPortraitLayout()) return
        // Falls back to a fixed label when the selected id is not among secondCategories.
        val currentName = secondCategories
            .firstOrNull { it.id == selectedCategoryId }
            ?.name
            ?: "小分类"
        val arrow = if (isSecondaryDropdownExpanded) " ▲" else " ▼"
        binding.secondaryDropdown.text = "$currentName$arrow"
    }

    //--- Render ---

    fun renderHomeRecommendSections(sections: List<VodGroupedSection>) {
        // Empty sections are dropped before ids are assigned, so ids are 1-based positions in the
        // filtered list. For example, [A(empty), B, C] gives B id 1 and C id 2. They are not
        // server ids.
        val sectionItems = sections
            .filter { it.items.isNotEmpty() }
            .mapIndexed { index, section ->
                VodSection(
                    id = (index + 1).toLong(),
                    title = section.title,
                    items = section.items.map { item ->
                        VodSectionItem(
                            id = item.id,
                            title = item.title,
                            type = item.type,
                            hasPlayUrl = item.hasPlayUrl,
                            playUrl = item.playUrl,
                            posterUrl = item.posterUrl,
                            posterLandscapeUrl = item.posterLandscapeUrl ?: item.posterUrl,
                            releaseYear = item.releaseYear,
                            ratingImdb = item.ratingImdb,
                            seriesStatus = item.seriesStatus,
                            totalEpisodesExpected = item.totalEpisodesExpected,
                            isUpdating = item.isUpdating,
                            episodeCount = item.episodeCount,
                        )
                    },
                )
            }
        val submitSections = if (isPortraitTouchMode()) {
            splitPortraitHomeRecommendRows(sectionItems)
        } else {
            sectionItems
        }
        sectionAdapter.setCompactMode(isPortraitTouchMode())
        sectionAdapter.submitList(submitSections)
        // Empty-view visibility follows the unsplit list, and splitting cannot change whether the
        // list is empty.
        binding.emptyView.visibility = if (sectionItems.isEmpty()) View.VISIBLE else View.GONE
        if (submitSections.isNotEmpty()) {
            // Runs after submission. It bails out if the view was destroyed in the meantime.
            binding.sectionList.post {
                val currentBinding = _binding ?: return@post
                val sectionList = currentBinding.sectionList
                sectionList.scrollToPosition(0)
                updateCategoryStats()
                // Focus is only moved on non-touch devices: first to the list, then to the first
                // row's view when it is already bound.
                if (!isTouchDevice()) {
                    sectionList.requestFocus()
                    sectionList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            }
        }
    }
}
