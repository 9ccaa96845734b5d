/*
 * Shows queued KTV songs in a RecyclerView. items holds QueueEntry values; onCreateViewHolder
 * inflates a row and checks that its six child TextViews exist, and onBindViewHolder fills a row
 * from the entry at its position. Each bind shows the position label, title, artists and a
 * local-file or download-state label, and attaches an EntryClickListener to the next and remove
 * buttons that carries this adapter and the entry.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.api.model.KtvSong;
import app.player.binding.KtvQueueItemBinding;
import kotlin.jvm.functions.Function1;

public final class KtvQueueAdapter extends RecyclerView.Adapter {
    public final KtvDownloadStore downloads;
    public final Function1 onPlay;
    public final Function1 onRemove;
    /**
     * Starts as an empty list and is replaced as a whole; every element must be a QueueEntry
     * because onBindViewHolder casts to it.
     */
    public List items;

    public KtvQueueAdapter(KtvDownloadStore downloadManager, Function1 ktvQueueKeyAction, Function1 ktvQueueKeyAction2) {
        this.downloads = downloadManager;
        this.onPlay = ktvQueueKeyAction;
        this.onRemove = ktvQueueKeyAction2;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * The next button is hidden (8 is View.GONE) at positions 0 and 1 and shown from position 2
     * on, and both buttons get a new listener on every bind, so a recycled row never keeps the
     * previous entry.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) rowHolder;
        QueueEntry queueEntry = (QueueEntry) this.items.get(i);
        KtvSong mediaItem = queueEntry.song;
        // Row 0 shows a note symbol, and later rows show one-based positions, so position 2 reads
        // 3. The artist line is hidden when the song has no artist names.
        KtvQueueItemBinding channelItemBinding = channelViewHolder.binding;
        ((TextView) channelItemBinding.indexView).setText(i == 0 ? "♪" : String.valueOf(i + 1));
        ((TextView) channelItemBinding.titleView).setText(mediaItem.title);
        ((TextView) channelItemBinding.artistsView).setText(mediaItem.artistLabel());
        ((TextView) channelItemBinding.artistsView).setVisibility(mediaItem.artistNames.isEmpty() ? 8 : 0);
        String str = mediaItem.localPath;
        TextView textView = (TextView) channelItemBinding.stateView;
        // Songs with a local path get a fixed label; the rest show their download state.
        if (str != null) {
            // The label text and colour come from resources looked up through the row's own
            // context.
            Context context = ((LinearLayout) channelItemBinding.root).getContext();
            textView.setText(context.getString(2131952045));
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131099776));
        } else {
            KtvDownloadStore.bindState(textView, this.downloads, mediaItem.id);
        }
        ((TextView) channelItemBinding.nextButton).setVisibility(i <= 1 ? 8 : 0);
        ((TextView) channelItemBinding.nextButton).setOnClickListener(new EntryClickListener(this, queueEntry, 0));
        ((TextView) channelItemBinding.removeButton).setOnClickListener(new EntryClickListener(this, queueEntry, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558508, viewGroup, false);
        // i2 always holds the id being looked up, so the exception below names the first child
        // view that is missing.
        int i2 = 2131362441;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362441);
        if (textView != null) {
            i2 = 2131362442;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362442);
            if (textView2 != null) {
                i2 = 2131362444;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362444);
                if (textView3 != null) {
                    i2 = 2131362445;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362445);
                    if (textView4 != null) {
                        i2 = 2131362449;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131362449);
                        if (textView5 != null) {
                            i2 = 2131362450;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, 2131362450);
                            if (textView6 != null) {
                                // The views are passed in lookup order after the root, and the
                                // cast requires the inflated root to be a LinearLayout.
                                return new ChannelViewHolder(new KtvQueueItemBinding((LinearLayout) inflate, textView, textView2, textView3, textView4, textView5, textView6));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns i2 into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
