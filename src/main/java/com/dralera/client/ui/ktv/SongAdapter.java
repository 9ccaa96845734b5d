/*
 * Supplies song rows to a RecyclerView from the items list. Each row shows the song's title, an
 * artist-and-duration line, a download state and a favorite star. Taps on the row and on the star
 * go through SongClickListener to the onRowClick and onFavoriteClick callbacks. Both state
 * functions are invoked on every bind, so each row reads the current KtvDownloadStore and
 * FavoritesStore. appendItems grows the list and reports the inserted range, and refreshSongById
 * redraws a single row by song id.
 */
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
import app.player.binding.KtvSongItemBinding;


public final class SongAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final kotlin.jvm.functions.Function1 onRowClick;
    public final kotlin.jvm.functions.Function1 onFavoriteClick;
    public final kotlin.jvm.functions.Function0 playbackState;
    public final kotlin.jvm.functions.Function0 favoriteState;
    /**
     * In the code shown, this list is replaced and never mutated, and adapter positions are
     * indices into it. It starts empty.
     */
    public List items;

    public SongAdapter(kotlin.jvm.functions.Function1 onRowClick, kotlin.jvm.functions.Function1 onFavoriteClick, kotlin.jvm.functions.Function0 playbackState, kotlin.jvm.functions.Function0 favoriteState) {
        this.onRowClick = onRowClick;
        this.onFavoriteClick = onFavoriteClick;
        this.playbackState = playbackState;
        this.favoriteState = favoriteState;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;
        KtvSong song = (KtvSong) this.items.get(position);
        KtvSongItemBinding itvPosterItemBinding = songHolder.binding;
        ((TextView) itvPosterItemBinding.titleView).setText(song.title);
        String str = song.artistName();
        // A blank artist name is dropped, so the line shows only the duration.
        if (kotlin.text.StringsKt.isBlank(str)) {
            str = null;
        }
        // Null parts are removed before the artist and duration are joined with " · " and no limit
        // (-1). A blank artist and no duration therefore leave the line empty.
        String durationText = null;
        Number duration = song.duration;
        if (duration != null) {
            int seconds = duration.intValue();
            // Gives minutes and zero-padded seconds: 185 seconds gives "3:05" and 65 gives "1:05".
            durationText = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}, 2));
        }
        ((TextView) itvPosterItemBinding.artistView).setText(kotlin.collections.CollectionsKt.joinToString(kotlin.collections.ArraysKt.filterNotNull(new String[]{str, durationText}), " \u00b7 ", "", "", -1, "...", null));
        TextView ktvItemState = (TextView) itvPosterItemBinding.stateView;
        // The playbackState result is cast to KtvDownloadStore, and bindState fills the state view
        // for this song id.
        KtvDownloadStore.bindState(ktvItemState, (KtvDownloadStore) this.playbackState.invoke(), song.id);
        TextView textView = (TextView) itvPosterItemBinding.favoriteView;
        // The star is filled when the FavoritesStore from favoriteState contains the song id, and
        // hollow otherwise.
        textView.setText(((FavoritesStore) this.favoriteState.invoke()).containsSong(song.id) ? "\u2605" : "\u2606");
        // New listeners are set on every bind, so a recycled row reports the song it now shows.
        // Action 0 goes to onFavoriteClick and action 1 to onRowClick.
        textView.setOnClickListener(new SongClickListener(this, song, 0));
        ((LinearLayout) itvPosterItemBinding.root).setOnClickListener(new SongClickListener(this, song, 1));
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to the parent and checks that five child views
        // exist. If one is missing, it throws NullPointerException naming that view's resource.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558502, parent, false);
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362405);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362405)));
        }
        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362406);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362406)));
        }
        // This view must exist but is not kept; only four of the five views go into the binding,
        // together with the root.
        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362407)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362407)));
        }
        TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362408);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362408)));
        }
        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131362409);
        if (textView4 != null) {
            return new SongViewHolder(new KtvSongItemBinding((LinearLayout) viewInflate, textView, textView2, textView3, textView4));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362409)));
    }

    public final void appendItems(List items) {
        // Returning early on an empty list avoids reporting a zero-length insert.
        if (items.isEmpty()) {
            return;
        }
        int size = this.items.size();
        // Builds a new list of the old items followed by the new ones. With 20 items and 10
        // appended, positions 20 to 29 are reported as inserted.
        this.items = kotlin.collections.CollectionsKt.plus(this.items, items);
        notifyItemRangeInserted(size, items.size());
    }

    public final void refreshSongById(long j) {
        // Searches linearly for the first item whose id equals j, and i ends at -1 if none
        // matches. With duplicate ids, only the first matching row is refreshed.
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
        // An id not in the list leaves every row unchanged.
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }
}
