package app.privilor

import app.api.model.VodItem
import com.dralera.client.ui.search.SearchActivity

/** Mode 0 of the merged SearchResultHandler, moved out: a picked search result opens its detail. */
class OpenSearchResult(private val activity: SearchActivity) : Function1<Any?, Any?> {
    override operator fun invoke(vod: Any?): Any? {
                val vodItem = vod as VodItem
                // In portrait mode, the input panel is collapsed before the detail screen opens.
                if (activity.isPortraitMode()) activity.setInputPanelExpanded(false)
                activity.recordSearchHistory(vodItem.title, null)
                activity.openVodDetail(vodItem.id)
                return Unit
    }
}
