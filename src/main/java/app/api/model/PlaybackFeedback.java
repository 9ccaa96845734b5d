/*
 * Immutable report about a playback problem for one content item: the episode, a reason and
 * trigger, the position, error code and detail, HTTP status, edge host and line, and a client
 * session id. The constructor rejects a null reason or trigger before any field is set, which lets
 * hashCode call hashCode on both without checks. equals compares reason and trigger by identity
 * and every other field with null-safe equality. hashCode folds all eleven fields in declaration
 * order with the factor 31.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * contentId is primitive. reason and trigger are passed to X3.h_2.e in the constructor, and every
 * other reference field may be null.
 */
public final class PlaybackFeedback {
    public final long contentId;
    public final Long episodeId;
    public final FeedbackReason reason;
    public final FeedbackTrigger trigger;
    public final Long positionSec;
    public final String errorCode;
    public final String errorDetail;
    public final Integer httpStatus;
    public final String edgeHost;
    public final String edgeLine;
    public final String clientSessionId;

    public PlaybackFeedback(long contentId, Long episodeId, FeedbackReason reason, FeedbackTrigger trigger, Long positionSec, String errorCode, String errorDetail, Integer httpStatus, String edgeHost, String edgeLine, String clientSessionId) {
        // These checks run first, so a null reason or trigger throws from
        // Intrinsics.checkNotNullParameter and no object is built. The string argument names the
        // parameter in the exception message.
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.reason = reason;
        this.trigger = trigger;
        this.positionSec = positionSec;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.httpStatus = httpStatus;
        this.edgeHost = edgeHost;
        this.edgeLine = edgeLine;
        this.clientSessionId = clientSessionId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackFeedback)) {
            return false;
        }
        PlaybackFeedback playbackFeedback = (PlaybackFeedback) obj;
        if (this.contentId != playbackFeedback.contentId) {
            return false;
        }
        // reason and trigger are compared with !=, that is, by reference. The episode id goes
        // through Intrinsics.areEqual, where two nulls are equal.
        if (!Intrinsics.areEqual(this.episodeId, playbackFeedback.episodeId) || this.reason != playbackFeedback.reason || this.trigger != playbackFeedback.trigger) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionSec, playbackFeedback.positionSec) || !Intrinsics.areEqual(this.errorCode, playbackFeedback.errorCode) || !Intrinsics.areEqual(this.errorDetail, playbackFeedback.errorDetail) || !Intrinsics.areEqual(this.httpStatus, playbackFeedback.httpStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeHost, playbackFeedback.edgeHost) || !Intrinsics.areEqual(this.edgeLine, playbackFeedback.edgeLine)) {
            return false;
        }
        return Intrinsics.areEqual(this.clientSessionId, playbackFeedback.clientSessionId);
    }

    public final int hashCode() {
        long contentId = this.contentId;
        // This equals the usual chain over fold, episode, reason and trigger: ((fold*31 +
        // episode)*31 + reason)*31 + trigger, then times 31 for the next field. reason is simply
        // written first in the sum.
        int hashCode = ((this.reason.hashCode() + ((((((int) (contentId ^ (contentId >>> 32))) * 31) + (this.episodeId == null ? 0 : this.episodeId.hashCode())) * 31)) * 31) + this.trigger.hashCode()) * 31;
        Long positionSec = this.positionSec;
        int hashCode2 = (hashCode + (positionSec == null ? 0 : positionSec.hashCode())) * 31;
        String str = this.errorCode;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String errorDetail = this.errorDetail;
        int hashCode4 = (hashCode3 + (errorDetail == null ? 0 : errorDetail.hashCode())) * 31;
        Integer num = this.httpStatus;
        int hashCode5 = (hashCode4 + (num == null ? 0 : num.hashCode())) * 31;
        String edgeHost = this.edgeHost;
        int hashCode6 = (hashCode5 + (edgeHost == null ? 0 : edgeHost.hashCode())) * 31;
        String edgeLine = this.edgeLine;
        int hashCode7 = (hashCode6 + (edgeLine == null ? 0 : edgeLine.hashCode())) * 31;
        String clientSessionId = this.clientSessionId;
        // clientSessionId closes the chain unscaled, and a null session id adds 0.
        return hashCode7 + (clientSessionId != null ? clientSessionId.hashCode() : 0);
    }

    public final String toString() {
        // toString relies on StringBuilder.append(Object), which prints reason and trigger through
        // their own toString and prints nulls as "null".
        StringBuilder sb = new StringBuilder("PlaybackFeedback(contentId=");
        sb.append(this.contentId);
        sb.append(", episodeId=");
        sb.append(this.episodeId);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", trigger=");
        sb.append(this.trigger);
        sb.append(", positionSec=");
        sb.append(this.positionSec);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errorDetail=");
        sb.append(this.errorDetail);
        sb.append(", httpStatus=");
        sb.append(this.httpStatus);
        sb.append(", edgeHost=");
        sb.append(this.edgeHost);
        sb.append(", edgeLine=");
        sb.append(this.edgeLine);
        sb.append(", clientSessionId=");
        return sb.append(this.clientSessionId).append(")").toString();
    }
}
