// The missing NovaTV brand home, written from its first-commit users: an Ifunstv home (IfunstvHomeActivity skips
// its first-two-tiles styling for it) whose menu grid is 9 tiles wide (KeyNavigationListener's rows, ChannelGridAdapter's
// and ItvPosterAdapter's NovaTV card sizes), with the posted focus requests of its lists.
package com.dralera.client.ui.itv

import androidx.recyclerview.widget.RecyclerView

class NovaTvHomeActivity : IfunstvHomeActivity() {

    /** Nine tiles a row, the width the key navigation of the NovaTV grid moves in. */
    override fun resolveMenuSpanCount(): Int = 9

    companion object {
        /** Focuses the first row once it is laid out, otherwise the list itself. */
        @JvmStatic
        fun focusRecyclerView(recyclerView: RecyclerView) {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() ?: recyclerView.requestFocus()
        }

        @JvmStatic
        fun focusFirstItem(recyclerView: RecyclerView) = focusRecyclerView(recyclerView)
    }
}
