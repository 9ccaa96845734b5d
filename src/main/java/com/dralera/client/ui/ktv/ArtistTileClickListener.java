/*
 * Handles a click on an artist tile by finding the artist at the tile holder's position in the
 * controller's items and passing it to the controller's onArtistSelected callback.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.KtvArtist;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** A click on an artist tile (case 24 of the merged app.playback.ClickDispatcher2): the grid's artist callback gets it. */
public final class ArtistTileClickListener implements View.OnClickListener {
    /**
     * receiver is cast to the ArtistGridController and argument to the tile's CategoryViewHolder
     * on each click.
     */
    public final Object receiver;
    public final Object argument;

    public ArtistTileClickListener(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        ArtistGridController controller = (ArtistGridController)this.receiver;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        RecyclerView.ViewHolder holder = (CategoryViewHolder)this.argument;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        List items = controller.items;
        // The position may be -1 or out of range after a list change; getOrNull then gives null,
        // and the click is ignored.
        int position = holder.getPosition();
        KtvArtist artist = (KtvArtist) CollectionsKt.getOrNull(items, position);
        if (artist == null) {
            return;
        }

        controller.onArtistSelected.invoke(artist);
        return;
    }
}
