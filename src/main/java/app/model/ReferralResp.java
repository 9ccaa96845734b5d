/*
 * Holds a referral summary: the invite code, the invited count and list of invited entries, the
 * masked referrer, pending and issued day counts, and a count awaiting email. The constructor
 * stores the given list itself, so later changes to that list show through invited and change
 * equals and hashCode.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;
import java.util.ArrayList;
import java.util.List;

/** 推荐摘要：邀请码 + 被邀列表 + 待发放天数 + 已发放天数。 */
public final class ReferralResp {
    public final String code;
    public final int invitedCount;
    public final List<ReferralInvitedItem> invited;
    public final String referrerMasked;
    public final int pendingDays;
    public final int issuedDays;
    public final int awaitingEmailCount;

    public ReferralResp(String code, int invitedCount, ArrayList arrayList, String referrerMasked, int pendingDays, int issuedDays, int awaitingEmailCount) {
        this.code = code;
        this.invitedCount = invitedCount;
        this.invited = arrayList;
        this.referrerMasked = referrerMasked;
        this.pendingDays = pendingDays;
        this.issuedDays = issuedDays;
        this.awaitingEmailCount = awaitingEmailCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferralResp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, ((ReferralResp) o).code)) {
            return false;
        }
        if (this.invitedCount != ((ReferralResp) o).invitedCount) {
            return false;
        }
        // List equality runs element by element through ReferralInvitedItem.equals, in order.
        if (!Intrinsics.areEqual(this.invited, ((ReferralResp) o).invited)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.referrerMasked, ((ReferralResp) o).referrerMasked)) {
            return false;
        }
        if (this.pendingDays != ((ReferralResp) o).pendingDays) {
            return false;
        }
        if (this.issuedDays != ((ReferralResp) o).issuedDays) {
            return false;
        }
        return this.awaitingEmailCount == ((ReferralResp) o).awaitingEmailCount;
    }

    @Override
    public final int hashCode() {
        // code and invited are dereferenced directly, so both must be non-null for hashing;
        // referrerMasked alone may be null and then adds 0.
        int iHashCode = (this.invited.hashCode() + ((this.code.hashCode() * 31) + this.invitedCount) * 31) * 31;
        // The three int counts are added as they are after each multiply by 31.
        return ((((((iHashCode + (this.referrerMasked == null ? 0 : this.referrerMasked.hashCode())) * 31) + this.pendingDays) * 31) + this.issuedDays) * 31) + this.awaitingEmailCount;
    }

    @Override
    public final String toString() {
        return DbUtils.appendIntAndString(new StringBuilder("ReferralResp(code=").append(this.code).append(", invitedCount=").append(this.invitedCount).append(", invited=").append(this.invited).append(", referrerMasked=").append(this.referrerMasked).append(", pendingDays=").append(this.pendingDays).append(", issuedDays=").append(this.issuedDays).append(", awaitingEmailCount="), this.awaitingEmailCount, ")");
    }
}
