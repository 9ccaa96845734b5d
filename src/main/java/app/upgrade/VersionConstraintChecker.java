/*
 * Decides whether a remaining-days count satisfies a comparison read from the remote config key
 * "daytime", such as ">=3". The first digit run in the input is the day count. The config value is
 * converted to ASCII digits and operators, stripped of whitespace, then matched against
 * CONSTRAINT_PATTERN. Input that cannot be parsed, a constraint that does not match and a number
 * that overflows all yield false.
 */
package app.upgrade;

import app.config.RemoteConfig;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class VersionConstraintChecker {
    public static final Regex DIGITS_PATTERN = new Regex("\\d+");
    /**
     * Whole-string match of one operator followed only by digits, so ">=3d" or a bare "3" is
     * rejected.
     */
    public static final Regex CONSTRAINT_PATTERN = new Regex("^(>=|<=|!=|>|<|=)(\\d+)$");

    public static boolean isWithinDayLimit(String remainingDaysText) {
        Intrinsics.checkNotNullParameter(remainingDaysText, "remainingDaysText");
        // Only the first run of digits counts and signs are ignored: "12 of 30" gives 12 and "-5"
        // gives 5.
        MatchResult matchResult = DIGITS_PATTERN.find(remainingDaysText, 0);
        if (matchResult == null) {
            return false;
        }
        String match = matchResult.getValue();
        // A digit run too large for an int returns false rather than overflowing.
        Integer digits = StringsKt.toIntOrNull(match);
        if (digits == null) {
            return false;
        }
        int remainingDays = digits;
        Function1 validator = RemoteConfig.validator;
        String limitString = RemoteConfig.getString("daytime", "");
        ArrayList chars = new ArrayList(limitString.length());
        // Full-width digits become ASCII digits
        for (int i2 = 0; i2 < limitString.length(); i2++) {
            int ch = limitString.charAt(i2);
            // Full-width digits U+FF10 to U+FF19 are shifted down by 65248, so '３' (65299) becomes
            // '3' (51); other characters pass through unchanged.
            if (65296 <= ch && ch < 65306) {
                ch -= 65248;
            }
            chars.add(Character.valueOf((char) ch));
        }
        String s = CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
        Pattern whitespace = Pattern.compile("\\s");
        Intrinsics.checkNotNullExpressionValue(whitespace, "compile(...)");
        // Whitespace is removed everywhere, so "> = 3" becomes ">=3".
        String compactLimit = whitespace.matcher(s).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(compactLimit, "replaceAll(...)");

        // Full-width and symbolic comparison operators become plain ASCII operators
        String normalizedLimit = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(compactLimit, "＞", ">", false), "＜", "<", false), "＝", "=", false), "！", "!", false), "≥", ">=", false), "≧", ">=", false), "⩾", ">=", false), "≤", "<=", false), "≦", "<=", false), "⩽", "<=", false), "≠", "!=", false), "<>", "!=", false), "==", "=", false), "=>", ">=", false), "=<", "<=", false);

        Regex constraintPattern = CONSTRAINT_PATTERN;
        // Traced: "≧ ３" becomes "≧3", then ">=3", which matches with operator ">=" and limit 3.
        MatchResult matchResult2 = constraintPattern.matchEntire(normalizedLimit);
        if (matchResult2 == null) {
            return false;
        }
        Integer limitValue = StringsKt.toIntOrNull(matchResult2.getGroupValues().get(2));
        if (limitValue == null) {
            return false;
        }
        int limit = limitValue;
        String operation = matchResult2.getGroupValues().get(1);
        // Dispatch is on the operator's hash code: 1084, 1921 and 1983 are the hashes of "!=",
        // "<=" and ">=", while 60, 61 and 62 are those of "<", "=" and ">"; equals confirms each
        // match.
        int hashCode = operation.hashCode();
        boolean result;
        if (hashCode != 1084) {
            if (hashCode != 1921) {
                if (hashCode != 1983) {
                    switch (hashCode) {
                        case 60:
                            result = operation.equals("<") && remainingDays < limit;
                            return result;
                        case 61:
                            result = operation.equals("=") && remainingDays == limit;
                            return result;
                        case 62:
                            result = operation.equals(">") && remainingDays > limit;
                            return result;
                        default:
                            return false;
                    }
                }
                // For example, 5 remaining days against ">=3" returns true.
                result = operation.equals(">=") && remainingDays >= limit;
            } else {
                result = operation.equals("<=") && remainingDays <= limit;
            }
        } else {
            result = operation.equals("!=") && remainingDays != limit;
        }
        return result;
    }
}
