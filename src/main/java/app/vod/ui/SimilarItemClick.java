/*
 * Turns a click on a view into a call of a SimilarAdapter's item-click callback with the VodItem
 * captured when the listener was built.
 */
package app.vod.ui;

import android.view.View;

import app.api.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

/** Case 8 of the R8-merged app.playback.ClickDispatcher2, moved out: a key click on a SimilarAdapter card. */
public final class SimilarItemClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    /**
     * Both arguments are plain Objects, so the casts in onClick throw a ClassCastException if they
     * are not a SimilarAdapter and a VodItem.
     */
    public SimilarItemClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        SimilarAdapter adapter = (SimilarAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VodItem item = (VodItem)this.argument;
        // A null item throws here, before the callback is reached.
        Intrinsics.checkNotNullParameter(item, "$v");
        adapter.getOnItemClick().invoke(item);
    }
}
