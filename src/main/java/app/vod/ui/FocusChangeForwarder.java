package app.vod.ui;

import android.view.View;

/** Passes the newly focused view on to the adapter's callback, if one is set. */
public final class FocusChangeForwarder extends X3.i implements W3.l_2 {
    public final SectionAdapter owner;

    public FocusChangeForwarder(SectionAdapter sectionAdapter) {
        super(1);
        this.owner = sectionAdapter;
    }

    @Override
    public final Object c(Object arg) {
        invoke((View) arg);
        return J3.l_2.a;
    }

    public final void invoke(View focusedView) {
        X3.h_2.e(focusedView, "focusedView");
        W3.l_2 function1 = this.owner.onHeaderClick;
        // onHeaderClick is optional; without it, focus changes are ignored. It is read on each
        // call, so a later assignment takes effect.
        if (function1 != null) {
            function1.c(focusedView);
        }
    }
}
