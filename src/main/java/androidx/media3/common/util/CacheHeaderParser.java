package androidx.media3.common.util;

import app.media.request.CacheStatus;

import java.util.List;
import java.util.Map;

/**
 * The project's own cache-header reader (CacheStatus's companion, kept under the package the code
 * names). parse reads one response header and tells whether the CDN served the segment from its
 * cache.
 */
public final class CacheHeaderParser {

    public final int kind;

    public CacheHeaderParser(int kind) {
        this.kind = kind;
    }

    /** HIT or MISS from the first value of the named header (any case); UNKNOWN when absent. */
    public static CacheStatus parse(String name, Map<String, ? extends List<String>> headers) {
        if (headers == null) {
            return CacheStatus.UNKNOWN;
        }
        for (Map.Entry<String, ? extends List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null || !entry.getKey().equalsIgnoreCase(name)) {
                continue;
            }
            List<String> values = entry.getValue();
            if (values == null || values.isEmpty() || values.get(0) == null) {
                return CacheStatus.UNKNOWN;
            }
            String value = values.get(0).toUpperCase(java.util.Locale.ROOT);
            if (value.contains(CacheStatus.HIT.label)) {
                return CacheStatus.HIT;
            }
            if (value.contains(CacheStatus.MISS.label)) {
                return CacheStatus.MISS;
            }
            return CacheStatus.UNKNOWN;
        }
        return CacheStatus.UNKNOWN;
    }
}
