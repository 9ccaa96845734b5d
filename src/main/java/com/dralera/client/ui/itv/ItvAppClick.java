package com.dralera.client.ui.itv;

import android.content.pm.ResolveInfo;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Case 20 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on an app tile. */
public final class ItvAppClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public ItvAppClick(ItvAppListAdapter receiver, ResolveInfo argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        ItvAppListAdapter adapter = (ItvAppListAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ResolveInfo app = (ResolveInfo)this.argument;
        Intrinsics.checkNotNullParameter(app, "$app");
        // The adapter's target field must hold a one-argument callback for this kind; it
        // receives the ResolveInfo.
        Function1 onAppClick = (Function1)adapter.target;
        onAppClick.invoke(app);
        return;
    }
}
