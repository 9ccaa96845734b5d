package com.dralera.client.ui.ktv

import model.KtvOption

/**
 * Filter action for KtvActivity, chosen by kind: replace the filter,
 * or toggle the first or second artist filter value.
 */
class FilterClickAction(
    private val activity: KtvActivity,
    private val filterItem: KtvOption,
    private val count: Int
) : Function0<Unit> {
    override fun invoke() {
        // 0 replaces the filter with a Language, 1 toggles the first artist value, any other count
        // the second.
        when (count) {
            0 -> activity.replaceFilter(Language(filterItem.value))
            1 -> activity.toggleArtistFilter(filterItem.value)
            else -> activity.toggleArtistFilter(null, filterItem.value)
        }
    }
}
