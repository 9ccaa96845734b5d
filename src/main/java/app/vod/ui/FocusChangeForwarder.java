/*
 * Passes focused views from a SectionAdapter to its onHeaderClick callback. The callback is read
 * at call time, so setting or clearing it after construction takes effect; with no callback set,
 * the view is ignored.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/** Passes the newly focused view on to the adapter's callback, if one is set. */
public final class FocusChangeForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SectionAdapter owner;

    public FocusChangeForwarder(SectionAdapter sectionAdapter) {
        super(1);
        this.owner = sectionAdapter;
    }

    @Override
    public final Object invoke(Object arg) {
        invoke((View) arg);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View focusedView) {
        Intrinsics.checkNotNullParameter(focusedView, "focusedView");
        kotlin.jvm.functions.Function1 function1 = this.owner.onHeaderClick;
        if (function1 != null) {
            function1.invoke(focusedView);
        }
    }
}
