package com.dralera.client.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.privilor.DeferredCallTask
import app.privilor.ResultFocusTask
import app.privilor.ResultScrollTask

/**
 * The result grid of the search screen (written from its callers: ResultScrollTask,
 * ResultFocusTask, DeferredCallTask). A cell is named by the adapter position its row starts at
 * and a column offset within the row, so (row, column) is adapter position row + column.
 */
class SearchResultRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Brings the cell into view and focuses it once it is laid out; while it isn't, the scroll is
     * tried again on the next frame, up to [MAX_SCROLL_ATTEMPTS] times.
     */
    fun scrollToRowColumn(row: Int, column: Int, attempt: Int) {
        val position = row + column
        if (position < 0 || position >= (adapter?.itemCount ?: 0)) return
        scrollToPosition(position)
        if (findViewHolder(position) != null) {
            post(ResultFocusTask(this, position, 0, 1))
        } else if (attempt < MAX_SCROLL_ATTEMPTS) {
            post(DeferredCallTask(this, row, column, attempt, 0))
        }
    }

    /** Focuses the cell; a cell that can't take focus (a section header) hands on to the next column. */
    fun focusRowColumn(row: Int, column: Int) {
        val position = row + column
        if (position < 0 || position >= (adapter?.itemCount ?: 0)) return
        val view = findViewHolder(position)?.itemView
        if (view == null) {
            scrollToRowColumn(row, column, 0)
        } else if (view.isFocusable) {
            view.requestFocus()
        } else {
            post(ResultScrollTask(this, row, column, 1))
        }
    }

    fun findViewHolder(position: Int): ViewHolder? = findViewHolderForAdapterPosition(position)

    /** Marks a card selected while it holds the focus, so its look follows the focus. */
    fun updateFocusState(view: View?) {
        if (view != null && view.parent === this) {
            view.isSelected = view.hasFocus()
        }
    }

    companion object {
        const val MAX_SCROLL_ATTEMPTS = 3
    }
}
