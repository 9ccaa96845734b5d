/*
 * Moves focus through a five-column artist grid on key-down events. The key yields a target index,
 * and up from the top row or down past the last item goes to the controller's callbacks instead. A
 * target on another ten-item page first scrolls the list to that page's start, then focuses the
 * tile from a posted runnable; otherwise the tile is focused at once.
 */
package com.dralera.client.ui.ktv;

import android.view.KeyEvent;
import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keys on an artist tile (case 8 of the merged app.playback.RemoteKeyListener): the arrows move in the five-column
 * grid, page keys by ten; up from the top row and down past the last go to the grid's callbacks.
 */
public final class ArtistTileKeyListener implements View.OnKeyListener {
    public final Object first;
    public final Object second;

    public ArtistTileKeyListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ArtistGridController artistGridController = (ArtistGridController) first;
        Intrinsics.checkNotNullParameter(artistGridController, "this$0");
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) second;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "$holder");
        // Key-up events return false and pass on.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        int index = categoryViewHolder.getBindingAdapterPosition();
        Intrinsics.checkNotNull(view);
        // A holder with no adapter position, or one past the list, leaves the key unhandled.
        if (index < 0 || index >= artistGridController.items.size()) {
            return false;
        }
        int column = index % 5;
        int targetIndex;
        switch (keyCode) {
            // Up from index 0 to 4 lets onArtistFocus decide; otherwise it goes one row up, e.g.
            // 12 to 7.
            case 19:
                if (index < 5) {
                    return (Boolean) artistGridController.onArtistFocus.invoke();
                }
                targetIndex = index - 5;
                break;
            // Down with 13 items: index 9 gives 14, which is past last index 12, so onSongSelected
            // gets the view.
            case 20:
                targetIndex = index + 5;
                if (targetIndex > CollectionsKt.getLastIndex(artistGridController.items)) {
                    return (Boolean) artistGridController.onSongSelected.invoke(view);
                }
                break;
            case 21:
                // Left at column 0 is consumed without moving.
                if (column <= 0) {
                    return true;
                }
                targetIndex = index - 1;
                break;
            case 22:
                // Right stops at column 4 or on the last item, consuming the key.
                if (column >= 4 || index >= CollectionsKt.getLastIndex(artistGridController.items)) {
                    return true;
                }
                targetIndex = index + 1;
                break;
            // Page keys jump ten, clamped to the list: index 3 goes to 0; with 25 items, 20 goes
            // to 24.
            case 92:
                targetIndex = Math.max(0, index - 10);
                break;
            case 93:
                targetIndex = Math.min(CollectionsKt.getLastIndex(artistGridController.items), index + 10);
                break;
            default:
                return false;
        }
        // Pages hold ten items; scroll first when the target lies on another page.
        int page = targetIndex / 10;
        // E.g. 8 to 13 crosses from page 0 to page 1: the list scrolls to position 10, and 13 is
        // focused later from the list's message queue.
        if (page != index / 10) {
            artistGridController.layoutManager.scrollToPositionWithOffset(page * 10, 0);
            ScrollFocusRunnable scrollFocusRunnable = new ScrollFocusRunnable(artistGridController, targetIndex, 1);
            artistGridController.recyclerView.post(scrollFocusRunnable);
        } else {
            artistGridController.focusPosition(targetIndex);
        }
        return true;
    }
}
