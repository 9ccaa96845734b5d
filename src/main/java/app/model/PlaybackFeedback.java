/*
 * Holds one playback feedback report as an immutable value. It records the content and an optional
 * sub id, why and from where the report was made, and the content type. It also holds an optional
 * position, error code and detail, HTTP status, edge host and line, and the client session id.
 * Equality, hashing and the text form cover all twelve fields, so two reports match only when
 * every field matches.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackFeedback {
    public final long contentId;
    /**
     * Every boxed or String field here may be null; in equals a null matches only null, and in
     * hashCode it contributes 0.
     */
    public final Long subId;
    public final FeedbackReason reason;
    public final FeedbackTrigger trigger;
    public final ContentType contentType;
    public final Long positionSec;
    public final String errorCode;
    public final String errorDetail;
    public final Integer httpStatus;
    public final String edgeHost;
    public final String edgeLine;
    public final String clientSessionId;

    public PlaybackFeedback(long contentId, Long subId, FeedbackReason reason, FeedbackTrigger trigger, ContentType contentType, Long positionSec, String errorCode, String errorDetail, Integer httpStatus, String edgeHost, String edgeLine, String clientSessionId) {
        // Reason, trigger and content type are the only required references; a null one throws
        // here before any field is set, which is why hashCode can call their hashCode without a
        // check.
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.contentId = contentId;
        this.subId = subId;
        this.reason = reason;
        this.trigger = trigger;
        this.contentType = contentType;
        this.positionSec = positionSec;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.httpStatus = httpStatus;
        this.edgeHost = edgeHost;
        this.edgeLine = edgeLine;
        this.clientSessionId = clientSessionId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackFeedback)) {
            return false;
        }
        // contentId is a primitive and compared by value; the boxed fields below go through
        // areEqual so two nulls count as equal.
        if (this.contentId != ((PlaybackFeedback) o).contentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subId, ((PlaybackFeedback) o).subId)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough for reason, trigger and
        // content type.
        if (this.reason != ((PlaybackFeedback) o).reason) {
            return false;
        }
        if (this.trigger != ((PlaybackFeedback) o).trigger) {
            return false;
        }
        if (this.contentType != ((PlaybackFeedback) o).contentType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionSec, ((PlaybackFeedback) o).positionSec)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, ((PlaybackFeedback) o).errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorDetail, ((PlaybackFeedback) o).errorDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpStatus, ((PlaybackFeedback) o).httpStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeHost, ((PlaybackFeedback) o).edgeHost)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeLine, ((PlaybackFeedback) o).edgeLine)) {
            return false;
        }
        return Intrinsics.areEqual(this.clientSessionId, ((PlaybackFeedback) o).clientSessionId);
    }

    @Override
    public final int hashCode() {
        // Folds fields with the multiplier 31 in the same order equals checks them. Example:
        // contentId 1 and subId null give (1*31+0)*31 = 961, plus the reason hash.
        int i = (Long.hashCode(this.contentId) * 31 + (this.subId == null ? 0 : Long.hashCode(this.subId))) * 31 + this.reason.hashCode();
        // Continues the fold through the remaining nine fields; each nullable one adds 0 when
        // null, so a report with only the required fields set still hashes.
        return ((((((((i * 31 + this.trigger.hashCode()) * 31 + this.contentType.hashCode()) * 31 + (this.positionSec == null ? 0 : Long.hashCode(this.positionSec))) * 31 + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31 + (this.errorDetail == null ? 0 : this.errorDetail.hashCode())) * 31 + (this.httpStatus == null ? 0 : this.httpStatus.hashCode())) * 31 + (this.edgeHost == null ? 0 : this.edgeHost.hashCode())) * 31 + (this.edgeLine == null ? 0 : this.edgeLine.hashCode())) * 31 + (this.clientSessionId != null ? this.clientSessionId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field by name in declaration order; null fields appear as null.
        return new StringBuilder("PlaybackFeedback(contentId=").append(this.contentId).append(", subId=").append(this.subId).append(", reason=").append(this.reason).append(", trigger=").append(this.trigger).append(", contentType=").append(this.contentType).append(", positionSec=").append(this.positionSec).append(", errorCode=").append(this.errorCode).append(", errorDetail=").append(this.errorDetail).append(", httpStatus=").append(this.httpStatus).append(", edgeHost=").append(this.edgeHost).append(", edgeLine=").append(this.edgeLine).append(", clientSessionId=").append(this.clientSessionId).append(")").toString();
    }
}
