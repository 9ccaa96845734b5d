package app.vod

import android.view.View
import app.api.model.VodItem

/** A card of [VodCardAdapter] in focus mode: a click opens its item. */
class ItemClickListener(private val adapter: VodCardAdapter, private val item: VodItem) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(item)
    }
}
