/*
 * Immutable referral entry with a masked username, an optional bound time string and a status
 * string, compared and hashed over all three.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralInvitedItem {
   public final String boundAt;
   public final String status;
   public final String usernameMasked;

   /**
    * Parameter order is masked name, bound time, status, which differs from the declaration order
    * of the fields.
    */
   public ReferralInvitedItem(String usernameMasked, String boundAt, String status) {
      this.usernameMasked = usernameMasked;
      this.boundAt = boundAt;
      this.status = status;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ReferralInvitedItem)) {
         return false;
      } else {
         ReferralInvitedItem that = (ReferralInvitedItem)obj;
         if (!Intrinsics.areEqual(this.usernameMasked, that.usernameMasked)) {
            return false;
         } else if (!Intrinsics.areEqual(this.boundAt, that.boundAt)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.status, that.status);
         }
      }
   }

   public int hashCode() {
      // usernameMasked and status are hashed directly and must be non-null; a null boundAt adds 0.
      // The chain is hash(name) times 31 plus hash(boundAt), then that times 31 plus hash(status).
      int result = this.usernameMasked.hashCode();
      String value = this.boundAt;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      return result * 31 + this.status.hashCode();
   }

   public String toString() {
      return "ReferralInvitedItem(usernameMasked=" + this.usernameMasked + ", boundAt=" + this.boundAt + ", status=" + this.status + ")";
   }
}
