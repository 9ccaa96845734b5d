/*
 * Shows songs in a RecyclerView, one row per MediaItem with a title, an artist and duration line,
 * a download state label and a favorite star. The download manager and favorites store are fetched
 * through the two providers on every bind instead of being held. Clicks on the star or the row go
 * to the two item callbacks. Songs are only appended, through addSongs, and notifySongChanged
 * redraws a single row by song id.
 */
package com.dralera.client.ui.ktv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import common.ItemCallback;
import common.SongItemBinding;
import display.ItemStateViews;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.model.MediaItem;

public final class SongListAdapter extends RecyclerView.Adapter {
    public final Function1 onFavoriteClick;
    public final Function1 onSongClick;
    public final Function0 playbackProvider;
    public final Function0 favoritesProvider;
    /**
     * addSongs replaces this with a new list instead of changing it in place.
     */
    public List songs;

    public SongListAdapter(ItemCallback onFavoriteClick, ItemCallback onSongClick, KtvActivityProvider playbackProvider, KtvActivityProvider favoritesProvider) {
        this.onFavoriteClick = onFavoriteClick;
        this.onSongClick = onSongClick;
        this.playbackProvider = playbackProvider;
        this.favoritesProvider = favoritesProvider;
        this.songs = EmptyList.INSTANCE;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        MediaItem mediaItem = (MediaItem) this.songs.get(i);
        SongItemBinding binding = songViewHolder.binding;
        ((TextView) binding.titleView).setText(mediaItem.title);
        String artistText = mediaItem.getArtistText();
        String str = null;
        // A blank artist text is dropped, so it is left out of the joined line below.
        if (StringsKt.isBlank(artistText)) {
            artistText = null;
        }
        // Artist and duration are joined with " · " after null parts are dropped: both give
        // "Artist · 2:05", one gives just that part, neither gives an empty line.
        Number number = mediaItem.duration;
        // Duration is taken as whole seconds: 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as
        // "2:05".
        if (number != null) {
            int intValue = number.intValue();
            str = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue / 60), Integer.valueOf(intValue % 60)}, 2));
        }
        ((TextView) binding.artistView).setText(CollectionsKt.joinToString$default(ArraysKt.filterNotNull(new String[]{artistText, str}), " · ", null, null, null, 62));
        TextView textView = (TextView) binding.stateView;
        Intrinsics.checkNotNullExpressionValue(textView, "ktvItemState");
        // The download manager is fetched on this bind and used with the song id to set the state
        // label.
        DownloadManager downloadManager = (DownloadManager) this.playbackProvider.invoke();
        // The same id picks the star (★ when the favorites store holds it, ☆ otherwise). Both
        // click listeners are set again on every bind, so a recycled row's listeners capture the
        // song now bound rather than an earlier one.
        long id = mediaItem.id;
        ItemStateViews.applyItemState(textView, downloadManager, id);
        ((TextView) binding.favoriteView).setText(((KtvFavorites) this.favoritesProvider.invoke()).isFavorite(id) ? "★" : "☆");
        ((TextView) binding.favoriteView).setOnClickListener(v -> this.onFavoriteClick.invoke(mediaItem));
        ((LinearLayout) binding.rootLayout).setOnClickListener(v -> this.onSongClick.invoke(mediaItem));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is inflated without attaching it to the parent, since RecyclerView adds it
        // itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558502, viewGroup, false);
        // i2 holds the id being looked up, so the exception below can name the first missing
        // child; each lookup must succeed before the next one runs.
        int i2 = 2131362410;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362410);
        if (textView != null) {
            i2 = 2131362411;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362411);
            if (textView2 != null) {
                i2 = 2131362412;
                // This child is only checked for presence and is not passed to the binding.
                if (((TextView) ViewBindings.findChildViewById(inflate, 2131362412)) != null) {
                    i2 = 2131362413;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362413);
                    if (textView4 != null) {
                        i2 = 2131362414;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131362414);
                        if (textView5 != null) {
                            LinearLayout linearLayout = (LinearLayout) inflate;
                            SongItemBinding songItemBinding = new SongItemBinding(linearLayout, textView, textView2, textView4, textView5, 11);
                            return new SongViewHolder(songItemBinding);
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing; the message uses that child's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    public final void addSongs(List<MediaItem> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // An empty list returns early, so no empty insert is notified.
        if (list.isEmpty()) {
            return;
        }
        int size = this.songs.size();
        // Only the appended range is notified, starting at the old size: with 10 songs and 5 new
        // ones, positions 10 to 14 are inserted.
        this.songs = CollectionsKt.plus(this.songs, list);
        notifyItemRangeInserted(size, list.size());
    }

    /**
     * Finds the first position whose song has id j and redraws that row; an absent id notifies
     * nothing, and later rows with the same id are not redrawn.
     */
    public final void notifySongChanged(long j) {
        Iterator it = this.songs.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((MediaItem) it.next()).id == j) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }
}
