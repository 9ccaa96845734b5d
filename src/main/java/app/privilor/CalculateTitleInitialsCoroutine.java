/*
 * A suspend lambda that maps each name in its list to SearchActivity.calculateTitleInitials of
 * that name, keeping list order. invoke builds a fresh copy bound to the given continuation
 * through create, then runs invokeSuspend with Unit, which does all of its work in one pass and
 * returns the finished map.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CalculateTitleInitialsCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final SearchActivity activity;
    public final List names;

    public CalculateTitleInitialsCoroutine(ArrayList result, SearchActivity sr, Continuation continuation) {
        // The arity 2 passed up matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.names = result;
        this.activity = sr;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CalculateTitleInitialsCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchActivity searchActivity = this.activity;
        // The copy shares the same list and activity objects with this instance; only the
        // continuation differs.
        return new CalculateTitleInitialsCoroutine((ArrayList) this.names, searchActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here, before any name is processed.
        kotlin.ResultKt.throwOnFailure(obj);
        Iterable iterable = this.names;
        // collectionSizeOrDefault gives the list's size, and mapCapacity scales it by the 0.75
        // load factor, so the map need not grow while filling. For example, 30 names give (30 /
        // 0.75) + 1 = 41 slots, while 3 names give 5, which the next line raises to 16.
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object next : iterable) {
            String str = (String) next;
            // Each name is its own key, so duplicate names collapse into one entry: the later
            // value overwrites the earlier one, and the key keeps its first position.
            linkedHashMap.put(next, this.activity.calculateTitleInitials(str));
        }
        return linkedHashMap;
    }
}
