/*
 * Coroutine body that starts six concurrent collectors for the fragment, each in its own child
 * coroutine of the scope it runs in. create stores the receiving scope in scopeValue, which
 * invokeSuspend reads, so the body must be run through invoke or create and not on the original
 * instance. The body returns as soon as the children are launched. The children keep running until
 * that scope is cancelled or their own work ends.
 */
package app.account;

import com.dralera.client.ui.me.MeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class MeRenderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scopeValue;
    public final MeFragment fragment;

    public MeRenderCoroutine(MeFragment meFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        MeRenderCoroutine meRenderCoroutine = (MeRenderCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored and Unit returned; this holds because the body
        // never suspends.
        meRenderCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MeRenderCoroutine meRenderCoroutine = new MeRenderCoroutine(this.fragment, continuation);
        meRenderCoroutine.scopeValue = obj;
        return meRenderCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeValue;
        MeFragment meFragment = this.fragment;
        // Each launch uses the default start and no extra context, so every collector inherits the
        // scope's dispatcher and job and is cancelled along with it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveFirstFlow(meFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveSecondFlow(meFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveThirdFlow(meFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveFourthFlow(meFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveFifthFlow(meFragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ObserveSixthFlow(meFragment).run(continuation));
        return Unit.INSTANCE;
    }
}
