/*
 * Immutable human-verification challenge made of an id, an ordered list of strings and an expiry
 * count, with equals, hashCode and toString all based on those three values.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 人机验证题目。
 */
public final class HumanVerificationChallengeResp {
    public final java.lang.String challengeId;
    public final List<java.lang.String> sequence;
    public final int expiresIn;

    /**
     * Stores the given list itself rather than a copy, so later changes to it alter this object's
     * equality and hash.
     */
    public HumanVerificationChallengeResp(java.lang.String challengeId, ArrayList<java.lang.String> sequence, int expiresIn) {
        super();
        this.challengeId = challengeId;
        this.sequence = sequence;
        this.expiresIn = expiresIn;
    }

    @java.lang.Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.api.model.HumanVerificationChallengeResp)) {
            return false;
        }
        app.api.model.HumanVerificationChallengeResp humanVerificationChallengeResp = (app.api.model.HumanVerificationChallengeResp) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(challengeId, humanVerificationChallengeResp.challengeId)) {
            return false;
        }
        // List equality compares element by element in order, so the same strings in a different
        // order make a different challenge.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(sequence, humanVerificationChallengeResp.sequence)) {
            return false;
        }
        if (expiresIn != humanVerificationChallengeResp.expiresIn) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public final int hashCode() {
        // challengeId and sequence are dereferenced without a null check, so hashing an instance
        // where either is null throws NullPointerException, even though equals accepts nulls.
        return (((challengeId.hashCode() * 31) + sequence.hashCode()) * 31) + expiresIn;
    }

    @java.lang.Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("HumanVerificationChallengeResp(challengeId=");
        sb.append(challengeId);
        sb.append(", sequence=");
        sb.append(sequence);
        sb.append(", expiresIn=");
        sb.append(expiresIn);
        sb.append(')');
        return sb.toString();
    }
}
