/*
 * Immutable value naming the content a feedback report is about: type, content id and an optional
 * sub id, with value equality and a string cache key.
 */
package app.playback;

import app.model.ContentType;

public final class PlaybackFeedbackTarget {
    public final ContentType type;
    public final long contentId;
    public final Long subId;

    public PlaybackFeedbackTarget(ContentType contentType, long j, Long l) {
        this.type = contentType;
        this.contentId = j;
        this.subId = l;
    }

    public final String toCacheKey() {
        String str = this.type.wireName;
        Long l = this.subId;
        // A null subId is written as 0, so targets with a null subId and with 0 share one key;
        // e.g. id 42 with no subId gives "<wireName>:42:0".
        return str + ":" + this.contentId + ":" + (l != null ? l.longValue() : 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackFeedbackTarget)) {
            return false;
        }
        PlaybackFeedbackTarget playbackFeedbackTarget = (PlaybackFeedbackTarget) obj;
        // Unlike the cache key, equality keeps a null subId apart from 0.
        return this.type == playbackFeedbackTarget.type && this.contentId == playbackFeedbackTarget.contentId && kotlin.jvm.internal.Intrinsics.areEqual(this.subId, playbackFeedbackTarget.subId);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        long j = this.contentId;
        // Folds the long into an int the same way Long.hashCode does.
        int i = (hashCode + ((int) (j ^ (j >>> 32)))) * 31;
        Long l = this.subId;
        return i + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        return "PlaybackFeedbackTarget(type=" + this.type + ", contentId=" + this.contentId + ", subId=" + this.subId + ")";
    }
}
