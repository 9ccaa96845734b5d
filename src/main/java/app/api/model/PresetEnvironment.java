/*
 * Immutable preset of label, backend URL, tenant slug and app API key;
 * SessionStore.saveEnvironment copies its URL, slug and key into preferences.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PresetEnvironment {
   public final String backendUrl;
   public final String tenantSlug;
   public final String appApiKey;
   public final String label;

   public PresetEnvironment(String label, String backendUrl, String tenantSlug, String appApiKey) {
      this.label = label;
      this.backendUrl = backendUrl;
      this.tenantSlug = tenantSlug;
      this.appApiKey = appApiKey;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof PresetEnvironment)) {
         return false;
      } else {
         PresetEnvironment that = (PresetEnvironment)obj;
         // Equality requires all four stored strings to match, with a null equal only to another
         // null.
         if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
         } else if (!Intrinsics.areEqual(this.backendUrl, that.backendUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tenantSlug, that.tenantSlug)) {
            return false;
         } else if (!Intrinsics.areEqual(this.appApiKey, that.appApiKey)) {
            return false;
         } else {
            // activationCode is always empty
            return "".equals("");
         }
      }
   }

   /**
    * All four strings are hashed directly, so each must be non-null; the constant empty-string
    * term is the same for every preset and so never changes which presets collide.
    */
   public int hashCode() {
      int result = this.label.hashCode();
      result = result * 31 + this.backendUrl.hashCode();
      result = result * 31 + this.tenantSlug.hashCode();
      result = result * 31 + this.appApiKey.hashCode();
      result = result * 31 + "".hashCode();
      return result;
   }

   public String toString() {
      // The printed form includes appApiKey in full, followed by an always blank activationCode
      // entry.
      return "PresetEnvironment(label=" + this.label + ", backendUrl=" + this.backendUrl + ", tenantSlug=" + this.tenantSlug + ", appApiKey=" + this.appApiKey + ", activationCode=)";
   }
}
