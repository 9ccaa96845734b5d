package app.account;

import java.util.Locale;

import P3.SuspendLambda;
import W3.Function2;
import N3.Continuation;
import g4.CoroutineScope;
import O3.CoroutineSingletons;
import X3.Intrinsics;
import J3.Unit;
import app.api.model.AppContainer;

/**
 * Builds an uppercase label from the device id. X0 is applied and colons are removed, so
 * "ab:cd:ef" becomes "ABCDEF".
 */
public final class AccountLabelCoroutine extends SuspendLambda implements Function2 {
    public final CrossPlatformLoginController model;

    public AccountLabelCoroutine(CrossPlatformLoginController crossPlatformLoginController, Continuation continuation) {
        super(2, continuation);
        this.model = crossPlatformLoginController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AccountLabelCoroutine) o((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation o(Continuation continuation, Object obj) {
        return new AccountLabelCoroutine(this.model, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Intrinsics.q(obj);
        String replace$default = f4.p_2.o0(f4.h_2.X0(AppContainer.getDependencies(this.model.context).network.getDeviceInfo().id).toString(), ":", "");
        // Locale.ROOT keeps the upper-casing the same on every device language, for example
        // avoiding the Turkish dotted-i mapping.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = replace$default.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }
}
