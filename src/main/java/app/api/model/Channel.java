/*
 * Holds one live channel as an immutable value: its names in several languages, main and backup
 * stream URLs, two logo addresses, type and resolution, a timeshift flag and an optional channel
 * number. equals and hashCode both read every field, so Channels that differ in any field are
 * unequal. getDisplayLogoUrl chooses which logo address to show.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class Channel {
   public final String backupUrl;
   public final String contentType;
   public final Integer channelNo;
   public final long id;
   public final String logoResolvedUrl;
   public final String nameEnglish;
   public final String logoUrl;
   public final String resolution;
   public final String streamType;
   public final String nameSimplifiedChinese;
   public final String name;
   public final boolean timeshift;
   public final String streamUrl;
   public final String nameTraditionalChinese;

   /**
    * name, streamUrl, streamType and resolution must not be null, because hashCode calls hashCode
    * on them directly and would throw NullPointerException. The other strings and channelNo may be
    * null.
    */
   public Channel(long id, String name, String nameSimplifiedChinese, String nameTraditionalChinese, String nameEnglish, String streamUrl, String streamType, String logoUrl, String logoResolvedUrl, String contentType, String resolution, String backupUrl, boolean timeshift, Integer channelNo) {
      this.id = id;
      this.name = name;
      this.nameSimplifiedChinese = nameSimplifiedChinese;
      this.nameTraditionalChinese = nameTraditionalChinese;
      this.nameEnglish = nameEnglish;
      this.streamUrl = streamUrl;
      this.streamType = streamType;
      this.logoUrl = logoUrl;
      this.logoResolvedUrl = logoResolvedUrl;
      this.contentType = contentType;
      this.resolution = resolution;
      this.backupUrl = backupUrl;
      this.timeshift = timeshift;
      this.channelNo = channelNo;
   }

   /**
    * The resolved logo wins. logoUrl is used only when logoResolvedUrl is null, and an empty
    * string still counts as set. The result is null when both are null.
    */
   public final String getDisplayLogoUrl() {
      String url = this.logoResolvedUrl;
      if (url == null) {
         url = this.logoUrl;
      }

      return url;
   }

   /** The logo the live page's lineup shows (LiveFragment): [getDisplayLogoUrl]. */
   public final String getLogoUrlForLineupDisplay() {
      return getDisplayLogoUrl();
   }

   /**
    * Checks id first, then each field in constructor order, and returns false at the first
    * mismatch. Intrinsics.areEqual counts two nulls as equal.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof Channel)) {
         return false;
      } else {
         Channel that = (Channel)obj;
         if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameSimplifiedChinese, that.nameSimplifiedChinese)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameTraditionalChinese, that.nameTraditionalChinese)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameEnglish, that.nameEnglish)) {
            return false;
         } else if (!Intrinsics.areEqual(this.streamUrl, that.streamUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.streamType, that.streamType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.logoUrl, that.logoUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.logoResolvedUrl, that.logoResolvedUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.contentType, that.contentType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.resolution, that.resolution)) {
            return false;
         } else if (!Intrinsics.areEqual(this.backupUrl, that.backupUrl)) {
            return false;
         } else if (this.timeshift != that.timeshift) {
            return false;
         } else {
            return Intrinsics.areEqual(this.channelNo, that.channelNo);
         }
      }
   }

   public int hashCode() {
      // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode does.
      // For example, id 0x100000001 gives 1 ^ 1 = 0.
      int result = (int) (this.id ^ this.id >>> 32);
      result = result * 31 + this.name.hashCode();
      String value = this.nameSimplifiedChinese;
      // A null field adds 0 before the next multiplication by 31.
      result = result * 31 + (value == null ? 0 : value.hashCode());
      value = this.nameTraditionalChinese;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      value = this.nameEnglish;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      result = result * 31 + this.streamUrl.hashCode();
      result = result * 31 + this.streamType.hashCode();
      value = this.logoUrl;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      value = this.logoResolvedUrl;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      value = this.contentType;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      result = result * 31 + this.resolution.hashCode();
      value = this.backupUrl;
      result = result * 31 + (value == null ? 0 : value.hashCode());
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      result = result * 31 + (this.timeshift ? 1231 : 1237);
      result = result * 31 + (this.channelNo == null ? 0 : this.channelNo.hashCode());
      // Equal Channels give equal hashes because this method reads the same fields that equals
      // compares.
      return result;
   }

   public String toString() {
      // The timeshift field is printed under the label isTimeshift.
      return "Channel(id=" + this.id + ", name=" + this.name + ", nameSimplifiedChinese=" + this.nameSimplifiedChinese + ", nameTraditionalChinese=" + this.nameTraditionalChinese + ", nameEnglish=" + this.nameEnglish + ", streamUrl=" + this.streamUrl + ", streamType=" + this.streamType + ", logoUrl=" + this.logoUrl + ", logoResolvedUrl=" + this.logoResolvedUrl + ", contentType=" + this.contentType + ", resolution=" + this.resolution + ", backupUrl=" + this.backupUrl + ", isTimeshift=" + this.timeshift + ", channelNo=" + this.channelNo + ")";
   }
}
