/*
 * Rebuilds a VodDetail for one id from JSON stored in the repository's cache, inside a coroutine
 * body. invokeSuspend reads the string under a key built from "vod_detail_" and $id, parses it
 * with org.json, and maps each field to a VodDetail argument. Optional fields that are absent or
 * JSON null become null. It returns null when there is no cache, no stored string, or text that is
 * not a JSON object. create copies the repository and id into a fresh instance, and invoke runs
 * it.
 */
package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.model.CastMember;

import app.api.model.ContentCacheRepository;

import app.api.model.VodDetail;

public final class VodDetailFetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $id;
    public final ContentRepository this$0;

    public VodDetailFetch(final ContentRepository contentRepository, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$id = j;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VodDetailFetch) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new VodDetailFetch(this.this$0, this.$id, p0);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        // With no cache there is no lookup, and execution falls through to the final return of
        // null.
        ContentCacheRepository cache = this.this$0.cache;
        if (cache != null) {
            // The prefixed id goes through buildKey, so id 42 reads buildKey("vod_detail_42"), and
            // the stored key depends on what buildKey adds.
            String json = cache.readString(cache.buildKey("vod_detail_" + this.$id));
            if (json != null) {
                Object parsed;
                try {
                    // Any Throwable from parsing is captured as a Result failure instead of being
                    // thrown, including a top level that is an array rather than an object.
                    parsed = new JSONObject(json);
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                // a failure result means the cached JSON could not be parsed
                JSONObject object = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                if (object != null) {
                    // optLong yields 0 when id is missing, so a record without an id still builds,
                    // with id 0.
                    long id = object.optLong("id");
                    String title = object.optString("title");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                    // The has-and-not-isNull test maps both an absent key and an explicit JSON
                    // null to Java null. The same test guards every optional field below.
                    String originalTitle = object.has("original_title") && !object.isNull("original_title")
                            ? object.optString("original_title") : null;
                    String description = object.has("description") && !object.isNull("description")
                            ? object.optString("description") : null;
                    // content_type falls back to "movie" and has_play_url to false when those keys
                    // are absent.
                    String contentType = object.optString("content_type", "movie");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentType, "optString(...)");
                    String playUrl = object.has("play_url") && !object.isNull("play_url") ? object.optString("play_url")
                            : null;
                    boolean hasPlayUrl = object.optBoolean("has_play_url", false);
                    Integer releaseYear;
                    if (object.has("release_year") && !object.isNull("release_year")) {
                        // The key is present and not null here, so a value optInt cannot convert
                        // gives 0 rather than null.
                        releaseYear = object.optInt("release_year");
                    } else {
                        releaseYear = null;
                    }
                    Integer runtimeMinutes;
                    if (object.has("runtime_minutes") && !object.isNull("runtime_minutes")) {
                        runtimeMinutes = object.optInt("runtime_minutes");
                    } else {
                        runtimeMinutes = null;
                    }
                    Double ratingImdb;
                    if (object.has("rating_imdb") && !object.isNull("rating_imdb")) {
                        ratingImdb = object.optDouble("rating_imdb");
                    } else {
                        ratingImdb = null;
                    }
                    Double ratingDouban = object.has("rating_douban") && !object.isNull("rating_douban")
                            ? Double.valueOf(object.optDouble("rating_douban")) : null;
                    // genres, directors, country and language are each read through
                    // ContentCacheRepository.parseStringList and cast to ArrayList.
                    ArrayList genres = (ArrayList) ContentCacheRepository.parseStringList("genres", object);
                    ArrayList directors = (ArrayList) ContentCacheRepository.parseStringList("directors", object);
                    ArrayList<String> cast;
                    if (object.has("cast") && !object.isNull("cast")) {
                        JSONArray castArray = object.optJSONArray("cast");
                        if (castArray != null) {
                            // Only cast entries that are JSON objects are kept, and each adds just
                            // its name string to the list.
                            cast = new ArrayList<>();
                            int length = castArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject castObject = castArray.optJSONObject(i);
                                if (castObject != null) {
                                    String name = castObject.optString("name");
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                                    String character = castObject.has("character") && !castObject.isNull("character")
                                            ? castObject.optString("character") : null;
                                    cast.add(name);
                                }
                            }
                            // An array with no object entries, such as [1, 2], ends as null rather
                            // than an empty list, the same as when the key is absent.
                            if (cast.isEmpty()) {
                                cast = null;
                            }
                        } else {
                            cast = null;
                        }
                    } else {
                        cast = null;
                    }
                    ArrayList countries = (ArrayList) ContentCacheRepository.parseStringList("country", object);
                    ArrayList languages = (ArrayList) ContentCacheRepository.parseStringList("language", object);
                    // series_status defaults to "unknown" when absent.
                    String seriesStatus = object.optString("series_status", "unknown");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seriesStatus, "optString(...)");
                    Integer totalEpisodesExpected = object.has("total_episodes_expected")
                            && !object.isNull("total_episodes_expected")
                            ? Integer.valueOf(object.optInt("total_episodes_expected")) : null;
                    String trailerUrl = object.has("trailer_url") && !object.isNull("trailer_url")
                            ? object.optString("trailer_url") : null;
                    String posterPortraitUrl = object.has("poster_portrait_url") && !object.isNull("poster_portrait_url")
                            ? object.optString("poster_portrait_url") : null;
                    String posterLandscapeUrl = object.has("poster_landscape_url") && !object.isNull("poster_landscape_url")
                            ? object.optString("poster_landscape_url") : null;
                    // Arguments follow the VodDetail constructor order, and the last one is always
                    // passed as null here.
                    return new VodDetail(id, title, originalTitle, description, contentType, playUrl, hasPlayUrl,
                            releaseYear, runtimeMinutes, ratingImdb, ratingDouban, genres, directors, cast, countries,
                            languages, seriesStatus, totalEpisodesExpected, trailerUrl, posterPortraitUrl,
                            posterLandscapeUrl, null);
                }
            }
        }
        return null;
    }
}
