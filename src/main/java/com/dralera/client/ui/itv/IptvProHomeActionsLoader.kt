/*
 * Builds the home screen's three top action tiles from VOD bundles fetched from the API. Valid
 * bundles are sorted, then sorted positions 4, 2 and 3 fill the tiles, and a placeholder bundle
 * stands in for any missing position. Background and icon drawables are paired with tiles by
 * index, so all three lists must keep the same order. In stacked portrait mode each tile goes
 * through addImageAction. Otherwise the first tile gets one column and the other two are stacked
 * in a wider second column. Both layouts end with addSplitImageAction.
 */
package com.dralera.client.ui.itv

import android.widget.LinearLayout
import app.api.model.AppContainer
import app.api.model.VodCategoryBundle
import app.playback.ViewActionTask
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadHomeActions(activity: IptvProHomeActivity) {
    // Any failure other than cancellation while fetching gives an empty list, so all three tiles fall back to
    // placeholders.
    val bundles = runCatching {
        AppContainer.from(activity).api.getVodBundles()
            .filter { it.bundleId > 0L && !it.bundleName.isBlank() }
            .sortedBy { it.sortOrder }
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
    // Items are picked by position in the sorted list, not by any type field. For example, with
    // only four valid bundles index 4 is absent and gets a placeholder with id -1, named from
    // fallbackCategoryNames or a generated label numbered 5, while indices 2 and 3 are real.
    val items = listOf(4, 2, 3).map { bundleType ->
        bundles.getOrNull(bundleType) ?: VodCategoryBundle(
            -1L,
            activity.fallbackCategoryNames.getOrElse(bundleType) { "分类${bundleType + 1}" },
            bundleType,
            null,
            emptyList()
        )
    }
    // Clears earlier tiles so that calling this again does not add duplicates.
    activity.topActions.removeAllViews()
    val moduleBackgrounds = listOf(
        "corex_home_vod_bg",
        "corex_home_catchup_bg",
        "corex_home_live_bg"
    ).map { activity.channelDrawableRes(it) }
    val moduleIcons = listOf(
        "corex_home_vod",
        "corex_home_catchup",
        "corex_home_live"
    ).map { activity.channelDrawableRes(it) }
    if (activity.isStackedPortrait()) {
        items.forEachIndexed { index, item ->
            activity.addImageAction(
                item.bundleName,
                moduleBackgrounds[index],
                moduleIcons[index],
                item.imageUrl ?: item.categories.firstOrNull()?.imageUrl,
                { ViewActionTask(item, 10, activity)() }
            )
        }
        activity.addSplitImageAction()
        return
    }
    val primary = items[0]
    activity.topActions.addView(
        activity.createHorizontalImageAction(
            primary.bundleName,
            moduleBackgrounds[0],
            moduleIcons[0],
            LinearLayout.LayoutParams(
                0,
                -1,
                1.0f
            ),
            primary.imageUrl ?: primary.categories.firstOrNull()?.imageUrl,
            VodBundleAction(
                items,
                0,
                activity
            )
        )
    )
    // Secondary actions are vertically stacked in the second column.
    val secondary = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        // Width 0 with weights 1 and 2 gives the primary tile a third of the row and this column
        // two thirds.
        layoutParams = LinearLayout.LayoutParams(
            0,
            -1,
            2.0f
        )
    }
    listOf(1, 2).forEach { itemIndex ->
        secondary.addView(
            activity.createHorizontalImageAction(
                items[itemIndex].bundleName,
                moduleBackgrounds[itemIndex],
                moduleIcons[itemIndex],
                LinearLayout.LayoutParams(-1, 0, 1.0f).apply {
                    // Only the upper stacked tile gets a bottom margin, which spaces the two tiles
                    // apart.
                    if (itemIndex == 1) bottomMargin =
                        activity.px(16)
                },
                items[itemIndex].imageUrl ?: items[itemIndex].categories.firstOrNull()?.imageUrl,
                VodBundleAction(items, itemIndex, activity)
            )
        )
    }
    activity.topActions.addView(secondary)
    activity.addSplitImageAction()
}
