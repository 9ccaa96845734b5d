/*
 * Suspended state for the repository's fetchAllPages, with slots for two Function2 values, two
 * lists and three ints. invokeSuspend saves the resumed result in L$2, sets the sign bit of label
 * and re-enters fetchAllPages with 0, two nulls and this object.
 */
package app.content;

import java.util.List;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 L$0;
    public kotlin.jvm.functions.Function2 L$1;
    public Object L$2;
    public List L$3;
    public List L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public final ContentRepository repository;

    public SyncContinuation(ContentRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$2 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchAllPages(0, null, null, this);
    }
}
