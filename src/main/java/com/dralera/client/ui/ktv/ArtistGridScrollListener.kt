package com.dralera.client.ui.ktv

import androidx.recyclerview.widget.RecyclerView

/** The artist grid's scroll listener (case 3 of the merged app.vod.ui.ScrollDispatcher): near the end it asks for more. */
class ArtistGridScrollListener(private val target: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val controller = target as ArtistGridController
        // The isNotEmpty check matters: an empty list has lastIndex -1, making the
        // threshold -6, which any position would pass.
        if (controller.items.isNotEmpty() && controller.layoutManager.findLastVisibleItemPosition() >= controller.items.lastIndex - 5) {
            controller.onSongFocus()
        }
    }
}
