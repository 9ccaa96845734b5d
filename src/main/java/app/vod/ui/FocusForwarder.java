/*
 * Kotlin one-argument function that forwards a focused view to the adapter's onHeaderClick
 * callback.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class FocusForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SectionAdapter adapter;

    public FocusForwarder(SectionAdapter sectionAdapter) {
        super(1);
        this.adapter = sectionAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View focusedView) {
        Intrinsics.checkNotNullParameter(focusedView, "focusedView");
        // The callback is read from the adapter on every call, so one set after construction is
        // used. A null callback makes the call do nothing, and the result is always Unit.
        kotlin.jvm.functions.Function1 onHeaderClick = this.adapter.onHeaderClick;
        if (onHeaderClick != null) {
            onHeaderClick.invoke(focusedView);
        }
    }
}
