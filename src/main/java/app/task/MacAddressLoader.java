/*
 * Coroutine body that reads the MAC address from the app container's network info and normalizes
 * it: trimmed, colons removed, and upper-cased with Locale.ROOT. invoke builds a new instance
 * through create and runs it with Unit, and the normalized string becomes the coroutine's value.
 */
package app.task;

import java.util.Locale;

import app.api.model.AppContainer;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class MacAddressLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CrossPlatformLogin login;

    public MacAddressLoader(CrossPlatformLogin login, Continuation continuation) {
        super(2, continuation);
        this.login = login;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((MacAddressLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MacAddressLoader(login, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before the address is read.
        ResultKt.throwOnFailure(result);
        // For example, " aa:bb:cc:dd:ee:ff " becomes "aabbccddeeff" here and "AABBCCDDEEFF" once
        // upper-cased.
        String mac = StringsKt.replace(StringsKt.trim((CharSequence) AppContainer.from(login.context).deviceInfo.getNetworkInfo().macAddress).toString(), ":", "", false);
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        Locale locale = Locale.ROOT;
        return mac.toUpperCase(locale);
    }
}
