/*
 * Serializes one VOD detail record into a JSON object and caches it under a key built from the
 * record's own vodId, then stamps the write time. Scalar fields are copied with put. The five
 * string-list fields (genres, directors, cast, country and language) become arrays, and each cast
 * entry is wrapped as a name object. invoke builds a fresh copy through create and runs
 * invokeSuspend once with Unit; that call returns Unit after writing, or null if there is no
 * cache.
 */
package app.content;

import app.api.model.CastMember;
import app.api.model.ContentCacheRepository;
import app.api.model.VodDetail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

public final class VodDetailSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodDetail detail;
    public final ContentRepository repository;

    public VodDetailSaver(ContentRepository repository, VodDetail vodDetail,
                          Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.detail = vodDetail;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((VodDetailSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VodDetailSaver(this.repository, this.detail, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended;
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            ContentCacheRepository cache = this.repository.cache;
            if (cache == null) {
                // With no cache, nothing is built or written.
                return null;
            }
            VodDetail detail = this.detail;
            long id = detail.vodId;
            // vodId 101 gives cacheKey("vod_detail_101") for the JSON and
            // cacheKey("vod_detail_at_101") for the stamp; the same id is stored in the object as
            // "id".
            String key = cache.cacheKey("vod_detail_" + id);
            // Null scalars are dropped by org.json's put, so a missing original_title is simply
            // absent from the stored object.
            JSONObject object = new JSONObject().put("id", id).put("title", detail.title)
                    .put("original_title", detail.originalTitle).put("description", detail.description)
                    .put("content_type", detail.contentType).put("play_url", detail.playUrl)
                    .put("has_play_url", detail.hasPlayUrl).put("release_year", detail.releaseYear)
                    .put("runtime_minutes", detail.runtimeMinutes).put("rating_imdb", detail.ratingImdb)
                    .put("rating_douban", detail.ratingDouban);
            JSONArray genres = new JSONArray();
            Iterable genreList = detail.genres;
            // A null list still yields an empty array, so genres, directors, cast, country and
            // language are present in every stored object, unlike null scalar fields.
            if (genreList != null) {
                for (String genre : (Iterable<String>) genreList) {
                    genres.put(genre);
                }
            }
            // put returns its receiver, so withGenres, withDirectors, withCast, withCountry and
            // full all name the one object created above.
            JSONObject withGenres = object.put("genres", genres);
            JSONArray directors = new JSONArray();
            Iterable directorList = detail.directors;
            if (directorList != null) {
                for (String director : (Iterable<String>) directorList) {
                    directors.put(director);
                }
            }
            JSONObject withDirectors = withGenres.put("directors", directors);
            JSONArray cast = new JSONArray();
            Iterable castList = detail.cast;
            if (castList != null) {
                // Each cast entry keeps the name (VodDetail holds the cast members' names).
                for (String member : (Iterable<String>) castList) {
                    // With cast ["A", "B"] the stored array is [{"name":"A"},{"name":"B"}], unlike
                    // the plain string arrays used for the other lists.
                    cast.put(new JSONObject().put("name", member));
                }
            }
            JSONObject withCast = withDirectors.put("cast", cast);
            JSONArray countries = new JSONArray();
            Iterable countryList = detail.country;
            if (countryList != null) {
                for (String country : (Iterable<String>) countryList) {
                    countries.put(country);
                }
            }
            JSONObject withCountry = withCast.put("country", countries);
            JSONArray languages = new JSONArray();
            Iterable languageList = detail.language;
            if (languageList != null) {
                for (String language : (Iterable<String>) languageList) {
                    languages.put(language);
                }
            }
            JSONObject full = withCountry.put("language", languages).put("series_status", detail.seriesStatus)
                    .put("total_episodes_expected", detail.totalEpisodesExpected)
                    .put("trailer_url", detail.trailerUrl).put("poster_portrait_url", detail.posterPortraitUrl)
                    .put("poster_landscape_url", detail.posterLandscapeUrl);
            String json = full.toString();
            cache.putString(key, json);
            String timeKey = cache.cacheKey("vod_detail_at_" + id);
            // The stamp is written after the JSON, so a failure earlier leaves the previous stamp
            // untouched.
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
