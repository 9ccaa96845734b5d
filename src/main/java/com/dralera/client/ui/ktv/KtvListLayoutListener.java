package com.dralera.client.ui.ktv;

import android.view.View;

/** The KTV list panel's layout listener (the last case of the merged app.playback.LayoutChangeDispatcher): rows are a ninth of the panel high. */
public final class KtvListLayoutListener implements View.OnLayoutChangeListener {
    public final KtvListPanel target;

    public KtvListLayoutListener(KtvListPanel target) {
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        KtvListPanel ktvListPanel = (KtvListPanel) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvListPanel, "this$0");
        // Only height changes refresh the list panel; width changes are ignored.
        if (bottom - top != oldBottom - oldTop) {
            ktvListPanel.adapter.notifyDataSetChanged();
        }
    }
}
