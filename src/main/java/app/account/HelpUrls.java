package app.account;

import app.config.RemoteConfig;

import kotlin.text.StringsKt;

public final class HelpUrls {

    // Returns the configured help page only when it is an http(s) URL.
    public static String helpUrl() {
        // A missing key gives an empty string, which fails the scheme check and returns null.
        String value_0 = StringsKt.trim((CharSequence) RemoteConfig.getString("helppage", "")).toString();
        // Surrounding spaces are trimmed and the scheme check ignores case, so an uppercase scheme
        // still passes.
        return (!StringsKt.startsWith(value_0, "http://", true) && !StringsKt.startsWith(value_0, "https://", true)) ? null : value_0;
    }
}
