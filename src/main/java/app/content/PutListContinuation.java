/*
 * A suspend lambda taking a list: create stores its first argument in L$0 of a new instance
 * together with the repository and the key in $key, and invokeSuspend writes that list into the
 * repository's vodListCache under $key. invoke always returns Unit, whatever invokeSuspend gives
 * back, and the body makes no suspending call.
 */
package app.content;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PutListContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $key;
    public Object L$0;
    public final ContentRepository this$0;

    public PutListContinuation(ContentRepository contentRepository, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List p1 = (List) obj;
        PutListContinuation o = (PutListContinuation) create(p1, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        o.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        PutListContinuation o = new PutListContinuation(this.this$0, this.$key, completion);
        // invokeSuspend reads the list only from L$0, so a runnable instance must come from create
        // or invoke, not from the constructor alone.
        o.L$0 = value;
        return o;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure($result);
        List list = (List) this.L$0;
        // Empty lists are put as well, unlike PutNonEmptyListContinuation, which skips them.
        this.this$0.vodListCache.put(this.$key, list);
        return kotlin.Unit.INSTANCE;
    }
}
