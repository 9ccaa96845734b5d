/*
 * Immutable value pairing a URL string with a numeric expiry, compared and hashed on both fields.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class CatchupUrl {
   public final long expiresAt;
   public final String url;

   public CatchupUrl(long expiresAt, String url) {
      this.url = url;
      this.expiresAt = expiresAt;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof CatchupUrl)) {
         return false;
      } else {
         CatchupUrl that = (CatchupUrl)obj;
         if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
         } else {
            return this.expiresAt == that.expiresAt;
         }
      }
   }

   public int hashCode() {
      int result = this.url.hashCode();
      // Folds the 64-bit expiry into an int as Long.hashCode does: for 4294967297 the high word 1
      // is XORed with the whole value, leaving 4294967296, which casts to 0.
      result = result * 31 + (int) (this.expiresAt ^ this.expiresAt >>> 32);
      return result;
   }

   public String toString() {
      return "CatchupUrl(url=" + this.url + ", expiresAt=" + this.expiresAt + ")";
   }
}
