/*
 * Stores one grouped VOD category (its id, name and keyed sections of items) in the content cache
 * as a single JSON object, keyed by the group id given to the constructor, then writes a stamp of
 * the write time. invoke builds a fresh copy through create and runs invokeSuspend once with Unit,
 * which serializes and writes without suspending. Item objects come from
 * ContentRepository.sectionItemToJson, so their shape follows that method; the category and
 * section wrappers are built here.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.VodGroupedCategory;
import app.api.model.VodGroupedSection;
import app.api.model.VodItem;
import app.api.model.VodUtils;
import java.util.Iterator;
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

public final class GroupedSectionSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodGroupedCategory grouped;
    public final long groupId;
    public final ContentRepository repository;

    public GroupedSectionSaver(ContentRepository repository, long j,
                               VodGroupedCategory vodGroupedCategory, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.groupId = j;
        this.grouped = vodGroupedCategory;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((GroupedSectionSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        long j = this.groupId;
        VodGroupedCategory vodGroupedCategory = this.grouped;
        return new GroupedSectionSaver(this.repository, j, vodGroupedCategory, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended;
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            ContentCacheRepository cache = this.repository.cache;
            // A repository without a cache gets no write and a null result.
            if (cache == null) {
                return null;
            }
            VodGroupedCategory grouped = this.grouped;
            long groupId = this.groupId;
            // The key comes from groupId, not grouped.categoryId: groupId 7 gives
            // cacheKey("vod_grouped_7"), and the stamp below goes under
            // cacheKey("vod_grouped_at_7").
            String key = cache.cacheKey("vod_grouped_" + groupId);
            // A null category_id or category_name is left out of the object, because org.json's
            // put removes keys whose value is null.
            JSONObject object = new JSONObject().put("category_id", grouped.categoryId)
                    .put("category_name", grouped.categoryName);
            JSONArray sections = new JSONArray();
            for (VodGroupedSection section : (List<VodGroupedSection>) grouped.sections) {
                JSONObject sectionObject = new JSONObject().put("key", section.key).put("title", section.title);
                JSONArray items = new JSONArray();
                // Each element is cast to VodSectionItem before conversion, so a list holding
                // another type throws ClassCastException; the catch rethrows it and nothing is
                // written.
                Iterator iterator = section.items.iterator();
                while (iterator.hasNext()) {
                    // Items are serialized with VodUtils.vodItemToJson, the same form VodItemsSaver
                    // stores.
                    items.put(ContentRepository.sectionItemToJson((app.api.model.VodSectionItem) iterator.next()));
                }
                // put returns the same JSONObject, so the section object now holding its items
                // array is what gets appended; an empty section still yields "items": [].
                sections.put(sectionObject.put("items", items));
            }
            JSONObject withSections = object.put("sections", sections);
            String json = withSections.toString();
            cache.putString(key, json);
            String timeKey = cache.cacheKey("vod_grouped_at_" + groupId);
            // The stamp is written only after the JSON write has returned.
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
