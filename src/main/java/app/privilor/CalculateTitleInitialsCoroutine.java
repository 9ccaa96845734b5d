package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CalculateTitleInitialsCoroutine extends P3.j_2 implements kotlin.jvm.functions.Function2 {

    public final SearchActivity activity;
    public final List names;

    public CalculateTitleInitialsCoroutine(ArrayList result, SearchActivity sr, N3.e_2 continuation) {
        super(2, continuation);
        this.names = result;
        this.activity = sr;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object k(Object obj, Object obj2) {
        g4.A_2 coroutineScope = (g4.A_2) obj;
        return ((CalculateTitleInitialsCoroutine) o((N3.e_2) obj2, coroutineScope)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object obj) {
        SearchActivity searchActivity = this.activity;
        // Each call builds a fresh instance over the same names list, so runs never share
        // progress.
        return new CalculateTitleInitialsCoroutine((ArrayList) this.names, searchActivity, continuation);
    }

    @Override
    public final Object q(Object obj) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Iterable iterable = this.names;
        int capacity = K3.y_2.j0(K3.o_2.n(iterable));
        // Capacity never drops below 16. Insertion order follows names, and a repeated name keeps
        // its first position but takes the last computed value.
        Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object next : iterable) {
            String str = (String) next;
            linkedHashMap.put(next, this.activity.calculateTitleInitials(str));
        }
        return linkedHashMap;
    }
}
