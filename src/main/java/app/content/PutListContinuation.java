package app.content;

import java.util.List;

public final class PutListContinuation extends P3.j_2 implements W3.p_2 {
    public final String $key;
    public Object L$0;
    public final ContentRepository this$0;

    public PutListContinuation(ContentRepository contentRepository, String str, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$key = str;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        List p1 = (List) obj;
        PutListContinuation o = (PutListContinuation) o((N3.e_2) obj2, p1);
        J3.l_2 unit = J3.l_2.a;
        o.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(N3.e_2 completion, Object value) {
        // The list handed to k arrives here as value and is kept in L$0 for q to read.
        PutListContinuation o = new PutListContinuation(this.this$0, this.$key, completion);
        o.L$0 = value;
        return o;
    }

    @Override
    public final Object q(Object $result) {
        O3.a_2 coroutine_suspended = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q($result);
        List list = (List) this.L$0;
        // Stores the list even when it is empty, replacing any earlier entry for this key.
        this.this$0.vodListCache.put(this.$key, list);
        return J3.l_2.a;
    }
}
