package app.playback;

import android.view.View;

import app.api.model.VodItem;

/**
 * A click on a PosterAdapter row hands the item bound with the listener to the adapter's
 * callback. Case 1 of the R8-merged ClickDispatcher2, moved out (that class stays out, see its
 * line).
 */
public final class PosterItemClick implements View.OnClickListener {
    public final PosterAdapter adapter;
    public final VodItem item;

    public PosterItemClick(PosterAdapter adapter, VodItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemSelected.invoke(item);
    }
}
