/*
 * Suspend lambda that takes a coroutine scope and, in one synchronous pass, sets up the
 * VodFragment tasks listed in q. invoke casts the scope, gets a fresh instance through o, and runs
 * that instance's q with kotlin.Unit.INSTANCE.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodFragment;

/**
 * k builds a fresh instance carrying the scope and runs its body once with kotlin.Unit.INSTANCE.
 */
public final class VodLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set only on copies made by o; the constructor alone leaves it null.
     */
    public Object scope;
    public final VodFragment fragment;

    public VodLoadContinuation(VodFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        VodLoadContinuation created = (VodLoadContinuation) o((kotlin.coroutines.Continuation) continuation, coroutineScope);
        J3.l_2 unit = kotlin.Unit.INSTANCE;
        // The value q returns is discarded, and invoke reports kotlin.Unit.INSTANCE regardless.
        created.q(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation o(kotlin.coroutines.Continuation continuation, Object scope) {
        // Each call yields a new instance sharing this fragment, so separate runs never share the
        // scope field.
        VodLoadContinuation created = new VodLoadContinuation(fragment, continuation);
        created.scope = scope;
        return created;
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown before any task is created.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        VodFragment fragment = this.fragment;
        // Passes nine new tasks for this fragment to g4.D_2.v, all with the same scope, in this
        // order. It then returns kotlin.Unit.INSTANCE without reading any of their results.
        g4.D_2.v(scope, null, null, new SetVodRefreshingContinuation(fragment, null), 3);
        g4.D_2.v(scope, null, null, new SignalVodRefreshContinuation(fragment, null), 3);
        g4.D_2.v(scope, null, null, new LoadPagesCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectVmHandleCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectPageRequestsCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectGenreStateCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentFirstFlowObserver(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentSecondFlowObserver(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentThirdFlowObserver(fragment, null), 3);
        return kotlin.Unit.INSTANCE;
    }
}
