/*
 * A suspend lambda taking a list that stores it in the repository's liveCategoriesCache under the
 * key captured at construction, but only when the list has elements. create puts its first
 * argument into L$0 of a new instance; invoke runs that instance with Unit and always returns
 * Unit. The body makes no suspending call.
 */
package app.content;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PutNonEmptyListContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final String key;
    public final ContentRepository repository;

    public PutNonEmptyListContinuation(ContentRepository contentRepository, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = contentRepository;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((PutNonEmptyListContinuation) create((List) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PutNonEmptyListContinuation putNonEmptyListContinuation = new PutNonEmptyListContinuation(repository, key, continuation);
        putNonEmptyListContinuation.L$0 = obj;
        return putNonEmptyListContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        List list = (List) this.L$0;
        // An empty list makes no put at all, so any entry already cached under the key stays in
        // place; an empty fetch result therefore leaves earlier categories untouched.
        if (!list.isEmpty()) {
            repository.liveCategoriesCache.put(key, list);
        }
        return kotlin.Unit.INSTANCE;
    }
}
