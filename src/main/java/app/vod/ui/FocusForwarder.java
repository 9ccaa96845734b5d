package app.vod.ui;

import X3.h_2;
import android.view.View;

/**
 * Forwards the focused view to the adapter's onHeaderClick, read on each call; does nothing while
 * it is null.
 */
public final class FocusForwarder extends X3.i implements W3.l_2 {
    public final SectionAdapter adapter;

    public FocusForwarder(SectionAdapter sectionAdapter) {
        super(1);
        this.adapter = sectionAdapter;
    }

    @Override
    public final Object c(Object obj) {
        invoke((View) obj);
        return J3.l_2.a;
    }

    public final void invoke(View focusedView) {
        h_2.e(focusedView, "focusedView");
        W3.l_2 onHeaderClick = this.adapter.onHeaderClick;
        if (onHeaderClick != null) {
            onHeaderClick.c(focusedView);
        }
    }
}
