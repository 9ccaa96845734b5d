/*
 * Coroutine body that turns the device's network MAC address into a compact uppercase label. It
 * keeps the CrossPlatformLoginController only for its context, which it uses to reach the app
 * dependencies. invoke builds a fresh copy through create and runs it at once. The body finishes
 * without suspending and returns the label string as the coroutine result.
 */
package app.account;

import java.util.Locale;

import app.api.model.AppContainer;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AccountLabelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CrossPlatformLoginController model;

    public AccountLabelCoroutine(CrossPlatformLoginController crossPlatformLoginController, Continuation continuation) {
        super(2, continuation);
        this.model = crossPlatformLoginController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AccountLabelCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccountLabelCoroutine(this.model, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Trims the address and strips every colon, so " 0a:1b:2c " becomes "0a1b2c", which the
        // next steps upper-case to "0A1B2C".
        String replace$default = StringsKt.replace(StringsKt.trim((CharSequence) AppContainer.getDependencies(this.model.context).network.getInfo().mac).toString(), ":", "", false);
        // Locale.ROOT keeps the case mapping independent of the user's language settings, so every
        // device locale gives the same label.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = replace$default.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }
}
