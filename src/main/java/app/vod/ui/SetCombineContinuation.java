/*
 * Set union packaged as a three-argument suspend lambda, taking two sets plus a continuation; it
 * completes in one pass.
 */
package app.vod.ui;

import java.util.Set;

/**
 * Takes two sets and returns their union (SetsKt.plus). invoke builds a fresh instance per call,
 * because invokeSuspend reads the inputs from its fields.
 */
public final class SetCombineContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Only invokeSuspend reads these; an instance made by the constructor alone leaves both null.
     */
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
        return combine.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown; invoke always passes kotlin.Unit.INSTANCE, so this
        // only matters on other resume paths.
        kotlin.ResultKt.throwOnFailure(result);
        // Example: {1, 2} plus {2, 3} gives {1, 2, 3}, with the first set's elements first in
        // iteration order.
        return kotlin.collections.SetsKt.plus(firstSet, (Iterable) secondSet);
    }
}
