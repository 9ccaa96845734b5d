package app.content;

import java.util.ArrayList;

import org.json.JSONArray;

import app.api.model.ContentCacheRepository;

/**
 * reads the section list under the single key "vod_sections"; null on no cache, no entry or JSON
 * that is not an array
 */
public final class VodSectionsFetch extends P3.j_2 implements W3.p_2 {
    public final ContentRepository this$0;

    public VodSectionsFetch(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object k(Object p0, Object p1) {
        return ((VodSectionsFetch) o((N3.e_2) p1, (g4.A_2) p0)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 p0, Object p1) {
        return new VodSectionsFetch(this.this$0, p0);
    }

    @Override
    public final Object q(Object p0) {
        O3.a_2 suspended = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(p0);
        ContentCacheRepository cache = this.this$0.cache;
        ArrayList sections = null;
        if (cache != null) {
            String json = cache.readString(cache.buildKey("vod_sections"));
            if (json != null) {
                Object parsed;
                try {
                    parsed = new JSONArray(json);
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                // a failure result means the cached JSON could not be parsed
                JSONArray array = (JSONArray) (parsed instanceof J3.f_2 ? null : parsed);
                // parsing of each section is left to parseSections; this method only guards the
                // JSON shape
                if (array != null) {
                    sections = ContentCacheRepository.parseSections(array);
                }
            }
        }
        return sections;
    }
}
