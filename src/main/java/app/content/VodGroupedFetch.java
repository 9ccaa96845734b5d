/*
 * Rebuilds one grouped VOD category from JSON cached under "vod_grouped_" plus $categoryId, inside
 * a coroutine body. invokeSuspend reads category_id and category_name, then turns each object in
 * the sections array into a VodGroupedSection. Each section's items come from
 * ContentRepository.parseSectionItems, and the sections are wrapped in a VodGroupedCategory.
 * category stays null, and null is returned, when there is no cache, no stored string, or text
 * that is not a JSON object.
 */
package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.model.VodGroupedCategory;

import app.api.model.VodGroupedSection;

import app.api.model.VodUtils;

import app.api.model.ContentCacheRepository;

public final class VodGroupedFetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $categoryId;
    public final ContentRepository this$0;

    public VodGroupedFetch(final ContentRepository contentRepository, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$categoryId = j;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VodGroupedFetch) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new VodGroupedFetch(this.this$0, this.$categoryId, p0);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        ContentCacheRepository cache = this.this$0.cache;
        VodGroupedCategory category = null;
        if (cache != null) {
            // Example: $categoryId 12 reads buildKey("vod_grouped_12"). The id stored in the
            // result comes from the JSON's category_id, not from $categoryId.
            String json = cache.readString(cache.buildKey("vod_grouped_" + this.$categoryId));
            if (json != null) {
                Object parsed;
                try {
                    parsed = new JSONObject(json);
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                // a failure result means the cached JSON could not be parsed
                JSONObject object = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                if (object != null) {
                    JSONArray sectionArray = object.optJSONArray("sections");
                    // A missing or non-array sections value becomes an empty array, so the result
                    // is a category with no sections rather than null.
                    if (sectionArray == null) {
                        sectionArray = new JSONArray();
                    }
                    long categoryId = object.optLong("category_id");
                    String categoryName = object.optString("category_name");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(categoryName, "optString(...)");
                    // Entries that are not JSON objects are skipped; for example, an array of an
                    // object, the number 5 and another object yields two sections.
                    kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(0, sectionArray.length());
                    ArrayList<JSONObject> sectionObjects = new ArrayList<>();
                    kotlin.collections.IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JSONObject sectionObject = sectionArray.optJSONObject(iterator.nextInt());
                        if (sectionObject != null) {
                            sectionObjects.add(sectionObject);
                        }
                    }
                    // sectionObjects is a Collection, so the capacity equals its size.
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(sectionObjects, 10);
                    ArrayList sections = new ArrayList<>(size);
                    for (JSONObject sectionObject : sectionObjects) {
                        JSONArray itemArray = sectionObject.optJSONArray("items");
                        // A missing or non-array items value likewise becomes empty, so
                        // parseSectionItems always receives a non-null array.
                        if (itemArray == null) {
                            itemArray = new JSONArray();
                        }
                        // key and title use optString, so missing ones become empty strings.
                        String key = sectionObject.optString("key");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "optString(...)");
                        String title = sectionObject.optString("title");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                        ArrayList items = ContentRepository.parseSectionItems(itemArray);
                        sections.add(new VodGroupedSection(key, title, items));
                    }
                    // Reached only when the cached text parsed as a JSON object.
                    category = new VodGroupedCategory(categoryId, categoryName, sections);
                }
            }
        }
        return category;
    }
}
