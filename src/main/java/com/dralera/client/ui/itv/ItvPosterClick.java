/*
 * Turns a click on a hot-row poster into a call of the adapter's host function with the PosterItem
 * captured when the listener was built; the clicked View itself is ignored.
 */
package com.dralera.client.ui.itv;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Case 21 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on a hot-row poster. */
public final class ItvPosterClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public ItvPosterClick(ItvPosterAdapter receiver, PosterItem argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        ItvPosterAdapter adapter = (ItvPosterAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        PosterItem item = (PosterItem)this.argument;
        Intrinsics.checkNotNullParameter(item, "$item");
        // The item is fixed at construction, not looked up by adapter position at click time.
        adapter.host.invoke(item);
        return;
    }
}
