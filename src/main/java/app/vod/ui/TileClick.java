package app.vod.ui;

import android.view.View;

import app.api.model.VodSectionItem;

import kotlin.jvm.internal.Intrinsics;

/** Case 7 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on a poster tile of a section row. */
public final class TileClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public TileClick(VodSectionAdapter receiver, VodSectionItem argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        VodSectionAdapter adapter = (VodSectionAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VodSectionItem item = (VodSectionItem)this.argument;
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onClick.invoke(item);
        return;
    }
}
