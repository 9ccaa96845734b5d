package com.dralera.client.ui.ktv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.api.model.KtvSong;
import app.playback.ItvPosterItemBinding;
import app.playback.SongCallback;

import com.dralera.client.util.DimensionUtil;

/**
 * Lists songs from items. appendItems replaces items with a new combined list rather than adding
 * in place.
 */
public final class SongAdapter extends w1.J_2 {
    public final W3.l_2 onRowClick;
    public final W3.l_2 onFavoriteClick;
    public final W3.a_2 playbackState;
    public final W3.a_2 favoriteState;
    public List items;

    public SongAdapter(SongCallback onRowClick, SongCallback onFavoriteClick, KtvProvider playbackState, KtvProvider favoriteState) {
        this.onRowClick = onRowClick;
        this.onFavoriteClick = onFavoriteClick;
        this.playbackState = playbackState;
        this.favoriteState = favoriteState;
        this.items = K3.u_2.b;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void i(w1.i0_2 holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;
        KtvSong song = (KtvSong) this.items.get(position);
        ItvPosterItemBinding itvPosterItemBinding = songHolder.binding;
        ((TextView) itvPosterItemBinding.titleView).setText(song.name);
        String str = song.artistName();
        if (f4.p_2.l0(str)) {
            str = null;
        }
        String durationText = null;
        Number duration = song.duration;
        if (duration != null) {
            int seconds = duration.intValue();
            // Seconds are shown as m:ss with minutes not wrapped into hours. For example, 125
            // gives "2:05" and 3725 gives "62:05".
            durationText = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}, 2));
        }
        ((TextView) itvPosterItemBinding.artistView).setText(K3.l_2.F(K3.j_2.X(new String[]{str, durationText}), " \u00b7 ", null, null, null, 62));
        TextView ktvItemState = (TextView) itvPosterItemBinding.stateView;
        DimensionUtil.bindState(ktvItemState, (KtvDownloadStore) this.playbackState.b(), song.id);
        TextView textView = (TextView) itvPosterItemBinding.favoriteView;
        // The favorites store is fetched through favoriteState on every bind. A filled star means
        // it contains the song id, and an outline star means it does not.
        textView.setText(((FavoritesStore) this.favoriteState.b()).containsSong(song.id) ? "\u2605" : "\u2606");
        // New listeners are created on every bind, so a recycled holder always reports the song it
        // currently shows.
        textView.setOnClickListener(new SongClickListener(this, song, 0));
        ((LinearLayout) itvPosterItemBinding.root).setOnClickListener(new SongClickListener(this, song, 1));
    }

    @Override
    public final w1.i0_2 k(ViewGroup parent, int viewType) {
        // Each required child is looked up. A missing one throws a NullPointerException naming its
        // resource, and the third is only checked for presence.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558502, parent, false);
        TextView textView = (TextView) a.a_2.u(viewInflate, 2131362405);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362405)));
        }
        TextView textView2 = (TextView) a.a_2.u(viewInflate, 2131362406);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362406)));
        }
        if (((TextView) a.a_2.u(viewInflate, 2131362407)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362407)));
        }
        TextView textView3 = (TextView) a.a_2.u(viewInflate, 2131362408);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362408)));
        }
        TextView textView4 = (TextView) a.a_2.u(viewInflate, 2131362409);
        if (textView4 != null) {
            return new SongViewHolder(new ItvPosterItemBinding((LinearLayout) viewInflate, textView, textView2, textView3, textView4, 10));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362409)));
    }

    public final void appendItems(List items) {
        // Empty input returns early, so no change notification is sent.
        if (items.isEmpty()) {
            return;
        }
        // The old size is the start of the inserted range. For example, 10 existing songs plus 3
        // new ones gives g(10, 3).
        int size = this.items.size();
        this.items = K3.l_2.K(this.items, items);
        g(size, items.size());
    }

    /**
     * Only the first song with this id is handled. An id that is not present does nothing.
     */
    public final void removeSongById(long j) {
        Iterator it = this.items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((KtvSong) it.next()).id == j) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            e(i);
        }
    }
}
