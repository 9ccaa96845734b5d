package app.account;

import com.dralera.client.ui.me.MeFragment;

import P3.SuspendLambda;
import W3.Function2;
import N3.Continuation;
import g4.CoroutineScope;
import g4.D_2;
import O3.CoroutineSingletons;
import X3.Intrinsics;
import J3.Unit;

/**
 * Launches six independent child coroutines into the received scope, one per observer, and returns
 * without waiting for any of them.
 */
public final class MeRenderCoroutine extends SuspendLambda implements Function2 {
    public Object scopeValue;
    public final MeFragment fragment;

    public MeRenderCoroutine(MeFragment meFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a fresh copy bound to the scope through o and runs it. Always returns Unit,
        // whatever the body returns.
        MeRenderCoroutine meRenderCoroutine = (MeRenderCoroutine) o((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        meRenderCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation o(Continuation continuation, Object obj) {
        MeRenderCoroutine meRenderCoroutine = new MeRenderCoroutine(this.fragment, continuation);
        // The scope stored here is what invokeSuspend launches into.
        meRenderCoroutine.scopeValue = obj;
        return meRenderCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Intrinsics.q(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scopeValue;
        MeFragment meFragment = this.fragment;
        D_2.v(coroutineScope, null, null, new ObserveFirstFlow(meFragment, null), 3);
        D_2.v(coroutineScope, null, null, new ObserveSecondFlow(meFragment, null), 3);
        D_2.v(coroutineScope, null, null, new ObserveThirdFlow(meFragment, null), 3);
        D_2.v(coroutineScope, null, null, new ObserveFourthFlow(meFragment, null), 3);
        D_2.v(coroutineScope, null, null, new ObserveFifthFlow(meFragment, null), 3);
        D_2.v(coroutineScope, null, null, new ObserveSixthFlow(meFragment, null), 3);
        return Unit.INSTANCE;
    }
}
