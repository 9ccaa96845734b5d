package app.vod.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gap between the rows of a list: [gapPx] after every row but the last, below it when
 * [orientation] is 1 (vertical), to its right otherwise.
 */
class ItemSpacing(private val gapPx: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) return
        if (orientation == 1) outRect.bottom = gapPx else outRect.right = gapPx
    }
}
