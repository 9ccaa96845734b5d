package com.dralera.client.ui.ktv;

import app.api.model.ChannelHolder;
import app.dispatch.ItemViewBinding;
import app.playback.ClickDispatcher2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Artist list over ChannelHolder items. It starts from K3.u_2.b and appendArtists replaces it with
 * a combined list.
 */
public final class ArtistListAdapter extends w1.J_2 {
    public List items;
    public final W3.l_2 onItemClick;

    public ArtistListAdapter(KtvEventHandler onItemClick) {
        this.onItemClick = onItemClick;
        this.items = K3.u_2.b;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void i(w1.i0_2 holder, int index) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        ChannelHolder item = (ChannelHolder) this.items.get(index);
        Object obj = artistViewHolder.binding.titleView;
        ((TextView) obj).setText(item.title);
        Object obj2 = artistViewHolder.binding.root;
        // The count text comes from a string resource formatted with the item's songCount.
        String string = ((LinearLayout) obj2).getContext().getString(2131951928, Integer.valueOf(item.songCount));
        ((TextView) artistViewHolder.binding.countView).setText(string);
        ((LinearLayout) obj2).setOnClickListener(new ClickDispatcher2(this, 23, item));
    }

    @Override
    public final w1.i0_2 k(ViewGroup viewGroup, int i) {
        X3.h_2.e(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558503, viewGroup, false);
        // i2 always holds the id being looked up, so the exception names the first view that is
        // missing.
        int i2 = 2131362354;
        TextView textView = (TextView) a.a_2.u(viewInflate, 2131362354);
        if (textView != null) {
            i2 = 2131362356;
            TextView textView2 = (TextView) a.a_2.u(viewInflate, 2131362356);
            if (textView2 != null) {
                Object sharedState = ItemViewBinding.sharedState;
                LinearLayout linearLayout = (LinearLayout) viewInflate;
                return new ArtistViewHolder(new ItemViewBinding(linearLayout, textView, textView2, 18));
            }
        }
        // Thrown when either text view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2)));
    }

    public final void appendArtists(List list) {
        // An empty batch returns before any change notice is sent.
        if (list.isEmpty()) {
            return;
        }
        // The old size is taken before the list is replaced so g gets the first new position and
        // the count. For example, 10 existing items plus 5 new ones gives g(10, 5).
        int size = this.items.size();
        this.items = K3.l_2.K(this.items, list);
        g(size, list.size());
    }
}
