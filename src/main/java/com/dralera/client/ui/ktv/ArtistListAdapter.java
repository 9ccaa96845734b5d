/*
 * Shows KtvArtist items in a RecyclerView, binding each row's name and song count and reporting
 * row taps to the onItemClick callback. items starts as an empty list. appendArtists swaps in a
 * new list made of the old items followed by the new ones and notifies only the added range, so
 * existing rows are not rebound. onCreateViewHolder builds each row's binding from the inflated
 * layout and throws if a required child view is absent.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvArtist;
import app.player.binding.KtvArtistItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Artist list over ChannelHolder items. It starts from kotlin.collections.CollectionsKt.emptyList() and appendArtists replaces it with
 * a combined list.
 */
public final class ArtistListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Holds KtvArtist values, since onBindViewHolder casts each element to that type.
     * appendArtists replaces the list rather than mutating it, and assigning this field directly
     * sends no change notification.
     */
    public List items;
    public final kotlin.jvm.functions.Function1 onItemClick;

    public ArtistListAdapter(kotlin.jvm.functions.Function1 onItemClick) {
        this.onItemClick = onItemClick;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int index) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        KtvArtist item = (KtvArtist) this.items.get(index);
        Object obj = artistViewHolder.binding.titleView;
        ((TextView) obj).setText(item.name);
        // The click listener is set again on every bind, so a recycled row reports the item it
        // currently shows, not the one it was first bound to.
        Object obj2 = artistViewHolder.binding.root;
        // The count text is the string resource passed to getString, formatted with the item's
        // songCount boxed as an Integer.
        String string = ((LinearLayout) obj2).getContext().getString(2131951928, Integer.valueOf(item.songCount));
        ((TextView) artistViewHolder.binding.countView).setText(string);
        ((LinearLayout) obj2).setOnClickListener(view -> this.onItemClick.invoke(item));
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558503, viewGroup, false);
        // i2 holds the id being looked up, so the exception below names the first id if the first
        // lookup fails, or the second id if only the second lookup fails.
        int i2 = 2131362354;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362354);
        if (textView != null) {
            i2 = 2131362356;
            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362356);
            if (textView2 != null) {
                LinearLayout linearLayout = (LinearLayout) viewInflate;
                return new ArtistViewHolder(new KtvArtistItemBinding(linearLayout, textView, textView2));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2)));
    }

    public final void appendArtists(List list) {
        // An empty list returns here with no list swap and no notification.
        if (list.isEmpty()) {
            return;
        }
        int size = this.items.size();
        this.items = kotlin.collections.CollectionsKt.plus(this.items, list);
        // Example: with 10 rows and 5 new artists, the new list has 15 entries and rows 10 through
        // 14 are reported as inserted.
        notifyItemRangeInserted(size, list.size());
    }
}
