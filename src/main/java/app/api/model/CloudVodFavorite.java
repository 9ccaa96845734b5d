/*
 * Immutable video entry with an id, title, optional poster URL and an integer count, equal and
 * hashed over all four fields.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class CloudVodFavorite {
   public final int subCount;
   public final String title;
   public final long vodId;
   public final String posterUrl;

   /**
    * The count comes first in the parameter list, before the id, unlike the order that equals,
    * hashCode and toString use.
    */
   public CloudVodFavorite(int subCount, long vodId, String title, String posterUrl) {
      this.vodId = vodId;
      this.title = title;
      this.posterUrl = posterUrl;
      this.subCount = subCount;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof CloudVodFavorite)) {
         return false;
      } else {
         CloudVodFavorite that = (CloudVodFavorite)obj;
         // Checks run id, title, poster, then count; the first mismatch returns false.
         if (this.vodId != that.vodId) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.posterUrl, that.posterUrl)) {
            return false;
         } else {
            return this.subCount == that.subCount;
         }
      }
   }

   public int hashCode() {
      int result = (int) (this.vodId ^ this.vodId >>> 32);
      // title must be non-null here; a null posterUrl contributes 0, and subCount is added as its
      // own int value.
      result = result * 31 + this.title.hashCode();
      String value = this.posterUrl;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      result = result * 31 + this.subCount;
      return result;
   }

   public String toString() {
      return "CloudVodFavorite(vodId=" + this.vodId + ", title=" + this.title + ", posterUrl=" + this.posterUrl + ", subCount=" + this.subCount + ")";
   }
}
