/*
 * Immutable session reply holding a token, its expiry, user and device ids, account type,
 * subscription expiry, optional username and recovery code, and a share flag. fromJson builds it
 * from a JSON object and fills defaults so that token and accountType are never null, which
 * hashCode relies on.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class RecoverResp {
   public final String accountType;
   public final long deviceId;
   public final long endUserId;
   public final long expiresAt;
   public final boolean share;
   public final long subscriptionExpiresAt;
   public final String token;
   public final String username;
   public final String recoveryCode;

   /**
    * Three longs follow the token in a row (expiresAt, endUserId, deviceId), so argument order
    * matters more than the types here.
    */
   public RecoverResp(String token, long expiresAt, long endUserId, long deviceId, String accountType, long subscriptionExpiresAt, String username, String recoveryCode, boolean share) {
      this.token = token;
      this.expiresAt = expiresAt;
      this.endUserId = endUserId;
      this.deviceId = deviceId;
      this.accountType = accountType;
      this.subscriptionExpiresAt = subscriptionExpiresAt;
      this.username = username;
      this.recoveryCode = recoveryCode;
      this.share = share;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof RecoverResp)) {
         return false;
      } else {
         RecoverResp that = (RecoverResp)obj;
         // Equality runs over all nine fields in constructor order, ending with the share flag.
         if (!Intrinsics.areEqual(this.token, that.token)) {
            return false;
         } else if (this.expiresAt != that.expiresAt) {
            return false;
         } else if (this.endUserId != that.endUserId) {
            return false;
         } else if (this.deviceId != that.deviceId) {
            return false;
         } else if (!Intrinsics.areEqual(this.accountType, that.accountType)) {
            return false;
         } else if (this.subscriptionExpiresAt != that.subscriptionExpiresAt) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, that.username)) {
            return false;
         } else if (!Intrinsics.areEqual(this.recoveryCode, that.recoveryCode)) {
            return false;
         } else {
            return this.share == that.share;
         }
      }
   }

   public int hashCode() {
      // token must be non-null here, which fromJson ensures for objects it builds.
      int result = this.token.hashCode();
      result = result * 31 + (int) (this.expiresAt ^ this.expiresAt >>> 32);
      result = result * 31 + (int) (this.endUserId ^ this.endUserId >>> 32);
      result = result * 31 + (int) (this.deviceId ^ this.deviceId >>> 32);
      // accountType is hashed directly as well; in fromJson it comes from JSONObject.optString,
      // which yields an empty string rather than null for a missing key.
      result = result * 31 + this.accountType.hashCode();
      result = result * 31 + (int) (this.subscriptionExpiresAt ^ this.subscriptionExpiresAt >>> 32);
      String value = this.username;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      value = this.recoveryCode;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      // Booleans hash as 1231 for true and 1237 for false, the same constants Boolean.hashCode
      // uses.
      result = result * 31 + (this.share ? 1231 : 1237);
      return result;
   }

   public String toString() {
      // The printed form shows the token and recovery code in full.
      return "RecoverResp(token=" + this.token + ", expiresAt=" + this.expiresAt + ", endUserId=" + this.endUserId + ", deviceId=" + this.deviceId + ", accountType=" + this.accountType + ", subscriptionExpiresAt=" + this.subscriptionExpiresAt + ", username=" + this.username + ", recoveryCode=" + this.recoveryCode + ", share=" + this.share + ")";
   }

   /** Reads the session answer of /auth/recover, recover-by-code, share-code-login and email-recover. */
   public static RecoverResp fromJson(org.json.JSONObject object) {
      // username and recovery_code are passed on just as optStringOrNull returns them, so they may
      // be null, which equals and hashCode both accept.
      String token = jsonutil.JsonUtils.optStringOrNull("token", object);
      // A missing token becomes "", so the token passed on is never null. Missing numbers read
      // as 0, and share defaults to false.
      return new RecoverResp(token == null ? "" : token, object.optLong("expires_at"), object.optLong("end_user_id"),
            object.optLong("device_id"), object.optString("account_type"), object.optLong("subscription_expires_at"),
            jsonutil.JsonUtils.optStringOrNull("username", object), jsonutil.JsonUtils.optStringOrNull("recovery_code", object),
            object.optBoolean("share", false));
   }
}
