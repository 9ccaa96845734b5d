/*
 * Caches the full list of VOD sections as one JSON array, each section holding its id, title and
 * an items array with thirteen fields per item, then stamps the write time. invoke copies the
 * repository and list onto a new instance with create and runs invokeSuspend once with Unit.
 * Nothing suspends; the result is Unit after both writes, or null when the repository has no
 * cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.VodSection;
import app.api.model.VodSectionItem;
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

public final class SectionsSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List sections;
    public final ContentRepository repository;

    public SectionsSaver(ContentRepository repository, List list, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.sections = list;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((SectionsSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SectionsSaver(this.repository, this.sections, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended;
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            ContentCacheRepository cache = this.repository.cache;
            // With no cache nothing is written and null is returned.
            if (cache == null) {
                return null;
            }
            JSONArray array = new JSONArray();
            // An empty list stores "[]", replacing any previously cached sections.
            for (VodSection section : (Iterable<VodSection>) this.sections) {
                JSONObject object = new JSONObject().put("section_id", section.sectionId).put("title", section.title);
                JSONArray items = new JSONArray();
                for (VodSectionItem item : (List<VodSectionItem>) section.items) {
                    // A null field, such as a missing poster_url, leaves its key out of the item
                    // object rather than storing a JSON null, because org.json's put removes null
                    // values.
                    items.put(new JSONObject().put("id", item.id).put("title", item.title)
                            .put("content_type", item.contentType).put("has_play_url", item.hasPlayUrl)
                            .put("play_url", item.playUrl).put("poster_url", item.posterUrl)
                            .put("poster_landscape_url", item.posterLandscapeUrl)
                            .put("release_year", item.releaseYear).put("rating_imdb", item.ratingImdb)
                            .put("series_status", item.seriesStatus)
                            .put("total_episodes_expected", item.totalEpisodesExpected)
                            .put("is_updating", item.isUpdating).put("episode_count", item.episodeCount));
                }
                JSONObject withItems = object.put("items", items);
                array.put(withItems);
            }
            // Both keys are fixed, with no id or scope in them, so each save overwrites the single
            // cached sections list and its stamp.
            String key = cache.cacheKey("vod_sections");
            String json = array.toString();
            cache.putString(key, json);
            String timeKey = cache.cacheKey("vod_sections_at");
            // The stamp follows the JSON write, so a throw before this point leaves the earlier
            // stamp in place.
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
