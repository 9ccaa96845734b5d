/*
 * Immutable saved playback point: video and episode ids, position in ms, speed, resize mode and
 * the time it was updated, with equals, hashCode and toString over all six fields.
 */
package app.vod;

public final class PlaybackSnapshot {

    public final long vodId;
    public final long episodeId;
    public final long positionMs;
    public final float speed;
    public final int resizeMode;
    public final long updatedAtMs;

    public PlaybackSnapshot(long vodId, long episodeId, long positionMs, float speed, int resizeMode, long updatedAtMs) {
        this.vodId = vodId;
        this.episodeId = episodeId;
        this.positionMs = positionMs;
        this.speed = speed;
        this.resizeMode = resizeMode;
        this.updatedAtMs = updatedAtMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaybackSnapshot)) return false;
        PlaybackSnapshot that = (PlaybackSnapshot) o;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, matching
        // floatToIntBits in hashCode.
        return vodId == that.vodId && episodeId == that.episodeId && positionMs == that.positionMs && Float.compare(speed, that.speed) == 0 && resizeMode == that.resizeMode && updatedAtMs == that.updatedAtMs;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its high and low halves before being mixed in with factor
        // 31.
        int result = (int) (vodId ^ vodId >>> 32) * 31 + (int) (episodeId ^ episodeId >>> 32);
        result = result * 31 + (int) (positionMs ^ positionMs >>> 32);
        result = (Float.floatToIntBits(speed) + result * 31) * 31 + resizeMode;
        result = result * 31;
        return result + (int) (updatedAtMs >>> 32 ^ updatedAtMs);
    }

    @Override
    public String toString() {
        return "Snapshot(vodId=" + vodId + ", episodeId=" + episodeId + ", positionMs=" + positionMs + ", speed=" + speed + ", resizeMode=" + resizeMode + ", updatedAtMs=" + updatedAtMs + ")";
    }
}
