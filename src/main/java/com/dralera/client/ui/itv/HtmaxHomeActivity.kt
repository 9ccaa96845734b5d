/*
 * Home screen variant that fills a fixed grid and a top row from ordered VOD bundles. Positions in
 * the ordered list are referred to by 1-based slot numbers. Slots 1 and 2 go to the top row, after
 * a live button. Slots 3 to 9 fill the grid between fixed catch-up, settings and share tiles. The
 * top row is rebuilt only when its titles or images change.
 */
package com.dralera.client.ui.itv

import com.dralera.client.R
import app.listener.BundleOrderComparator
import app.listener.CategoryOrderComparator
import app.api.model.VodCategoryBundle

class HtmaxHomeActivity : CorexHomeActivity() {
    override val homeLayoutResId: Int = R.layout.activity_home_corex_htmax

    override val glassButtonRes: Int = R.drawable.bg_home_htmax_action

    override val uniformIcons: Boolean = true

    /**
     * Titles and images last used to build the top row; null until the first render, so the first
     * call always builds it.
     */
    private var topActionsSignature: List<Any?>? = null

    /**
     * Gives ten tiles: catch-up, slots 3, 4, 5, 9, 6, 7 and 8 in that order, settings, then share.
     */
    override fun buildCategoryItems(sorted: List<VodCategoryBundle>): List<CategoryItem> {
        return listOf(
            CategoryItem(getString(R.string.corex_catchup), null, null, channelDrawableRes("corex_home_catchup"), CategoryAction.CATCHUP),
            vodAt(sorted, 3), vodAt(sorted, 4), vodAt(sorted, 5),
            vodAt(sorted, 9), vodAt(sorted, 6), vodAt(sorted, 7), vodAt(sorted, 8),
            CategoryItem(getString(R.string.settings_system), null, null, R.drawable.ic_home_htmax_settings, CategoryAction.SETTINGS)
        ) + listOf(CategoryItem(getString(R.string.device_share), null, null, R.drawable.ic_home_htmax_share, CategoryAction.SHARE_DEVICE))
    }

    override fun renderCategories(bundles: List<VodCategoryBundle>) {
        super.renderCategories(bundles)
        // Bundles with a non-positive id or a blank name are dropped before ordering, so they
        // never take up a slot.
        val selectedBundles = bundles.filter { vod -> vod.bundleId > 0L && !vod.bundleName.isBlank() }
        val sortedVods = selectedBundles.sortedWith(BundleOrderComparator())
        renderTopActions(sortedVods.take(categorySourceItemCount))
    }

    private fun renderTopActions(list: List<VodCategoryBundle>) {
        val vod1 = vodAt(list, 1)
        val vod2 = vodAt(list, 2)
        val currentSignature = listOf(
            vod1.title, vod1.imageUrl,
            vod2.title, vod2.imageUrl,
            getString(R.string.yljd)
        )
        // Comparing by content skips removing and re-adding views when a refresh brings the same
        // data.
        if (currentSignature == topActionsSignature) return
        topActionsSignature = currentSignature
        // Focus is checked before the views are removed, because removing them drops it; it is
        // then handed to the first new button.
        val hadFocus = topActions.hasFocus()
        topActions.removeAllViews()
        val bgRes = channelDrawableRes("corex_home_vod_bg")
        val iconRes = channelDrawableRes("corex_home_vod")
        addImageAction(getString(R.string.yljd), channelDrawableRes("corex_home_live_bg"), channelDrawableRes("corex_home_live")) {
            openLive()
        }
        listOf(vod1, vod2).forEach { vod ->
            addImageAction(vod.title, bgRes, iconRes, vod.imageUrl) { vod.bundle?.let { openVodBundle(it) } ?: openVodHome() }
        }
        addSplitImageAction(true)
        if (hadFocus) topActions.getChildAt(0)?.requestFocus()
    }

    /**
     * The index is 1-based: slot 1 reads element 0. A slot past the end of the list gives a titled
     * placeholder with no bundle or image.
     */
    private fun vodAt(list: List<VodCategoryBundle>, index: Int): CategoryItem {
        val vod = list.getOrNull(index - 1)
        return if (vod != null) {
            CategoryItem(vod.bundleName, vod, bundleIconUrl(vod))
        } else {
            CategoryItem(vodFallbackTitle(index), null, null)
        }
    }

    private fun vodFallbackTitle(index: Int): String = "${getString(R.string.vod)} $index"

    /**
     * Without its own image, a bundle uses the image of its first category in category order, or
     * null if it has no categories.
     */
    private fun bundleIconUrl(bundle: VodCategoryBundle): String? =
        bundle.imageUrl ?: bundle.categories.sortedWith(CategoryOrderComparator()).firstOrNull()?.imageUrl
}
