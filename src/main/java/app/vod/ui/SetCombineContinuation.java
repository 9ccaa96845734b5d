package app.vod.ui;

import java.util.Set;

/**
 * Takes two sets and returns K3.D_2.T of them. j builds a fresh instance per call, because q reads
 * the inputs from its fields.
 */
public final class SetCombineContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3 {
    public Set firstSet;
    public Set secondSet;

    public SetCombineContinuation(kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        Set set = (Set) first;
        Set set1 = (Set) second;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        SetCombineContinuation combine = new SetCombineContinuation(cont);
        combine.firstSet = set;
        combine.secondSet = set1;
        return combine.q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        return K3.D_2.T(firstSet, secondSet);
    }
}
