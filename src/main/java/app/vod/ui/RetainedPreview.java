/*
 * Immutable record of a preview playback that can be kept: the player engine, the playback target,
 * the stream URL, the playback speed and a resize mode. The engine, target and url are
 * null-checked on construction. Equality compares all five fields, with speed compared through
 * Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.vod.ui;

import app.playback.telemetry.PlayerEngine;
import app.content.PlaybackTarget;
import app.sqlite.DbUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RetainedPreview {
    public final PlayerEngine engine;
    public final float speed;
    public final PlaybackTarget target;
    public final String url;
    public final int resizeMode;

    public RetainedPreview(PlayerEngine engine, PlaybackTarget target, String url, float speed, int resizeMode) {
        Intrinsics.checkNotNullParameter(engine, "engine");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(url, "url");
        this.engine = engine;
        this.target = target;
        this.url = url;
        this.speed = speed;
        this.resizeMode = resizeMode;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RetainedPreview)) return false;
        RetainedPreview retainedPreview = (RetainedPreview) other;
        return Intrinsics.areEqual(this.engine, retainedPreview.engine)
                && Intrinsics.areEqual(this.target, retainedPreview.target)
                && Intrinsics.areEqual(this.url, retainedPreview.url)
                && Float.compare(this.speed, retainedPreview.speed) == 0
                && this.resizeMode == retainedPreview.resizeMode;
    }

    public int hashCode() {
        // Starts with engine times 31 plus target, multiplies by 31 and folds url in through
        // DbUtils.combineHash. It then adds the bit pattern of speed, multiplies by 31 and adds
        // resizeMode, so the hash covers the same fields as equals.
        return this.resizeMode
                + ((Float.floatToIntBits(this.speed)
                + DbUtils.combineHash((this.target.hashCode() + (this.engine.hashCode() * 31)) * 31, 31, this.url))
                * 31);
    }

    public String toString() {
        StringBuilder q = new StringBuilder("RetainedPreview(engine=");
        q.append(this.engine);
        q.append(", target=");
        q.append(this.target);
        q.append(", url=");
        q.append(this.url);
        q.append(", speed=");
        q.append(this.speed);
        q.append(", resizeMode=");
        return q.append(this.resizeMode).append(")").toString();
    }
}
