/*
 * Forwards each focus change of a view to VodDetailActivity.onListItemFocusChange, together with
 * the activity, list, array list and position captured when the listener was built.
 */
package app.vod.ui;

import android.view.View;

import com.dralera.client.ui.vod.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Mode 1 of the R8-merged app.playback.FocusHighlightListener, moved out: the focus of an episode range tab of the detail. */
public final class RangeTabFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final Object item;
    public final Object extra;
    public final int position;

    public RangeTabFocusListener(VodDetailActivity vodDetailActivity, List list, ArrayList arrayList, int i) {
        this.owner = vodDetailActivity;
        this.item = list;
        this.extra = arrayList;
        this.position = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The Object fields are cast back to the types the constructor took, and the static
        // handler also gets the view and whether it gained focus.
        VodDetailActivity.onListItemFocusChange((VodDetailActivity) this.owner, this.position, (List) this.item, (ArrayList) this.extra, view, z);
    }
}
