package com.dralera.client.ui.itv;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Case 8 of the R8-merged app.playback.ViewClickDispatcher, moved out: a click on an ITV home menu tile. */
public final class ItvMenuTileClick implements View.OnClickListener {
    public final Object f$0;

    public ItvMenuTileClick(ItvHomeMenuItem obj) {
        this.f$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.f$0;
        ItvHomeMenuItem itvHomeMenuItem = (ItvHomeMenuItem) obj;
        Intrinsics.checkNotNullParameter(itvHomeMenuItem, "$item");
        itvHomeMenuItem.onClick.invoke();
        return;
    }
}
