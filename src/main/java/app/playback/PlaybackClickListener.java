package app.playback;

import android.view.View;

import app.account.ItemAdapter;

/**
 * Click listener of a list row's action button (written from its one use): kind 3 hands the row's
 * item to the adapter's callback, as the device list's remove button does.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int kind;
    public final Object item;

    public PlaybackClickListener(ItemAdapter adapter, int kind, Object item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 3) {
            this.adapter.callback.invoke(this.item);
        }
    }
}
