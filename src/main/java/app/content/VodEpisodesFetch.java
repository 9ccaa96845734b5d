/*
 * Rebuilds the episode list for one VOD id from a JSON array cached under "vod_episodes_" plus
 * $id, inside a coroutine body. invokeSuspend keeps only the array entries that are JSON objects
 * and turns each into a VodEpisode. Optional fields that are absent or JSON null become null. It
 * returns null when there is no cache, no stored string, or text that is not a JSON array.
 */
package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.model.ContentCacheRepository;

import app.api.model.VodEpisode;

public final class VodEpisodesFetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $id;
    public final ContentRepository this$0;

    public VodEpisodesFetch(final ContentRepository contentRepository, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$id = j;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VodEpisodesFetch) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new VodEpisodesFetch(this.this$0, this.$id, p0);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        ContentCacheRepository cache = this.this$0.cache;
        if (cache != null) {
            // Example: $id 7 reads buildKey("vod_episodes_7").
            String json = cache.readString(cache.buildKey("vod_episodes_" + this.$id));
            if (json != null) {
                Object parsed;
                try {
                    parsed = new JSONArray(json);
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                // a failure result means the cached JSON could not be parsed
                JSONArray array = (JSONArray) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                if (array != null) {
                    // Walks indexes 0 to length - 1. optJSONObject returns null for entries that
                    // are not objects, so numbers, strings or nulls in the array are dropped.
                    kotlin.ranges.IntRange range = kotlin.ranges.RangesKt.until(0, array.length());
                    ArrayList<JSONObject> objects = new ArrayList<>();
                    kotlin.collections.IntIterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JSONObject object = array.optJSONObject(iterator.nextInt());
                        if (object != null) {
                            objects.add(object);
                        }
                    }
                    // objects is a Collection, so the capacity is its size; the default of 10 is
                    // not used here.
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(objects, 10);
                    ArrayList episodes = new ArrayList<>(size);
                    for (JSONObject object : objects) {
                        // Missing numeric keys give 0 through optLong and optInt, so id, vod_id,
                        // season and episode never come out null.
                        long id = object.optLong("id");
                        long vodId = object.optLong("vod_id");
                        int season = object.optInt("season");
                        int episode = object.optInt("episode");
                        String title = object.has("title") && !object.isNull("title") ? object.optString("title") : null;
                        // play_url skips the null test, so a missing key gives optString's
                        // empty-string fallback rather than null.
                        String playUrl = object.optString("play_url");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(playUrl, "optString(...)");
                        Integer duration = object.has("duration") && !object.isNull("duration")
                                ? Integer.valueOf(object.optInt("duration")) : null;
                        String stillUrl = object.has("still_url") && !object.isNull("still_url")
                                ? object.optString("still_url") : null;
                        String overview = object.has("overview") && !object.isNull("overview") ? object.optString("overview")
                                : null;
                        episodes.add(new VodEpisode(id, vodId, season, episode, title, playUrl, duration, stillUrl, overview, null));
                    }
                    // An empty array, or one with no object entries, returns an empty list rather
                    // than null, unlike a cache miss.
                    return episodes;
                }
            }
        }
        return null;
    }
}
