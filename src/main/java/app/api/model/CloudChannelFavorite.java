/*
 * Immutable channel entry holding a numeric id, a name and an optional logo URL, with value
 * equality over all three fields.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class CloudChannelFavorite {
   public final long channelId;
   public final String logoUrl;
   public final String name;

   public CloudChannelFavorite(long channelId, String name, String logoUrl) {
      this.channelId = channelId;
      this.name = name;
      this.logoUrl = logoUrl;
   }

   /**
    * Two favorites are equal only when id, name and logo URL all match; a null logo equals only
    * another null logo.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof CloudChannelFavorite)) {
         return false;
      } else {
         CloudChannelFavorite that = (CloudChannelFavorite)obj;
         if (this.channelId != that.channelId) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.logoUrl, that.logoUrl);
         }
      }
   }

   public int hashCode() {
      // Folds the 64-bit id into an int the same way Long.hashCode does.
      int result = (int) (this.channelId ^ this.channelId >>> 32);
      // name is hashed with no null check, so hashCode needs a non-null name; a null logoUrl adds
      // 0 instead.
      result = result * 31 + this.name.hashCode();
      String value = this.logoUrl;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      return result;
   }

   public String toString() {
      return "CloudChannelFavorite(channelId=" + this.channelId + ", name=" + this.name + ", logoUrl=" + this.logoUrl + ")";
   }
}
