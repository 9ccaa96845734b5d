package com.dralera.client.ui.vod;

import app.vod.ui.SectionRowViewHolder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.VodSection;

/**
 * Horizontal layout manager for a section's row: left from the first item and right from the last
 * item keep focus where it is instead of letting the default focus search move it out of the row.
 *
 * Anything else (left/right from an item with another one beyond it, up/down) falls through to
 * the default algorithm.
 */
public final class SectionRowLayoutManager extends LinearLayoutManager {
    /**
     * Must be a SectionRowViewHolder; the cast in onInterceptFocusSearch fails otherwise.
     */
    public final RecyclerView.ViewHolder holder;
    public final VodSection section;

    public SectionRowLayoutManager(RecyclerView.ViewHolder holder, VodSection section) {
        // LinearLayoutManager does not use the context for this constructor.
        super(null, HORIZONTAL, false);
        this.holder = holder;
        this.section = section;
    }

    @Override
    public final View onInterceptFocusSearch(View focused, int direction) {
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            // Returning null hands the search back to the default algorithm.
            return null;
        }
        int position = getPosition(focused);
        if (position == RecyclerView.NO_POSITION) {
            // This view has no adapter position yet or any more, so the default search handles it.
            return null;
        }

        // Prefer the item count of the adapter actually attached to the row; fall back to the
        // section's own items when there is none.
        RecyclerView.Adapter<?> adapter = ((SectionRowViewHolder) holder).recyclerView.getAdapter();
        int count;
        if (adapter != null) {
            count = adapter.getItemCount();
        } else {
            count = section.items.size();
        }
        // With an empty row, last is -1, so moving right always stays put.
        int last = count - 1;
        // Already at the row's left/right edge: stay put.
        if (direction == View.FOCUS_LEFT && position <= 0) {
            return focused;
        }
        if (direction == View.FOCUS_RIGHT && position >= last) {
            return focused;
        }
        return null;
    }
}
