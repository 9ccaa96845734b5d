package app.vod.ui;

import java.util.Set;

/**
 * Takes two sets and returns K3.D_2.T of them. j builds a fresh instance per call, because q reads
 * the inputs from its fields.
 */
public final class SetCombineContinuation extends P3.j_2 implements W3.q_2 {
    public Set firstSet;
    public Set secondSet;

    public SetCombineContinuation(N3.e_2 continuation) {
        super(3, continuation);
    }

    @Override
    public final Object j(Object first, Object second, Object continuation) {
        Set set = (Set) first;
        Set set1 = (Set) second;
        N3.e_2 cont = (N3.e_2) continuation;
        SetCombineContinuation combine = new SetCombineContinuation(cont);
        combine.firstSet = set;
        combine.secondSet = set1;
        return combine.q(J3.l_2.a);
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(result);
        return K3.D_2.T(firstSet, secondSet);
    }
}
