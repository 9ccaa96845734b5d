package com.dralera.client.ui.ktv

import androidx.recyclerview.widget.RecyclerView

/**
 * The KTV list panel's scroll listener (case 4 of the merged app.vod.ui.ScrollDispatcher): touch scrolling shows the
 * group of the first visible row as the title; near the end it asks for more.
 */
class KtvListScrollListener(private val target: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val listPanel = target as KtvListPanel
        if (!listPanel.selected && recyclerView.isInTouchMode) {
            // getOrNull skips the title update when the position is -1 or past the list.
            val position = listPanel.layoutManager.findFirstVisibleItemPosition()
            listPanel.items.getOrNull(position)?.let { row -> listPanel.setTitleText((row as KtvListRow).heading) }
        }
        if (listPanel.items.isNotEmpty() && listPanel.layoutManager.findLastVisibleItemPosition() >= listPanel.items.lastIndex - 2) {
            listPanel.onItemFocus()
        }
    }
}
