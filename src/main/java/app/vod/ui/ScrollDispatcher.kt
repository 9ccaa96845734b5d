/*
 * Routes RecyclerView scroll events to one of several targets chosen by kind: the VOD home list, a
 * KTV activity, an artist grid, a KTV list panel, or, for any other kind, a u_2 object. The first
 * four branches mostly check how close the last visible item is to the end of the list and call a
 * reveal, load-more or focus hook when it is near. The last branch instead recomputes vertical and
 * horizontal bar geometry from the view's scroll offsets, the ranges and the track lengths.
 */
package app.vod.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.ui.ktv.ArtistGridController
import com.dralera.client.ui.ktv.KtvActivity
import com.dralera.client.ui.ktv.KtvListPanel
import com.dralera.client.ui.vod.VodFragment
import w1.u_2

/** Scroll listener shared by several lists; [kind] selects how [target] reacts. */
internal class ScrollDispatcher(
    private val kind: Int,
    private val target: Any,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        when (kind) {
            1 -> {
                val fragment = target as VodFragment
                // Any nonzero dy, up or down, is passed on when the activity implements
                // HomeScrollListener.
                if (dy != 0) (fragment.activity as? HomeScrollListener)?.onHomeRecommendScroll(dy)
                // While lowerRowsRevealStarted is false, each downward scroll calls
                // triggerLowerRowsReveal; afterwards, downward scrolls go to the near-end check
                // below.
                if (dy > 0 && !fragment.lowerRowsRevealStarted) {
                    fragment.triggerLowerRowsReveal("scroll")
                }
                if (dy > 0 && fragment.lowerRowsRevealStarted && !fragment.showAllRecommendRows) {
                    val l = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // A missing adapter makes the threshold Int.MAX_VALUE, so nothing is revealed.
                    // Otherwise more rows are revealed once the last visible position reaches
                    // itemCount - 2, for example position 8 of 10 items.
                    if (l.findLastVisibleItemPosition() >= (recyclerView.adapter?.itemCount?.minus(2) ?: Int.MAX_VALUE)) {
                        fragment.revealMoreLowerRows()
                    }
                }
            }

            2 -> {
                val l = recyclerView.layoutManager as LinearLayoutManager
                // Example: with itemCount at 40, loadMore runs on every scroll while the last visible
                // position is 35 or more.
                if (l.findLastVisibleItemPosition() >= l.itemCount - 5) (target as KtvActivity).loadMore()
            }

            3 -> {
                val controller = target as ArtistGridController
                // Fires when the last visible item is within five of lastIndex; with 30 items,
                // that is position 24 or more. The isNotEmpty check stops an empty list (lastIndex
                // -1) from matching NO_POSITION (-1).
                if (controller.items.isNotEmpty() && controller.layoutManager.findLastVisibleItemPosition() >= controller.items.lastIndex - 5) {
                    controller.onSongFocus()
                }
            }

            4 -> {
                val listPanel = target as KtvListPanel
                // In touch mode, while the panel is not selected, the title follows the row at the
                // first visible position. getOrNull skips the update when that position is
                // NO_POSITION or past the items.
                if (!listPanel.selected && recyclerView.isInTouchMode) {
                    val position = listPanel.layoutManager.findFirstVisibleItemPosition()
                    listPanel.items.getOrNull(position)?.let { row -> listPanel.setTitleText(row.heading) }
                }
                // Same near-end test with a margin of two: with 20 items, onItemFocus runs once
                // position 17 is visible.
                if (listPanel.items.isNotEmpty() && listPanel.layoutManager.findLastVisibleItemPosition() >= listPanel.items.lastIndex - 2) {
                    listPanel.onItemFocus()
                }
            }

            else -> {
                val computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset()
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                val scrollBar = target as u_2
                val computeVerticalScrollRange = scrollBar.s.computeVerticalScrollRange()
                val verticalTrackLength = scrollBar.r
                // Vertical is enabled only when the content range exceeds the vertical track
                // length and that length is at least a. The horizontal check below does the same
                // with q.
                scrollBar.t = computeVerticalScrollRange - verticalTrackLength > 0 && verticalTrackLength >= scrollBar.a
                val computeHorizontalScrollRange = scrollBar.s.computeHorizontalScrollRange()
                val horizontalTrackLength = scrollBar.q
                val horizontalScrollBarEnabled = computeHorizontalScrollRange - horizontalTrackLength > 0 && horizontalTrackLength >= scrollBar.a
                scrollBar.u = horizontalScrollBarEnabled
                val verticalScrollbarEnabled = scrollBar.t
                // With neither direction enabled, g(0) is called unless v is already 0.
                if (!verticalScrollbarEnabled && !horizontalScrollBarEnabled) {
                    if (scrollBar.v != 0) scrollBar.g(0)
                } else {
                    if (verticalScrollbarEnabled) {
                        // Example: offset 100, track 400 and range 1600 give (100 + 200) * 400 /
                        // 1600 = 75 in l. The next line gives k = min(400, 400 * 400 / 1600) =
                        // 100, using integer division.
                        scrollBar.l = ((computeVerticalScrollOffset + verticalTrackLength.toFloat() / 2.0f) * verticalTrackLength.toFloat() / computeVerticalScrollRange).toInt()
                        scrollBar.k = minOf(
                            verticalTrackLength,
                            verticalTrackLength * verticalTrackLength / computeVerticalScrollRange,
                        )
                    }
                    if (scrollBar.u) {
                        scrollBar.o = ((computeHorizontalScrollOffset + horizontalTrackLength.toFloat() / 2.0f) * horizontalTrackLength.toFloat() / computeHorizontalScrollRange).toInt()
                        scrollBar.n = minOf(
                            horizontalTrackLength,
                            horizontalTrackLength * horizontalTrackLength / computeHorizontalScrollRange,
                        )
                    }
                    // g(1) is called only when v is 0 or 1, so any other value of v is left as it
                    // is while scrolling.
                    if (scrollBar.v == 0 || scrollBar.v == 1) scrollBar.g(1)
                }
            }
        }
    }
}
