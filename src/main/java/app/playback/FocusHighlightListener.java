/*
 * Focus listener with two behaviours, chosen by the constructor that built it. The
 * ChannelListAdapter form (mode 0) updates a channel row's selected marker and reports the focused
 * position to the adapter's footer callback. The VodDetailActivity form (mode 1) passes each focus
 * change on to VodDetailActivity.onListItemFocusChange.
 */
package app.playback;

import android.view.View;

import app.api.model.Channel;
import com.dralera.client.ui.itv.CatchupItemAdapter;
import com.dralera.client.ui.itv.CategoryRowViewHolder;
import com.dralera.client.ui.itv.ChannelEpgLoader;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.vod.VodDetailActivity;
import W3.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object owner;
    public final Object item;
    public final Object extra;
    /**
     * The index passed on with the event in both modes.
     */
    public final int position;

    public FocusHighlightListener(ChannelViewHolder channelViewHolder, Channel channel2, ChannelListAdapter channelListAdapter, int i) {
        this.mode = 0;
        this.owner = channelViewHolder;
        this.item = channel2;
        this.extra = channelListAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(channelViewHolder, "$h");
                Channel c = (Channel) this.item;
                Intrinsics.checkNotNullParameter(c, "$c");
                ChannelListAdapter this$0 = (ChannelListAdapter) this.extra;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The marker is refreshed on every focus change, whether focus is gained or lost.
                // 0 is View.VISIBLE and 8 is View.GONE, so only the row whose channel id equals
                // the adapter's selectedId shows the marker.
                channelViewHolder.item.selectedIndicator.setVisibility(c.id == this$0.selectedId ? 0 : 8);
                // Only gaining focus reaches footer, and a null footer is skipped. For example,
                // position 2 in an adapter of 40 items calls footer(c, 2, 40).
                if (z) {
                    Function3 footer = this$0.footer;
                    if (footer != null) {
                        footer.invoke(c, Integer.valueOf(this.position), Integer.valueOf(this$0.items.size()));
                    }
                    return;
                }
                return;
            case 1:
                // Hands over the activity, the index, both lists, the view and the focus flag
                // unchanged.
                VodDetailActivity.onListItemFocusChange((VodDetailActivity) this.owner, this.position, (List) this.item, (ArrayList) this.extra, view, z);
                return;
        }
    }

    /**
     * Sets mode to 1, while the other constructor sets 0. The switch in onFocusChange therefore
     * always follows the constructor that was used, and it needs no default case.
     */
    public FocusHighlightListener(VodDetailActivity vodDetailActivity, List list, ArrayList arrayList, int i) {
        this.mode = 1;
        this.owner = vodDetailActivity;
        this.position = i;
        this.item = list;
        this.extra = arrayList;
    }
}
