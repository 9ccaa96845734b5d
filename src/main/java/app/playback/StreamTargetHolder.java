/*
 * Immutable value pairing a player engine, a playback target and a stream URL, with value
 * equality, hashing and a readable string.
 */
package app.playback;

import app.content.PlaybackTarget;
import app.playback.telemetry.PlayerEngine;
import kotlin.jvm.internal.Intrinsics;

public final class StreamTargetHolder {
    public final PlayerEngine engine;
    public final PlaybackTarget target;
    public final String url;

    public StreamTargetHolder(PlayerEngine playerEngine, PlaybackTarget playbackTarget, String str) {
        // Only target is required; engine and url may be null, and equals and hashCode handle
        // that.
        Intrinsics.checkNotNullParameter(playbackTarget, "target");
        this.engine = playerEngine;
        this.target = playbackTarget;
        this.url = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamTargetHolder)) {
            return false;
        }
        StreamTargetHolder streamTargetHolder = (StreamTargetHolder) obj;
        return Intrinsics.areEqual(this.engine, streamTargetHolder.engine) && Intrinsics.areEqual(this.target, streamTargetHolder.target) && Intrinsics.areEqual(this.url, streamTargetHolder.url);
    }

    public final int hashCode() {
        // Computes (engineHash*31 + targetHash)*31 + urlHash, using 0 for a null engine or url,
        // which keeps it consistent with equals.
        return (this.url == null ? 0 : this.url.hashCode()) + ((this.target.hashCode() + ((this.engine == null ? 0 : this.engine.hashCode()) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Holder(engine=");
        sb.append(this.engine);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", url=");
        return sb.append(this.url).append(")").toString();
    }
}
