/*
 * Forwards each app picked in the list to ItvAppsActivity.launchApp: ItvAppClick invokes this
 * one-argument function with the row's ResolveInfo, and Unit is returned.
 */
package com.dralera.client.ui.itv;

import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Case 6 of the R8-merged app.privilor.DispatchLambda, moved out: the app list's pick starts the app. */
public final class ItvAppLaunchAction extends Lambda implements Function1 {
    public final Object target;

    public ItvAppLaunchAction(ItvAppsActivity target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object action) {
        Unit unit = Unit.INSTANCE;
        ResolveInfo it1 = (ResolveInfo) action;
        // A null pick throws here, before launchApp runs.
        Intrinsics.checkNotNullParameter(it1, "app");
        ((ItvAppsActivity)(Object) this.target).launchApp(it1);
        return unit;
    }
}
