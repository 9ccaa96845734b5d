package app.privilor

import app.api.model.VodItem
import com.dralera.client.ui.search.SearchActivity

/**
 * The mode fixes the payload type: 1 takes a Boolean, anything else a SelectedItem (mode 0, a picked
 * VodItem, moved out to OpenSearchResult). A mismatched payload throws ClassCastException.
 */
class SearchResultHandler(
    private val activity: SearchActivity,
    private val mode: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(vod: Any?): Any? {
        return when (mode) {
            1 -> {
                val immersive = vod as Boolean
                activity.applyResultImmersiveMode(immersive)
                Unit
            }

            else -> {
                // Only this branch returns a value: whatever the normalization returns. The others
                // return Unit.
                val item = vod as SelectedItem
                activity.normalizeSearchHistorySecondaryLabel(item.text)
            }
        }
    }
}
