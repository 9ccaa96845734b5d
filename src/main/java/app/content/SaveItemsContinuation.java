package app.content;

import java.util.List;

public final class SaveItemsContinuation extends P3.j_2 implements W3.p_2 {
    public final List $items;
    public final long $timestamp;
    public final ContentRepository this$0;

    public SaveItemsContinuation(ContentRepository contentRepository, long j, List list, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$timestamp = j;
        this.$items = list;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        g4.A_2 p1 = (g4.A_2) obj;
        SaveItemsContinuation o = (SaveItemsContinuation) o((N3.e_2) obj2, p1);
        J3.l_2 unit = J3.l_2.a;
        o.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(N3.e_2 completion, Object value) {
        // value is ignored. The timestamp and items come from the fields captured at construction.
        return new SaveItemsContinuation(this.this$0, this.$timestamp, this.$items, completion);
    }

    @Override
    public final Object q(Object $result) {
        O3.a_2 coroutine_suspended = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q($result);
        // Runs once per k call and saves the items under the timestamp fixed when this object was
        // built.
        this.this$0.cache.saveEpg(this.$timestamp, this.$items);
        return J3.l_2.a;
    }
}
