/*
 * Fetches VOD category bundles from the repository reached through AppContainer and turns them
 * into at most two rows of menu slots on the activity. arrangeVodContent runs the fetch twice. It
 * hands each successful list to renderMenuRows, which filters, sorts and trims the bundles, stores
 * the rows on activity.backendMenuRows, refreshes the sidebar buttons, and then calls the
 * activity's static slot renderer. Each success renders again, so when both fetches succeed the
 * second result replaces the first.
 */
package app.vod.ui

import android.widget.FrameLayout
import app.api.model.AppContainer
import app.api.model.VodCategoryBundle
import com.dralera.client.ui.vod.AuroraVodActivity
import kotlin.coroutines.cancellation.CancellationException

// Loads the menu bundles twice (flag false, then true) and renders each successful result.
internal suspend fun arrangeVodContent(
    activity: AuroraVodActivity,
    layout: FrameLayout,
    sidebarWidth: Int,
    gridColumns: Int,
    rows: Int,
    cellWidth: Int,
    cellHeight: IntArray,
    gap: IntArray,
    gridTopPadding: Int
) {
    var attemptIndex = 0
    while (attemptIndex < 2) {
        val useNetwork = attemptIndex == 1
        // runCatching would otherwise swallow coroutine cancellation, so it is rethrown. Any other
        // failure only skips rendering for that attempt, and the loop still runs the next one.
        val readResult = runCatching {
            AppContainer.from(activity).vodRepository.refreshIfStale(useNetwork)
        }.onFailure { if (it is CancellationException) throw it }
        readResult.onSuccess { bundles ->
            renderMenuRows(layout, sidebarWidth, gridColumns, rows, activity, cellWidth, cellHeight, gap, gridTopPadding, bundles)
        }
        attemptIndex++
    }
}

internal fun renderMenuRows(
    layout: FrameLayout,
    sidebarWidth: Int,
    gridColumns: Int,
    rows: Int,
    activity: AuroraVodActivity,
    cellWidth: Int,
    cellHeight: IntArray,
    gap: IntArray,
    gridTopPadding: Int,
    bundles: List<VodCategoryBundle>
) {
    // Bundles with a non-positive id or a blank name are dropped before sorting. After the sort,
    // the lowest sortOrder entry is dropped and at most 14 are kept. For example, 20 valid bundles
    // become 19 after drop(1) and 14 after take. With zero or one valid bundle, both rows end up
    // empty.
    val enabled = bundles.filter { bundle ->
        bundle.bundleId > 0 && bundle.bundleName.isNotBlank()
    }.sortedBy { bundle: VodCategoryBundle ->
        bundle.sortOrder
    }.drop(1).take(14)

    val slots = enabled.map { bundle ->
        val categories = bundle.categories
        // A bundle with no categories still gets a slot, with a null category id.
        val firstCategory = categories.firstOrNull()
        MenuSlot(
            bundle.bundleId,
            firstCategory?.id,
            bundle.bundleName,
            bundle.imageUrl
        )
    }

    // Two rows of up to seven slots each.
    val rowOne = slots.take(7)
    val rowTwo = slots.drop(7).take(7)

    // The rows are stored on the activity before the render call, which receives them through
    // activity.backendMenuRows.
    activity.backendMenuRows = listOf(rowOne, rowTwo)
    activity.updateSidebarMenuButtons()
    AuroraVodActivity.arrangeVodContentRenderSlots(
        layout, sidebarWidth, gridColumns, rows,
        activity, cellWidth, cellHeight, gap, gridTopPadding, activity.backendMenuRows
    )
}
