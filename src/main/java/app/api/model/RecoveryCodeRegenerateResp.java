/*
 * Immutable wrapper around one recovery code string, which may be null; two wrappers are equal
 * exactly when their codes are.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class RecoveryCodeRegenerateResp {
   public final String recoveryCode;

   public RecoveryCodeRegenerateResp(String recoveryCode) {
      this.recoveryCode = recoveryCode;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof RecoveryCodeRegenerateResp)) {
         return false;
      } else {
         RecoveryCodeRegenerateResp that = (RecoveryCodeRegenerateResp)obj;
         return Intrinsics.areEqual(this.recoveryCode, that.recoveryCode);
      }
   }

   public int hashCode() {
      String value = this.recoveryCode;
      // A null code hashes to 0, consistent with equals, where two nulls count as equal.
      return value == null ? 0 : value.hashCode();
   }

   public String toString() {
      // Prints the code in full.
      return "RecoveryCodeRegenerateResp(recoveryCode=" + this.recoveryCode + ")";
   }
}
