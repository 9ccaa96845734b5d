/*
 * A single callback whose work depends on mode: 0 opens a picked VodItem, 1 sets immersive
 * results, and any other value normalizes a SelectedItem's history label.
 */
package app.privilor

import app.api.model.VodItem
import com.dralera.client.ui.search.SearchActivity

class SearchResultHandler(
    private val activity: SearchActivity,
    private val mode: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(vod: Any?): Any? {
        return when (mode) {
            0 -> {
                // The argument must match the type that mode expects, or the cast throws
                // ClassCastException.
                val vodItem = vod as VodItem
                if (activity.isPortraitMode()) activity.setInputPanelExpanded(false)
                activity.recordSearchHistory(vodItem.title, null)
                activity.openVodDetail(vodItem.id)
                Unit
            }

            1 -> {
                val immersive = vod as Boolean
                activity.applyResultImmersiveMode(immersive)
                Unit
            }

            else -> {
                val item = vod as SelectedItem
                // Only this branch returns the activity's result; the other branches return Unit.
                activity.normalizeSearchHistorySecondaryLabel(item.text)
            }
        }
    }
}
