/*
 * Immutable result of a recharge redemption: plan days, new and subscription expiry times, account
 * type, user and device ids, and an optional token and username. Equality, hashing and printing
 * cover all eight fields in the constructor's order.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeRedeemResp {
   public final long deviceId;
   public final long endUserId;
   public final long newExpiresAt;
   public final int planDays;
   public final long subscriptionExpiresAt;
   public final String token;
   public final String accountType;
   public final String username;

   /**
    * Arguments map one-to-one onto same-named fields; several longs sit side by side
    * (newExpiresAt, endUserId, deviceId, subscriptionExpiresAt), so swapping two of them would
    * still compile and must be avoided by callers.
    */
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

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof RechargeRedeemResp)) {
         return false;
      } else {
         RechargeRedeemResp that = (RechargeRedeemResp)obj;
         // Fields are compared in constructor order; the first one that differs ends the check.
         if (this.planDays != that.planDays) {
            return false;
         } else if (this.newExpiresAt != that.newExpiresAt) {
            return false;
         } else if (!Intrinsics.areEqual(this.accountType, that.accountType)) {
            return false;
         } else if (this.endUserId != that.endUserId) {
            return false;
         } else if (this.deviceId != that.deviceId) {
            return false;
         } else if (this.subscriptionExpiresAt != that.subscriptionExpiresAt) {
            return false;
         } else if (!Intrinsics.areEqual(this.token, that.token)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.username, that.username);
         }
      }
   }

   public int hashCode() {
      // Starts from planDays itself; each later term is the running result times 31 plus that
      // field's hash, as in List.hashCode.
      int result = this.planDays;
      result = result * 31 + (int) (this.newExpiresAt ^ this.newExpiresAt >>> 32);
      // accountType is hashed directly and so must be non-null; token and username below may be
      // null and then add 0.
      result = result * 31 + this.accountType.hashCode();
      result = result * 31 + (int) (this.endUserId ^ this.endUserId >>> 32);
      result = result * 31 + (int) (this.deviceId ^ this.deviceId >>> 32);
      result = result * 31 + (int) (this.subscriptionExpiresAt ^ this.subscriptionExpiresAt >>> 32);
      String token = this.token;
      result = result * 31 + (token == null ? 0 : token.hashCode());
      String username = this.username;
      result = result * 31 + (username == null ? 0 : username.hashCode());
      return result;
   }

   public String toString() {
      // The printed form includes the token exactly as it is stored.
      return "RechargeRedeemResp(planDays=" + this.planDays + ", newExpiresAt=" + this.newExpiresAt + ", accountType=" + this.accountType + ", endUserId=" + this.endUserId + ", deviceId=" + this.deviceId + ", subscriptionExpiresAt=" + this.subscriptionExpiresAt + ", token=" + this.token + ", username=" + this.username + ")";
   }
}
