/*
 * Caches the VOD items of one category as a JSON array built item by item with
 * VodUtils.vodItemToJson, using an "all" key when no category id is given, and then writes a
 * write-time stamp. invoke copies the captured fields onto a new instance via create and runs
 * invokeSuspend once with Unit. That method writes without suspending and returns Unit, or null
 * when the repository has no cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.VodItem;
import app.api.model.VodUtils;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.json.JSONArray;

public final class VodItemsSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository repository;
    public final String categoryId;
    public final List items;

    public VodItemsSaver(Continuation completion, String str, List list,
                         ContentRepository repository) {
        super(2, completion);
        this.repository = repository;
        this.categoryId = str;
        this.items = list;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((VodItemsSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VodItemsSaver(completion, this.categoryId, this.items, this.repository);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ContentCacheRepository cache = this.repository.cache;
        // Without a cache nothing is written and null is returned.
        if (cache == null) {
            return null;
        }
        // No catch wraps this body; an exception from vodItemToJson or the cache calls propagates
        // directly, and the stamp is not written.
        JSONArray array = new JSONArray();
        for (VodItem item : (Iterable<VodItem>) this.items) {
            array.put(VodUtils.vodItemToJson(item));
        }
        String categoryId = this.categoryId;
        // A null categoryId maps to "all": null gives cacheKey("vod_all") and "12" gives
        // cacheKey("vod_12"). A categoryId that is literally "all" shares the null case's keys.
        String key = cache.cacheKey("vod_".concat(categoryId == null ? "all" : categoryId));
        String json = array.toString();
        cache.putString(key, json);
        // The stamp key follows the same null rule, so it always pairs with the data key above,
        // for example cacheKey("vod_at_all").
        String timeKey = cache.cacheKey("vod_at_".concat(categoryId != null ? categoryId : "all"));
        cache.putLong(System.currentTimeMillis(), timeKey);
        return Unit.INSTANCE;
    }
}
