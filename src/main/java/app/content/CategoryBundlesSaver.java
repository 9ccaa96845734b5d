/*
 * Serializes a list of VOD category bundles, each with its nested categories, into one JSON array
 * and writes it to the repository's content cache under a scope-specific key, followed by a
 * write-time stamp. The coroutine machinery calls invoke, which uses create to copy the captured
 * scope, bundle list and repository onto a new instance bound to the given continuation. It then
 * runs invokeSuspend once with Unit. invokeSuspend never suspends; it returns Unit after both
 * writes, or null when the repository has no cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.VodCategory;
import app.api.model.VodCategoryBundle;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryBundlesSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List bundles;
    public final ContentRepository repository;
    public final String scope;

    public CategoryBundlesSaver(Continuation completion, String bundleScope,
                                List list, ContentRepository repository) {
        super(2, completion);
        this.repository = repository;
        this.bundles = list;
        this.scope = bundleScope;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((CategoryBundlesSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // create ignores its value argument because the block needs nothing beyond its captured
        // fields; the new instance receives the same list and repository references.
        List list = this.bundles;
        return new CategoryBundlesSaver(completion, this.scope, list, this.repository);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended;
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws right away when the resume value is a failure, so a failed start never
            // touches the cache.
            kotlin.ResultKt.throwOnFailure(result);
            ContentCacheRepository cache = this.repository.cache;
            // With no cache attached nothing is written, and the caller receives null instead of
            // Unit.
            if (cache == null) {
                return null;
            }
            String scope = this.scope;
            JSONArray array = new JSONArray();
            for (VodCategoryBundle bundle : (Iterable<VodCategoryBundle>) this.bundles) {
                // Each bundle becomes an object with four scalar fields plus a categories array;
                // org.json's put drops a key whose value is null, so a bundle with a null
                // image_url is stored without that key.
                JSONObject object = new JSONObject().put("bundle_id", bundle.bundleId).put("bundle_name", bundle.bundleName)
                        .put("sort_order", bundle.sortOrder).put("image_url", bundle.imageUrl);
                JSONArray categories = new JSONArray();
                for (VodCategory category : (List<VodCategory>) bundle.categories) {
                    categories.put(new JSONObject().put("id", category.id).put("name", category.name)
                            .put("sort_order", category.sortOrder).put("image_url", category.imageUrl));
                }
                JSONObject withCategories = object.put("categories", categories);
                array.put(withCategories);
            }
            // The key is the fixed prefix joined directly to the scope, without cacheKey: scope
            // "kids" gives "vod_category_bundles_kids". String.concat throws NullPointerException
            // on a null scope, and the catch below rethrows it.
            String key = "vod_category_bundles_".concat(scope);
            String json = array.toString();
            cache.putString(key, json);
            String timeKey = "vod_category_bundles_at_".concat(scope);
            // The write time in epoch milliseconds goes under a companion key; since it follows
            // putString, a throw while building or storing the JSON leaves any earlier stamp
            // unchanged.
            cache.putLong(System.currentTimeMillis(), timeKey);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
