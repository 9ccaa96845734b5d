/*
 * Long-click listener with two modes. Mode 0 passes a row's Channel to the ChannelListAdapter
 * header callback, and any other mode hands a TopMenuItem long press to
 * MainActivity.handleTopMenuEvent. owner and item are typed as Object and cast according to mode.
 */
package app.playback;

import android.view.View;

import app.api.model.Channel;
import app.ui.launch.TopMenuItem;
import com.dralera.client.ui.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object owner;
    public final Object item;

    public LongClickListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                ChannelListAdapter this$0 = (ChannelListAdapter) this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Channel item = (Channel) this.item;
                Intrinsics.checkNotNullParameter(item, "$c");
                Function1 header = this$0.header;
                if (header != null) {
                    header.invoke(item);
                }
                // Mode 0 always reports the long click as consumed, even when header is null, so
                // the view does not also fire its click listener.
                return true;
            default:
                return MainActivity.handleTopMenuEvent((MainActivity) this.owner, (TopMenuItem) this.item, view);
        }
    }
}
