/*
 * Immutable playback settings for a VOD item: target, title, stream URL, start position in
 * milliseconds, speed and resize mode. It gives value equality, hashing and a string form.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import app.content.PlaybackTarget;
import app.sqlite.DbUtils;

public final class VodPrimaryPlayback {

    public final PlaybackTarget target;

    public final String title;

    public final String url;

    public final long startPositionMs;

    public final float speed;

    public final int resizeMode;

    /**
     * Only title is checked non-null; target and url are accepted as null.
     */
    public VodPrimaryPlayback(PlaybackTarget target, String title, String url, long j, float f6, int i) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.target = target;
        this.title = title;
        this.url = url;
        this.startPositionMs = j;
        this.speed = f6;
        this.resizeMode = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodPrimaryPlayback)) {
            return false;
        }
        VodPrimaryPlayback vodPrimaryPlayback = (VodPrimaryPlayback) obj;
        // Speed is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike with ==.
        return Intrinsics.areEqual(this.target, vodPrimaryPlayback.target) && Intrinsics.areEqual(this.title, vodPrimaryPlayback.title) && Intrinsics.areEqual(this.url, vodPrimaryPlayback.url) && this.startPositionMs == vodPrimaryPlayback.startPositionMs && Float.compare(this.speed, vodPrimaryPlayback.speed) == 0 && this.resizeMode == vodPrimaryPlayback.resizeMode;
    }

    @Override
    public final int hashCode() {
        // A null target, which construction accepts, hashes as zero.
        int m5 = DbUtils.mixHash(DbUtils.mixHash((this.target == null ? 0 : this.target.hashCode()) * 31, 31, this.title), 31, this.url);
        // The result of DbUtils.mixHash over title and url is combined with the position (high XOR
        // low 32 bits), speed's raw bits and resizeMode, each step multiplying by 31. Using
        // floatToIntBits keeps the hash consistent with the Float.compare test in equals.
        long j = this.startPositionMs;
        return ((Float.floatToIntBits(this.speed) + ((m5 + ((int) (j ^ (j >>> 32)))) * 31)) * 31) + this.resizeMode;
    }

    @Override
    public final String toString() {
        return "VodPrimaryPlayback(target=" + this.target + ", title=" + this.title + ", url=" + this.url + ", startPositionMs=" + this.startPositionMs + ", speed=" + this.speed + ", resizeMode=" + this.resizeMode + ")";
    }
}
