package com.dralera.client.ui.itv;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Case 1 of the R8-merged ItvHomeAction, moved out: the catch-up tile opens the catch-up screen (ItvCatchupActivity of another generation = CorexCatchupActivity). */
public final class ItvCatchupTileAction extends Lambda implements Function0 {

    public final ItvHomeActivity activity;

    public ItvCatchupTileAction(ItvHomeActivity itvHomeActivity) {
        super(0);
        this.activity = itvHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CorexCatchupActivity.Companion.getClass();
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent(context, CorexCatchupActivity.class));
        return Unit.INSTANCE;
    }
}
