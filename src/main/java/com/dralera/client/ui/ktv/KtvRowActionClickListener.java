package com.dralera.client.ui.ktv;

import android.view.View;

/** A click on an action button of a KTV list row (case 5 of the merged app.playback.ClickHandler): the panel's row callback gets the row and the action. */
public final class KtvRowActionClickListener implements View.OnClickListener {
    public final Object host;
    public final Object data;
    public final Object item;

    public KtvRowActionClickListener(Object host, Object data, Object item) {
        this.host = host;
        this.data = data;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ArtistTileViewHolder holder_1 = (ArtistTileViewHolder) this.host;
        KtvListPanel ktvListPanel = (KtvListPanel) this.data;
        KtvAction ktvAction = (KtvAction) this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder_1, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvListPanel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvAction, "$action");
        int itemPosition = holder_1.getBindingAdapterPosition();
        // Positions outside the list, including negative ones, are ignored, so nothing is
        // reported for a holder without a valid item.
        if (itemPosition >= 0 && itemPosition < ktvListPanel.items.size()) {
            ktvListPanel.onItemChanged.invoke(itemPosition, ktvAction);
        }
        return;
    }
}
