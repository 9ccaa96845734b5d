/*
 * Writes a series' episode list to the content cache as a JSON array under a key derived from the
 * VOD id, then records when it was written. invoke copies the captured repository, VOD id and list
 * onto a new instance via create and runs invokeSuspend once with Unit. That method does the whole
 * job without suspending and returns Unit, or null if the repository has no cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.VodEpisode;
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

public final class EpisodesSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List episodes;
    public final ContentRepository repository;
    public final long vodId;

    public EpisodesSaver(ContentRepository repository, long j, List list,
                         Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.vodId = j;
        this.episodes = list;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((EpisodesSaver) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        long j = this.vodId;
        List list = this.episodes;
        return new EpisodesSaver(this.repository, j, list, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended;
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            ContentCacheRepository cache = this.repository.cache;
            // No cache means no write and a null return.
            if (cache == null) {
                return null;
            }
            JSONArray array = new JSONArray();
            for (VodEpisode episode : (Iterable<VodEpisode>) this.episodes) {
                // Each episode maps to nine keys; org.json's put leaves out any key whose value is
                // null rather than storing a JSON null.
                JSONObject object = new JSONObject().put("id", episode.id).put("vod_id", episode.vodId)
                        .put("season", episode.season).put("episode", episode.episode).put("title", episode.title)
                        .put("play_url", episode.playUrl).put("duration", episode.duration)
                        .put("still_url", episode.stillUrl).put("overview", episode.overview);
                array.put(object);
            }
            // The key uses this saver's vodId, not each episode's vod_id field. For vodId 42 the
            // JSON goes under cacheKey("vod_episodes_42") and the stamp under
            // cacheKey("vod_episodes_at_42").
            long vodId = this.vodId;
            String key = cache.cacheKey("vod_episodes_" + vodId);
            String json = array.toString();
            cache.putString(key, json);
            String timeKey = cache.cacheKey("vod_episodes_at_" + vodId);
            // The stamp is written after the JSON, so a throw earlier leaves any previous stamp in
            // place.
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
