package app.card

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import app.player.binding.FavoriteItemBinding
import app.vod.TextStyle

/**
 * The card style of a VOD poster grid (VodCardAdapter with a [TextStyle]): title and meta sizes,
 * a centred title and a lower poster on [attach]; the meta line is collapsed while the card has no
 * focus and shown while it has ([bind], [onFocusChanged]).
 */
class CollapseTracker(private val style: TextStyle) {
    fun attach(b: FavoriteItemBinding) {
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSizeSp)
        b.tvMeta.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.metaSizeSp)
        if (style.centerTitle) b.tvTitle.gravity = Gravity.CENTER_HORIZONTAL
        val reduction = (style.posterHeightReductionDp * b.root.resources.displayMetrics.density).toInt()
        val frame = b.ivPoster.parent as? View
        frame?.layoutParams?.let { lp ->
            if (lp.height > 0) {
                lp.height = (lp.height - reduction).coerceAtLeast(0)
                frame.layoutParams = lp
            }
        }
    }

    fun bind(b: FavoriteItemBinding) {
        b.metaContainer.visibility = if (b.root.hasFocus()) View.VISIBLE else View.GONE
    }

    fun onFocusChanged(hasFocus: Boolean, b: FavoriteItemBinding) {
        b.metaContainer.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }
}
