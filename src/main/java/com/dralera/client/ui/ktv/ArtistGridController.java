/*
 * Attaches a five-column grid layout, a KtvAdapter built with this controller, and scroll and
 * layout listeners to the given RecyclerView, and holds the item list the adapter shows.
 * submitItems swaps in a copy of the new items and tells the adapter either that a range was
 * inserted or that everything changed. focusPosition focuses an item's view, and first scrolls to
 * that item's block when the view is not laid out. The callback fields start as shared default
 * functions, and the owner can replace them.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ArtistGridController {
    public final RecyclerView recyclerView;
    public final GridLayoutManager layoutManager;
    public final KtvAdapter adapter;
    public Function0 onArtistFocus = ProviderLambda.returnFalse;
    public Function0 onSongFocus = ProviderLambda.returnUnitTwo;
    public Function1 onArtistSelected = ValueMapper.songPredicate;
    public Function1 onSongSelected = ValueMapper.viewPredicate;
    public List items = CollectionsKt.emptyList();

    public ArtistGridController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Context context = recyclerView.getContext();
        this.layoutManager = new GridLayoutManager(context, 5);
        this.adapter = new KtvAdapter(0, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new ArtistGridScrollListener(this));
        recyclerView.addOnLayoutChangeListener(new ArtistGridLayoutListener(this));
    }

    public final void focusPosition(int i) {
        View viewFindViewByPosition = layoutManager.findViewByPosition(i);
        if (viewFindViewByPosition != null) {
            viewFindViewByPosition.requestFocus();
        } else {
            // Scroll to the start of the block of ten, then focus once laid out
            layoutManager.scrollToPositionWithOffset((i / 10) * 10, 0);
            // Example: i = 23 scrolls so that position 20 is at the top, and the posted runnable
            // runs later on the UI thread, after that scroll has been requested.
            recyclerView.post(new ScrollFocusRunnable(this, i, 0));
        }
    }

    public final void submitItems(List list, boolean z) {
        Intrinsics.checkNotNullParameter(list, "items");
        List list2 = items;
        // The list is copied, so later changes to the caller's list cannot change the items behind
        // the adapter.
        List listCopyOf = CollectionsKt.toList(list);
        items = listCopyOf;
        // Only an append to the old list is animated as an insert; anything else rebinds all
        if (z || listCopyOf.size() < list2.size() || !list2.equals(CollectionsKt.take(items, list2.size()))) {
            adapter.notifyDataSetChanged();
            if (z) {
                layoutManager.scrollToPositionWithOffset(0, 0);
                return;
            }
            return;
        }
        // Example: old [a, b] and new [a, b, c] inserts one item at position 2. New [a, c] or any
        // shorter list rebinds everything. An equal list sends no notification.
        if (items.size() > list2.size()) {
            adapter.notifyItemRangeInserted(list2.size(), items.size() - list2.size());
        }
    }
}
