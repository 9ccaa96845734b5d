package app.vod;

import android.view.View;

/**
 * Passes the focused view on to the owner's loadMoreHandler. While no handler is set, focus
 * changes are dropped.
 */
public final class FocusedViewForwarder extends X3.i implements W3.l_2 {
    public final SectionAdapter owner;

    public FocusedViewForwarder(SectionAdapter owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object c(Object focusedView) {
        invoke((View) focusedView);
        return J3.l_2.a;
    }

    public final void invoke(View view) {
        X3.h_2.e(view, "focusedView");
        W3.l_2 callback = owner.loadMoreHandler;
        if (callback != null) {
            callback.c(view);
        }
    }
}
