/*
 * Immutable referral summary: the user's code, counts of invited users and awaiting emails,
 * pending and issued days, the list of invited entries and an optional masked referrer. Equality
 * and hashing cover every field, comparing the invited list element by element.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class ReferralResp {
   public final String code;
   public final int awaitingEmailCount;
   public final int invitedCount;
   public final List invited;
   public final int issuedDays;
   public final int pendingDays;
   public final String referrerMasked;

   /**
    * The list passed in is stored as is, so changes the caller makes to it afterwards show through
    * and alter equals and hashCode.
    */
   public ReferralResp(String code, int invitedCount, ArrayList invited, String referrerMasked, int pendingDays, int issuedDays, int awaitingEmailCount) {
      this.code = code;
      // invitedCount is stored apart from the list and is not checked against the list's size.
      this.invitedCount = invitedCount;
      this.invited = invited;
      this.referrerMasked = referrerMasked;
      this.pendingDays = pendingDays;
      this.issuedDays = issuedDays;
      this.awaitingEmailCount = awaitingEmailCount;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ReferralResp)) {
         return false;
      } else {
         ReferralResp that = (ReferralResp)obj;
         if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
         } else if (this.invitedCount != that.invitedCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.invited, that.invited)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referrerMasked, that.referrerMasked)) {
            return false;
         } else if (this.pendingDays != that.pendingDays) {
            return false;
         } else if (this.issuedDays != that.issuedDays) {
            return false;
         } else {
            return this.awaitingEmailCount == that.awaitingEmailCount;
         }
      }
   }

   public int hashCode() {
      int result = this.code.hashCode();
      result = result * 31 + this.invitedCount;
      // code and invited must be non-null, as both are hashed directly; only referrerMasked may be
      // null.
      result = result * 31 + this.invited.hashCode();
      String value = this.referrerMasked;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      result = result * 31 + this.pendingDays;
      result = result * 31 + this.issuedDays;
      result = result * 31 + this.awaitingEmailCount;
      return result;
   }

   public String toString() {
      return "ReferralResp(code=" + this.code + ", invitedCount=" + this.invitedCount + ", invited=" + this.invited + ", referrerMasked=" + this.referrerMasked + ", pendingDays=" + this.pendingDays + ", issuedDays=" + this.issuedDays + ", awaitingEmailCount=" + this.awaitingEmailCount + ")";
   }
}
