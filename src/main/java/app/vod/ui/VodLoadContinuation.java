package app.vod.ui;

import com.dralera.client.ui.vod.VodFragment;

/**
 * k builds a fresh instance carrying the scope and runs its body once with J3.l_2.a.
 */
public final class VodLoadContinuation extends P3.j_2 implements W3.p_2 {
    public Object scope;
    public final VodFragment fragment;

    public VodLoadContinuation(VodFragment fragment, N3.e_2 continuation) {
        this.fragment = fragment;
        super(2, continuation);
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        g4.A_2 coroutineScope = (g4.A_2) scope;
        VodLoadContinuation created = (VodLoadContinuation) o((N3.e_2) continuation, coroutineScope);
        J3.l_2 unit = J3.l_2.a;
        created.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object scope) {
        VodLoadContinuation created = new VodLoadContinuation(fragment, continuation);
        created.scope = scope;
        return created;
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(result);
        g4.A_2 scope = (g4.A_2) this.scope;
        VodFragment fragment = this.fragment;
        // Passes nine new tasks for this fragment to g4.D_2.v, all with the same scope, in this
        // order. It then returns J3.l_2.a without reading any of their results.
        g4.D_2.v(scope, null, null, new SetVodRefreshingContinuation(fragment, null), 3);
        g4.D_2.v(scope, null, null, new SignalVodRefreshContinuation(fragment, null), 3);
        g4.D_2.v(scope, null, null, new LoadPagesCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectVmHandleCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectPageRequestsCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new CollectGenreStateCoroutine(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentFirstFlowObserver(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentSecondFlowObserver(fragment, null), 3);
        g4.D_2.v(scope, null, null, new VodFragmentThirdFlowObserver(fragment, null), 3);
        return J3.l_2.a;
    }
}
