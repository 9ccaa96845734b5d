/*
 * Coroutine body that rebuilds the channel lineup, without suspending, from cached JSON under the
 * repository-scoped key "lineup_json". The array is read in three nested levels. Each group object
 * becomes a CategoryGroup, each entry of its categories array becomes a ChannelCategory, and each
 * entry of a category's channels array goes to JsonUtils.parseChannel. The result is null when
 * there is no cache, no entry, or text that is not a JSON array; otherwise it is a list, possibly
 * empty.
 */
package app.content;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import jsonutil.JsonUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.api.model.CategoryGroup;
import app.api.model.ChannelCategory;
import app.api.model.ContentCacheRepository;

public final class LineupFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;

    public LineupFetcher(
            ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LineupFetcher) create(obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new LineupFetcher(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the cache is read.
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        if (contentCacheRepository != null) {
            String strReadString =
                    contentCacheRepository.readString(
                            contentCacheRepository.buildKey("lineup_json"));
            if (strReadString != null) {
                // Only building the top-level JSONArray is guarded; an exception thrown later
                // while parsing groups, categories or channels still reaches the caller.
                Object createFailure;
                try {
                    createFailure = new JSONArray(strReadString);
                } catch (Throwable th) {
                    createFailure = kotlin.ResultKt.createFailure(th);
                }
                if (createFailure instanceof Result.Failure) {
                    createFailure = null;
                }
                JSONArray jSONArray = (JSONArray) createFailure;
                if (jSONArray != null) {
                    kotlin.ranges.IntRange intRange =
                            kotlin.ranges.RangesKt.until(0, jSONArray.length());
                    ArrayList arrayList2 = new ArrayList();
                    kotlin.collections.IntIterator it = intRange.iterator();
                    // At each level, entries that are not JSON objects are dropped, so one bad
                    // element does not abort the lineup.
                    while (it.hasNext()) {
                        JSONObject jSONObjectOptJSONObject =
                                jSONArray.optJSONObject(it.nextInt());
                        if (jSONObjectOptJSONObject != null) {
                            arrayList2.add(jSONObjectOptJSONObject);
                        }
                    }
                    // The output list is pre-sized to the number of group objects;
                    // collectionSizeOrDefault uses 10 only when its argument is not a collection.
                    arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        JSONObject jSONObject = (JSONObject) it2.next();
                        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("categories");
                        // A group without a categories array is kept with an empty category list
                        // instead of being skipped.
                        if (jSONArrayOptJSONArray == null) {
                            jSONArrayOptJSONArray = new JSONArray();
                        }
                        // partition_type and name fall back to empty strings when absent, and
                        // sort_order falls back to 0.
                        String strOptString = jSONObject.optString("partition_type");
                        Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
                        // package_id is null both when the key is missing and when it holds JSON
                        // null; otherwise optLong supplies the number.
                        boolean hasPackageId = jSONObject.has("package_id");
                        Long lValueOf2 =
                                hasPackageId && !jSONObject.isNull("package_id")
                                        ? Long.valueOf(jSONObject.optLong("package_id"))
                                        : null;
                        String strOptString2 = jSONObject.optString("name");
                        Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                        // Example: an object holding only name "News" and an empty categories
                        // array gives a group with partition_type "", a null package id, sort
                        // order 0 and no categories.
                        int iOptInt = jSONObject.optInt("sort_order", 0);
                        kotlin.ranges.IntRange intRange2 =
                                kotlin.ranges.RangesKt.until(
                                        0,
                                        jSONArrayOptJSONArray.length());
                        ArrayList arrayList3 = new ArrayList();
                        kotlin.collections.IntIterator it3 = intRange2.iterator();
                        while (it3.hasNext()) {
                            JSONObject jSONObjectOptJSONObject2 =
                                    jSONArrayOptJSONArray.optJSONObject(
                                            it3.nextInt());
                            if (jSONObjectOptJSONObject2 != null) {
                                arrayList3.add(jSONObjectOptJSONObject2);
                            }
                        }
                        ArrayList arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                        Iterator it4 = arrayList3.iterator();
                        while (it4.hasNext()) {
                            JSONObject jSONObject2 = (JSONObject) it4.next();
                            JSONArray jSONArrayOptJSONArray2 = jSONObject2.optJSONArray("channels");
                            // A category without a channels array gets an empty channel list.
                            if (jSONArrayOptJSONArray2 == null) {
                                jSONArrayOptJSONArray2 = new JSONArray();
                            }
                            // As with package_id, id is null for a missing key or for JSON null.
                            Long lValueOf3 =
                                    jSONObject2.has("id") && !jSONObject2.isNull("id")
                                            ? Long.valueOf(jSONObject2.optLong("id"))
                                            : null;
                            String strOptString3 = jSONObject2.optString("name");
                            Intrinsics.checkNotNullExpressionValue(strOptString3, "optString(...)");
                            int iOptInt2 = jSONObject2.optInt("sort_order", 0);
                            // Missing lock fields give locked false and a null password.
                            boolean zOptBoolean = jSONObject2.optBoolean("locked", false);
                            String strOptString4 =
                                    jSONObject2.has("password") && !jSONObject2.isNull("password")
                                            ? jSONObject2.optString("password")
                                            : null;
                            // Example: a channels array of an object, the number 3 and another
                            // object yields two parsed channels; the number is skipped.
                            kotlin.ranges.IntRange intRange3 =
                                    kotlin.ranges.RangesKt.until(
                                            0, jSONArrayOptJSONArray2.length());
                            ArrayList arrayList5 = new ArrayList();
                            kotlin.collections.IntIterator it5 = intRange3.iterator();
                            while (it5.hasNext()) {
                                JSONObject jSONObjectOptJSONObject3 =
                                        jSONArrayOptJSONArray2.optJSONObject(
                                                it5.nextInt());
                                if (jSONObjectOptJSONObject3 != null) {
                                    arrayList5.add(jSONObjectOptJSONObject3);
                                }
                            }
                            ArrayList arrayList6 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList5, 10));
                            Iterator it6 = arrayList5.iterator();
                            while (it6.hasNext()) {
                                // Every channel is parsed with an empty string as the first
                                // argument to JsonUtils.parseChannel.
                                arrayList6.add(JsonUtils.parseChannel("", (JSONObject) it6.next()));
                            }
                            // Categories and groups keep their order from the JSON; sort_order is
                            // copied into them but not applied here.
                            arrayList4.add(
                                    new ChannelCategory(
                                            lValueOf3,
                                            strOptString3,
                                            iOptInt2,
                                            zOptBoolean,
                                            strOptString4,
                                            arrayList6));
                        }
                        arrayList.add(
                                new CategoryGroup(
                                        strOptString,
                                        lValueOf2,
                                        strOptString2,
                                        iOptInt,
                                        arrayList4));
                    }
                    // An empty top-level array gives an empty list, not null, whereas the EPG
                    // reader maps an empty result to null.
                    return arrayList;
                }
            }
            // Reached when the key is absent or the text did not parse; both give null.
            arrayList = null;
        } else {
            arrayList = null;
        }
        return arrayList;
    }
}
