/*
 * Coroutine body that counts the fragment's non-empty recommend sections after the first, caps the
 * count at two, stores it on the fragment and re-renders the top menu. invoke builds a fresh
 * instance through create with the scope and continuation, then runs invokeSuspend with Unit.
 */
package app.vod;

import kotlin_functions.SuspendFunction2;

import kotlin_core.Unit;

import kotlin_collections.CollectionUtils2;

import kotlin_coroutines.Continuation;

import kotlin_coroutines_impl.SuspendLambda;

import com.dralera.client.ui.vod.VodFragment;

import coroutines.CoroutineScope;


import app.model.RecommendSection;

public final class CountRevealedRows extends SuspendLambda implements SuspendFunction2 {
    public final VodFragment fragment;
    public final String tag;

    public CountRevealedRows(VodFragment vodFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = vodFragment;
        this.tag = str;
    }

    @Override // kotlin_functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        return ((CountRevealedRows) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new CountRevealedRows(this.fragment, this.tag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any counting starts.
        kotlin.ResultKt.throwOnFailure(obj);
        int i = 0;
        // Counts the non-empty lower rows, the recognized sections after the first (the hero)
        for (Object recommendSection : CollectionUtils2.drop(this.fragment.resolveRecognizedRecommendSections(), 1)) {
            // The counter is pre-incremented only for non-empty sections, and a wrap to a negative
            // value raises ArithmeticException.
            if (!((RecommendSection) recommendSection).items.isEmpty() && ++i < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        Unit unit = Unit.INSTANCE;
        VodFragment vodFragment = this.fragment;
        // The fragment may have been detached or lost its view while the coroutine ran, so nothing
        // is written then.
        if (vodFragment.isAdded() && vodFragment.binding != null) {
            // Example: five non-empty lower sections store 2, one stores 1, none stores 0.
            vodFragment.lowerRowsRevealCount = 2 <= i ? 2 : i;
            vodFragment.renderTopMenuSections();
        }
        return unit;
    }
}
