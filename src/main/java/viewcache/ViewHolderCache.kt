package viewcache

import android.util.TypedValue
import android.view.Gravity
import app.player.binding.FavoriteItemBinding
import app.vod.ui.TextStyle

/**
 * Card styling of SimilarAdapter (written from its users): [prepare] applies the [style] to a new
 * card once, [bind] again on every bind of a reused card. [count] is the number of cards styled
 * since the last reset; the playlist sets it to 0 when the grid width changes so the rows are
 * styled anew.
 */
class ViewHolderCache(val style: TextStyle) {
    var count = 0

    fun prepare(b: FavoriteItemBinding) {
        val density = b.root.resources.displayMetrics.density
        val poster = b.ivPoster
        val reduction = (style.posterHeightReductionDp * density).toInt()
        if (reduction > 0 && poster.layoutParams.height > reduction) {
            poster.layoutParams.height -= reduction
        }
        count++
    }

    fun bind(b: FavoriteItemBinding) {
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSizeSp)
        b.tvTitle.gravity = if (style.centerTitle) Gravity.CENTER_HORIZONTAL else Gravity.START
        b.tvMeta.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.metaSizeSp)
    }
}
