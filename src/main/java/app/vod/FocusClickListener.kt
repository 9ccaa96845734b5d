package app.vod

import android.view.View
import app.api.model.VodItem
import app.vod.ui.VodCardHolder

/**
 * A card of [VodCardAdapter] in touch mode: a click settles the card back to the base scale and
 * opens its item.
 */
class FocusClickListener(
    private val holder: VodCardHolder,
    private val baseScale: Float,
    private val adapter: VodCardAdapter,
    private val item: VodItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        val root = holder.binding.root
        root.animate().cancel()
        root.scaleX = baseScale
        root.scaleY = baseScale
        adapter.onItemClick(item)
    }
}
