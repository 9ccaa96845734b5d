/*
 * Carries the result of redeeming a recharge: plan days granted, the new expiry, account type,
 * end-user and device ids, subscription expiry, and an optional token and username. It is a plain
 * value whose equals, hashCode and toString cover all eight fields. defaultInstance is a single
 * shared Prototype built with the arguments 9 and false.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

/** 充值兑换响应。 */
public final class RechargeRedeemResp {
    public final int planDays;
    public final long newExpiresAt;
    public final String accountType;
    public final long endUserId;
    public final long deviceId;
    public final long subscriptionExpiresAt;
    public final String token;
    public final String username;
    /**
     * Created once when the class is loaded and shared by every user of the class.
     */
    public static final Prototype defaultInstance = new Prototype(9, false);

    public RechargeRedeemResp(int planDays, long newExpiresAt, String accountType, long endUserId, long deviceId, long subscriptionExpiresAt, String token, String username) {
        this.planDays = planDays;
        this.newExpiresAt = newExpiresAt;
        this.accountType = accountType;
        this.endUserId = endUserId;
        this.deviceId = deviceId;
        this.subscriptionExpiresAt = subscriptionExpiresAt;
        this.token = token;
        this.username = username;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RechargeRedeemResp)) {
            return false;
        }
        // Primitive fields compare by value and string fields through areEqual, so two null tokens
        // or usernames count as equal.
        if (this.planDays != ((RechargeRedeemResp) o).planDays) {
            return false;
        }
        if (this.newExpiresAt != ((RechargeRedeemResp) o).newExpiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountType, ((RechargeRedeemResp) o).accountType)) {
            return false;
        }
        if (this.endUserId != ((RechargeRedeemResp) o).endUserId) {
            return false;
        }
        if (this.deviceId != ((RechargeRedeemResp) o).deviceId) {
            return false;
        }
        if (this.subscriptionExpiresAt != ((RechargeRedeemResp) o).subscriptionExpiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, ((RechargeRedeemResp) o).token)) {
            return false;
        }
        return Intrinsics.areEqual(this.username, ((RechargeRedeemResp) o).username);
    }

    @Override
    public final int hashCode() {
        // The fold starts with planDays, then adds newExpiresAt. Example: planDays 30 and
        // newExpiresAt 0 give (0 + 930) * 31 = 28830 before accountType is mixed in.
        int iHashCode = (Long.hashCode(this.newExpiresAt) + (this.planDays * 31)) * 31;
        // accountType goes through DbUtils.hashMix; the three longs fold via Long.hashCode, and
        // token and username add 0 when null.
        return ((((((((DbUtils.hashMix(iHashCode, 31, this.accountType) + Long.hashCode(this.endUserId)) * 31) + Long.hashCode(this.deviceId)) * 31) + Long.hashCode(this.subscriptionExpiresAt)) * 31) + (this.token == null ? 0 : this.token.hashCode())) * 31) + (this.username != null ? this.username.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints all eight fields by name, the token included.
        return new StringBuilder("RechargeRedeemResp(planDays=").append(this.planDays).append(", newExpiresAt=").append(this.newExpiresAt).append(", accountType=").append(this.accountType).append(", endUserId=").append(this.endUserId).append(", deviceId=").append(this.deviceId).append(", subscriptionExpiresAt=").append(this.subscriptionExpiresAt).append(", token=").append(this.token).append(", username=").append(this.username).append(")").toString();
    }
}
