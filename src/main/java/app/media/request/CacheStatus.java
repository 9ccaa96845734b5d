/*
 * Lists cache outcomes, each with a short display label, and holds a shared header parser that
 * RequestTracker uses.
 */
package app.media.request;

import androidx.media3.common.util.CacheHeaderParser;

public enum CacheStatus {
    HIT("HIT"),
    MISS("MISS"),
    UNKNOWN("--");

    public final String label;

    CacheStatus(String str) {
        this.label = str;
    }

    public static final CacheHeaderParser headerUtil = new CacheHeaderParser(21);

}
