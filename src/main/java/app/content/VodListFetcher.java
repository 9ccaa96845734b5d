/*
 * Coroutine body that returns the cached VOD list for one category without suspending. It reads
 * the repository-scoped key "vod_" plus the category, parses the text as a JSON array and converts
 * it with VodUtils.parseVodItems. No cache, no entry or unparsable text all give null.
 */
package app.content;

import org.json.JSONArray;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.api.model.ContentCacheRepository;
import app.api.model.VodUtils;

public final class VodListFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;
    public final String $category;

    public VodListFetcher(
            ContentRepository contentRepository,
            String str,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$category = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VodListFetcher) create(obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new VodListFetcher(this.this$0, this.$category, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the cache is read.
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        if (contentCacheRepository != null) {
            String str2 = this.$category;
            // A null category reads the "vod_all" entry, so the unfiltered list and a category
            // literally named "all" share one key.
            if (str2 == null) {
                str2 = "all";
            }
            String readString =
                    contentCacheRepository.readString(
                            contentCacheRepository.buildKey("vod_".concat(str2)));
            if (readString != null) {
                // Only JSONArray construction is guarded; an exception from parseVodItems
                // propagates.
                Object createFailure;
                try {
                    createFailure = new JSONArray(readString);
                } catch (Throwable th) {
                    createFailure = kotlin.ResultKt.createFailure(th);
                }
                if (createFailure instanceof Result.Failure) {
                    createFailure = null;
                }
                JSONArray jSONArray = (JSONArray) createFailure;
                // An empty array still goes to parseVodItems instead of being mapped to null.
                return jSONArray != null ? VodUtils.parseVodItems(jSONArray) : null;
            }
        }
        return null;
    }
}
