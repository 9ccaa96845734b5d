/*
 * Reads the VOD section list from JSON cached under the single key "vod_sections", inside a
 * coroutine body. invokeSuspend parses the stored text as a JSON array and hands it to
 * ContentCacheRepository.parseSections, returning that result cast to ArrayList. sections stays
 * null, and null is returned, when there is no cache, nothing stored, or text that is not a JSON
 * array.
 */
package app.content;

import java.util.ArrayList;

import org.json.JSONArray;

import app.api.model.ContentCacheRepository;

public final class VodSectionsFetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ContentRepository this$0;

    public VodSectionsFetch(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((VodSectionsFetch) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new VodSectionsFetch(this.this$0, p0);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        ContentCacheRepository cache = this.this$0.cache;
        ArrayList sections = null;
        if (cache != null) {
            // Unlike the per-id fetches, this key has no id part, so one stored string serves for
            // each buildKey result.
            String json = cache.readString(cache.buildKey("vod_sections"));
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
                    // How individual sections are read is left entirely to parseSections.
                    sections = (ArrayList) ContentCacheRepository.parseSections(array);
                }
            }
        }
        return sections;
    }
}
