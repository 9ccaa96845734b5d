/*
 * Coroutine body that loads category bundles for one scope from the content cache, with no network
 * access. It reads the stored string, parses it as a JSON array and hands that to
 * ContentCacheRepository.parseBundles. invoke builds a fresh instance through create, bound to the
 * given continuation, and runs it at once. invokeSuspend never suspends, so the list or null comes
 * back directly.
 */
package app.content;

import java.util.ArrayList;

import org.json.JSONArray;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.api.model.ContentCacheRepository;

public final class CategoryBundlesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;
    /**
     * Key suffix; it must be non-null, since invokeSuspend checks it before building the key.
     */
    public final String $scope;

    public CategoryBundlesFetcher(
            ContentRepository contentRepository,
            String str,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$scope = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CategoryBundlesFetcher) create(obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new CategoryBundlesFetcher(this.this$0, this.$scope, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        ArrayList listParseBundles = null;
        if (contentCacheRepository != null) {
            String str = this.$scope;
            Intrinsics.checkNotNullParameter(str, "scope");
            // The key is the raw prefix plus scope and is not passed through buildKey, unlike the
            // other cache readers in this package.
            String strReadString =
                    contentCacheRepository.readString(
                            "vod_category_bundles_" + str);
            if (strReadString != null) {
                // Malformed JSON is caught and becomes a Result failure, so a corrupt entry yields
                // null instead of an exception, the same as a missing cache or key.
                Object createFailure;
                try {
                    createFailure = new JSONArray(strReadString);
                } catch (Throwable th) {
                    createFailure = kotlin.ResultKt.createFailure(th);
                }
                JSONArray jSONArray =
                        (JSONArray) (createFailure instanceof Result.Failure ? null : createFailure);
                if (jSONArray != null) {
                    listParseBundles = (ArrayList) ContentCacheRepository.parseBundles(jSONArray);
                }
            }
        }
        return listParseBundles;
    }
}
