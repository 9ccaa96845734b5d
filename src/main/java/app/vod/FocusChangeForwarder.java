/*
 * Adapts a one-argument focus callback to the owning SectionAdapter. The untyped invoke casts its
 * argument to View and forwards it to owner.loadMoreHandler, which is skipped while null.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class FocusChangeForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SectionAdapter owner;

    public FocusChangeForwarder(SectionAdapter owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object focusedView) {
        invoke((View) focusedView);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "focusedView");
        // The handler is read on every call, so a handler set or cleared on the adapter after this
        // forwarder was built takes effect.
        kotlin.jvm.functions.Function1 callback = owner.loadMoreHandler;
        if (callback != null) {
            callback.invoke(view);
        }
    }
}
