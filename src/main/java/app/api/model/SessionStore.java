/*
 * Keeps the signed-in session and app settings in one SharedPreferences file named "session":
 * backend URL, tenant and API key, token, username, recovery and device ids, trial-email and
 * upgrade-prompt state. create hands out one shared store per application context, and the
 * constructor rewrites a stored backend URL that normalizeUrl would change. Getters return stored
 * strings, with "" or null for missing keys; most setters remove a key when given null or blank
 * text instead of storing it. Writes go through apply, so they reach disk in the background while
 * later reads in the same process already see them.
 */
package app.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.DimensionUtil;

public final class SessionStore {
   /**
    * Last store handed out by create; volatile so the unlocked first check in create sees a fully
    * built store.
    */
   public static volatile SessionStore instance;
   private static final Object lock = new Object();
   public final SharedPreferences prefs;
   private final Context appContext;

   public SessionStore(Context context) {
      this.appContext = context.getApplicationContext();
      SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("session", 0);
      this.prefs = sharedPreferences;
      String current = this.getBackendUrl();
      String normalized = DimensionUtil.normalizeUrl(current);
      // Writes back only when normalizing changed the stored URL, so an already normal value
      // causes no write.
      if (!normalized.equals(current)) {
         this.setBackendUrl(normalized);
      }

   }

   // One store per application: the first caller creates it, later callers share it.
   public static SessionStore create(Context context) {
      SessionStore store = instance;
      Context app = context.getApplicationContext();
      // Checks without the lock first and again inside it; an application context different from
      // the cached store's also builds a new store, replacing the shared one.
      if (store == null || store.appContext != app) {
         synchronized(lock) {
            store = instance;
            if (store == null || store.appContext != app) {
               store = new SessionStore(context);
               instance = store;
            }
         }
      }

      return store;
   }

   public final String getAppApiKey() {
      String value = this.prefs.getString("app_api_key", "");
      // A missing key yields the default, and this null check also maps a null result to "", so
      // callers always get a non-null string.
      if (value == null) {
         value = "";
      }

      return value;
   }

   public final String getBackendUrl() {
      String value = this.prefs.getString("backend_url", "");
      if (value == null) {
         value = "";
      }

      return value;
   }

   public final String getTenantSlug() {
      String value = this.prefs.getString("tenant_slug", "");
      if (value == null) {
         value = "";
      }

      return value;
   }

   public final String getToken() {
      // Unlike the URL, slug and key, a missing token reads as null, not an empty string.
      return this.prefs.getString("token", (String)null);
   }

   // The stored token under the voice commands' name (VoiceCommandHandler).
   public final String accessToken() {
      return this.getToken();
   }

   public final String getUsername() {
      return this.prefs.getString("username", (String)null);
   }

   /** The backend's end-user id of the signed-in account ("" when none is stored). */
   public final String getUserId() {
      String value = this.prefs.getString("end_user_id", "");
      return value == null ? "" : value;
   }

   /** The id the backend binds this device under: the migrated legacy id, else this install's id. */
   public final String getDeviceId() {
      // A blank legacy id is ignored; otherwise the install's device_uuid is used, or "" when that
      // is missing too.
      String legacy = this.prefs.getString("legacy_device_id", null);
      if (legacy != null && !StringsKt.isBlank(legacy)) {
         return legacy;
      }
      String value = this.prefs.getString("device_uuid", "");
      return value == null ? "" : value;
   }

   /** The account within its backend: tenant and username; null when nobody is signed in. */
   public final String getAccountId() {
      String username = this.getUsername();
      if (username == null || StringsKt.isBlank(username)) {
         return null;
      }
      // Example: tenant slug t1 and username bob give t1/bob; with no slug stored the id begins
      // with the slash.
      return this.getTenantSlug() + "/" + username;
   }

   /** True while a login is stored (a token). */
   public final boolean hasAccountIdentity() {
      String token = this.getToken();
      // Only the token counts: a stored username without a token still reads as signed out.
      return token != null && !StringsKt.isBlank(token);
   }

   public final String getRecoveryCode() {
      return this.prefs.getString("recovery_code", (String)null);
   }

   public final String getPasswordPlain() {
      return this.prefs.getString("password_plain", (String)null);
   }

   public final String getPendingTrialEmail() {
      return this.prefs.getString("pending_trial_email", (String)null);
   }

   public final void setLegacyDeviceId(String deviceId) {
      SharedPreferences.Editor editor = this.prefs.edit();
      // Blank ids are treated like null and remove the key, so getDeviceId falls back to
      // device_uuid.
      if (deviceId == null || StringsKt.isBlank(deviceId)) {
         deviceId = null;
      }

      if (deviceId != null) {
         editor.putString("legacy_device_id", deviceId);
      } else {
         editor.remove("legacy_device_id");
      }

      editor.apply();
   }

   public final void setToken(String token) {
      SharedPreferences.Editor editor = this.prefs.edit();
      // A blank token or the literal text "null" removes the key instead of being stored.
      if (token == null || StringsKt.isBlank(token) || Intrinsics.areEqual(token, "null")) {
         token = null;
      }

      if (token != null) {
         editor.putString("token", token);
         // Storing a real token also clears the logged_out_by_user flag.
         editor.putBoolean("logged_out_by_user", false);
      } else {
         editor.remove("token");
      }

      editor.apply();
   }

   public final void setUsername(String username) {
      SharedPreferences.Editor editor = this.prefs.edit();
      // Only null removes the username; a blank name is stored as given, unlike the other string
      // setters.
      if (username == null) {
         editor.remove("username");
      } else {
         editor.putString("username", username);
      }

      editor.apply();
   }

   public final void setEmail(String email) {
      SharedPreferences.Editor editor = this.prefs.edit();
      if (email != null && !StringsKt.isBlank(email)) {
         editor.putString("email", email);
      } else {
         editor.remove("email");
      }

      editor.apply();
   }

   public final void setRecoveryCode(String recoveryCode) {
      SharedPreferences.Editor editor = this.prefs.edit();
      if (recoveryCode != null && !StringsKt.isBlank(recoveryCode)) {
         editor.putString("recovery_code", recoveryCode);
      } else {
         editor.remove("recovery_code");
      }

      editor.apply();
   }

   public final void setInstanceKey(String instanceKey) {
      // The key is trimmed before the checks, so surrounding spaces are dropped and " NULL " in
      // any letter case removes the key.
      String normalized = instanceKey == null ? null : StringsKt.trim(instanceKey).toString();
      SharedPreferences.Editor editor = this.prefs.edit();
      if (normalized != null && !StringsKt.isBlank(normalized) && !normalized.equalsIgnoreCase("null")) {
         editor.putString("instance_key", normalized);
      } else {
         editor.remove("instance_key");
      }

      editor.apply();
   }

   public final void setEmailVerified(boolean verified) {
      // Plain boolean and number writes like this one store the value directly, with no removal
      // case.
      this.prefs.edit().putBoolean("email_verified", verified).apply();
   }

   public final void setPendingTrialEmail(String email) {
      SharedPreferences.Editor editor = this.prefs.edit();
      if (email != null && !StringsKt.isBlank(email)) {
         editor.putString("pending_trial_email", email);
      } else {
         editor.remove("pending_trial_email");
      }

      editor.apply();
   }

   public final void setPendingTrialEmailCodeSent(boolean sent) {
      this.prefs.edit().putBoolean("pending_trial_email_code_sent", sent).apply();
   }

   public final void setPendingTrialEmailCodeSentAtMs(long value) {
      this.prefs.edit().putLong("pending_trial_email_code_sent_at_ms", value).apply();
   }

   public final void setPasswordPlain(String pw) {
      SharedPreferences.Editor editor = this.prefs.edit();
      if (pw != null && !StringsKt.isBlank(pw)) {
         editor.putString("password_plain", pw);
      } else {
         editor.remove("password_plain");
      }

      editor.apply();
   }

   public final void setBackendUrl(String value) {
      // Normalized on every write, matching the check in the constructor.
      this.prefs.edit().putString("backend_url", DimensionUtil.normalizeUrl(value)).apply();
   }

   public final void clearCredentials() {
      // Removes only token and username; recovery code, password, email and device ids stay
      // stored.
      this.prefs.edit().remove("token").remove("username").apply();
   }

   // True once the session's token is gone (logout's clearCredentials), or was never stored.
   public final boolean isCleared() {
      // Depends only on hasAccountIdentity, so a blank stored token also counts as cleared.
      return !this.hasAccountIdentity();
   }

   // The JWT check under the name the ITV start check reads (LoginStatusCheck).
   public final boolean isJwtToken() {
      return this.hasJwtFormat();
   }

   // True when the stored token has exactly three dot-separated parts.
   public final boolean hasJwtFormat() {
      String t = this.getToken();
      boolean result = false;
      // Counts dots over the whole string: a.b.c gives 2 and passes, and so does a..b; a null
      // token fails.
      if (t != null) {
         int dots = 0;

         for(int i = 0; i < t.length(); ++i) {
            if (t.charAt(i) == '.') {
               ++dots;
            }
         }

         if (dots == 2) {
            result = true;
         }
      }

      return result;
   }

   // Builds a per-device preference key; characters other than letters and digits become '_'.
   public static String deviceKey(String deviceId, String key) {
      // Example: device d1 with key last-channel gives device_d1_last_channel; the device id
      // itself is not sanitized.
      StringBuilder sanitized = new StringBuilder(key.length());
      for(int i = 0; i < key.length(); ++i) {
         char ch = key.charAt(i);
         sanitized.append(Character.isLetterOrDigit(ch) ? ch : '_');
      }

      return "device_" + deviceId + "_" + sanitized;
   }

   public final void putDeviceScopedValue(String deviceId, String key, String value) {
      SharedPreferences.Editor editor = this.prefs.edit();
      // A blank value deletes the per-device key; value goes straight to isBlank, so callers pass
      // a non-null string.
      if (StringsKt.isBlank(value)) {
         editor.remove(deviceKey(deviceId, key));
      } else {
         editor.putString(deviceKey(deviceId, key), value);
      }

      editor.apply();
   }

   public final boolean isLegacyItvCredentialsMigrated() {
      return this.prefs.getBoolean("legacy_itv_credentials_migrated", false);
   }

   public final String getOptionalUpgradePromptAction() {
      String value = this.prefs.getString("optional_upgrade_prompt_action", "");
      if (value == null) {
         value = "";
      }

      return value;
   }

   public final void saveEnvironment(PresetEnvironment env, String signature) {
      // Switching to a preset sets env_index to 1 and stores its normalized URL, slug, key and the
      // given signature with an empty activation code.
      SharedPreferences.Editor editor = this.prefs.edit().putInt("env_index", 1);
      String backendUrl = DimensionUtil.normalizeUrl(env.backendUrl);
      editor = editor.putString("backend_url", backendUrl).putString("tenant_slug", env.tenantSlug).putString("app_api_key", env.appApiKey);
      // The old session is dropped: token, email, recovery code and instance key go, and the
      // verified and logged-out flags reset to false.
      editor = editor.putString("activation_code", "").putString("channel_config_signature", signature).remove("token").remove("email").remove("recovery_code").remove("instance_key").putBoolean("email_verified", false).putBoolean("logged_out_by_user", false);
      // Username and stored password survive only once the legacy ITV credentials were migrated;
      // otherwise they are removed too.
      if (!this.isLegacyItvCredentialsMigrated()) {
         editor.remove("username").remove("password_plain");
      }

      editor.apply();
   }

   // Whether the cached ITV credentials no longer log in by themselves (AutoLoginCheck reads the same key).
   public final boolean getLegacyItvAutoLoginDisabled() {
      return this.prefs.getBoolean("legacy_itv_auto_login_disabled", false);
   }

   public final void setLegacyItvAutoLoginDisabled(boolean v) {
      this.prefs.edit().putBoolean("legacy_itv_auto_login_disabled", v).apply();
   }

   public final void setOptionalUpgradePromptAction(String action) {
      SharedPreferences.Editor editor = this.prefs.edit();
      // Blank actions remove the key, and getOptionalUpgradePromptAction then reads "".
      if (action != null && !StringsKt.isBlank(action)) {
         editor.putString("optional_upgrade_prompt_action", action);
      } else {
         editor.remove("optional_upgrade_prompt_action");
      }

      editor.apply();
   }

   public final void setOptionalUpgradePromptedAtMs(long value) {
      this.prefs.edit().putLong("optional_upgrade_prompted_at_ms", value).apply();
   }

   public final void setOptionalUpgradePromptedVersionCode(int value) {
      this.prefs.edit().putInt("optional_upgrade_prompted_version_code", value).apply();
   }

   /** The signed-in account's name as the karaoke settings panel shows it. */
   public final String getAccountName() {
      return getUsername();
   }
}
