/*
 * Cleans free-form text and turns a MAC address string into the canonical upper-case colon form,
 * returning null for any input it cannot accept. normalizeMac first runs sanitizeText, then
 * matches one of two whole-string patterns and strips separators. It then rejects three fixed
 * values and regroups the twelve hex digits in pairs.
 */
package app.api.model;

import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.Nullable;

public abstract class MacAddressUtils {
    /**
     * Regex.matches requires the whole input to match, so both patterns reject surrounding text;
     * the colon form also accepts dashes, and even a mix of the two separators.
     */
    public static final Regex plainMacPattern = new Regex("[0-9A-F]{12}");
    public static final Regex colonMacPattern = new Regex("(?:[0-9A-F]{2}[:-]){5}[0-9A-F]{2}");

    @Nullable
    public static String sanitizeText(@Nullable String value) {
        if (value == null) {
            return null;
        }

        // Kotlin trim drops leading and trailing whitespace, so a tab or newline only fails the
        // later check when it sits inside the text.
        String text = StringsKt.trim((CharSequence) value).toString();
        if (text == null) {
            return null;
        }

        String finalValue = text.length() > 0 ? text : null;
        if (finalValue == null) {
            return null;
        }

        // Reject replacement and control characters
        for (int i = 0; i < finalValue.length(); i++) {
            char c = finalValue.charAt(i);
            // Rejects U+FFFD, the C0 controls below space, and the range U+007F through U+009F.
            if ((c == '\uFFFD') || (c < ' ') || (('\u007F' <= c) && (c < '\u00A0'))) {
                return null;
            }
        }

        return finalValue;
    }

    @Nullable
    public static String normalizeMac(@Nullable String value) {
        String sanitized = sanitizeText(value);
        if (sanitized == null) {
            return null;
        }
        
        // value.uppercase()
        String upper = sanitized.toUpperCase(Locale.US);

        boolean isMatch = plainMacPattern.matches(upper);

        if (!isMatch) {
            if (!colonMacPattern.matches(upper)) {
                return null;
            }
            // replace(":", "").replace("-", "")
            upper = StringsKt.replace(upper, ":", "", false);
            upper = StringsKt.replace(upper, "-", "", false);
        }

        // Reject the 02:00:00:00:00:00 placeholder address
        if (upper.equals("020000000000")) {
            return null;
        }

        // Reject an all-zero address
        boolean isAllZeros = true;
        for (int i = 0; i < upper.length(); i++) {
            if (upper.charAt(i) != '0') {
                isAllZeros = false;
                break;
            }
        }
        if (isAllZeros) {
            return null;
        }

        // Reject an all-F address
        boolean isAllF = true;
        for (int i = 0; i < upper.length(); i++) {
            if (upper.charAt(i) != 'F') {
                isAllF = false;
                break;
            }
        }
        if (isAllF) {
            return null;
        }

        // Joined to 6 pairs with :
        return CollectionsKt.joinToString(StringsKt.chunked(upper, 2), ":", "", "", -1, "...", null);
    }
}
