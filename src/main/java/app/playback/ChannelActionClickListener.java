/*
 * Click handler for a channel row in ChannelListAdapter that passes the bound Channel to one of
 * the adapter's callbacks. Mode 0 calls onItemClick, and any other mode calls onItemLongClick.
 */
package app.playback;

import android.view.View;

import app.api.model.Channel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ChannelListAdapter owner;
    public final Channel item;

    public ChannelActionClickListener(ChannelListAdapter channelListAdapter, Channel channel2, int i) {
        this.mode = i;
        this.owner = channelListAdapter;
        this.item = channel2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 function1;
        // mode is fixed when the listener is built, so one class can serve both callbacks. Each
        // branch null-checks the captured adapter and channel before invoking.
        switch (this.mode) {
            case 0:
                ChannelListAdapter this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Channel c = this.item;
                Intrinsics.checkNotNullParameter(c, "$c");
                this$0.onItemClick.invoke(c);
                return;
            default:
                ChannelListAdapter this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Channel c2 = this.item;
                Intrinsics.checkNotNullParameter(c2, "$c");
                // This branch still runs on an ordinary click, because this class only implements
                // onClick.
                function1 = this$02.onItemLongClick;
                function1.invoke(c2);
                return;
        }
    }
}
