/*
 * Coroutine body that returns today's cached programme guide for one start time, or null when the
 * cache entry is stale, missing or unparsable. It reads a save timestamp and a JSON array from the
 * content cache, under keys built from the start time and the current formatted date. Each object
 * in the array becomes an EpgProgram. invokeSuspend runs straight through without suspending.
 */
package app.content;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.api.model.ContentCacheRepository;
import app.api.model.EpgProgram;

public final class EpgFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;
    public final long $startTime;

    public EpgFetcher(
            ContentRepository contentRepository,
            long j,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$startTime = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgFetcher) create(obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgFetcher(this.this$0, this.$startTime, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The cache is dereferenced without a null check here, so a repository with no cache
        // throws NullPointerException, while the sibling readers return null.
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        String format = contentCacheRepository.dateFormat.format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        long j = this.$startTime;
        // Both keys contain the formatted current date, so entries saved under another date string
        // are never found.
        String str = "epg_" + j + "_" + format;
        Long lReadLong =
                contentCacheRepository.readLong("epg_at_" + j + "_" + format);
        // Cached guide data is used for at most five minutes
        if (lReadLong == null
                || System.currentTimeMillis() - lReadLong.longValue() > 300000) {
            return null;
        }
        String strReadString = contentCacheRepository.readString(str);
        if (strReadString == null) {
            return null;
        }
        // Parse errors are captured as a Result failure and turned into null instead of
        // propagating.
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
        if (jSONArray == null) {
            return null;
        }
        kotlin.ranges.IntRange intRange =
                kotlin.ranges.RangesKt.until(0, jSONArray.length());
        ArrayList arrayList = new ArrayList();
        kotlin.collections.IntIterator it = intRange.iterator();
        while (it.hasNext()) {
            // Array elements that are not JSON objects are skipped.
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(it.nextInt());
            if (jSONObjectOptJSONObject != null) {
                arrayList.add(jSONObjectOptJSONObject);
            }
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            JSONObject jSONObject = (JSONObject) it2.next();
            // Missing numeric fields default to 0 and a missing title to an empty string. category
            // and poster_url become null when absent or JSON null, and catchupable defaults to
            // false.
            long jOptLong = jSONObject.optLong("id");
            String strOptString = jSONObject.optString("title");
            Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
            arrayList2.add(
                    new EpgProgram(
                            jOptLong,
                            strOptString,
                            jSONObject.optLong("start"),
                            jSONObject.optLong("end"),
                            jSONObject.has("category") && !jSONObject.isNull("category")
                                    ? jSONObject.optString("category")
                                    : null,
                            jSONObject.has("poster_url") && !jSONObject.isNull("poster_url")
                                    ? jSONObject.optString("poster_url")
                                    : null,
                            jSONObject.optBoolean("catchupable", false)));
        }
        // An empty array is reported as null, the same as a cache miss, so callers cannot tell an
        // empty guide from no data.
        return arrayList2.isEmpty() ? null : arrayList2;
    }
}
