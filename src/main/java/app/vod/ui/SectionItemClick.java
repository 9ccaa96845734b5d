package app.vod.ui;

import android.view.View;

import app.api.model.VodSectionItem;

import kotlin.jvm.internal.Intrinsics;

/** Case 14 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on a hero tile of the category row. */
public final class SectionItemClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public SectionItemClick(SectionAdapter receiver, VodSectionItem argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        SectionAdapter adapter = (SectionAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VodSectionItem item = (VodSectionItem)this.argument;
        // This branch does not null-check the item, so a null item reaches onItemTap.
        adapter.onItemTap.invoke(item);
        return;
    }
}
