package app.upgrade;

import app.config.RemoteConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a day count taken from free text against a rule read from the remote config key
 * "daytime".
 */
public abstract class VersionConstraintChecker {
    public static final f4.f_2 DIGITS_PATTERN = new f4.f_2("\\d+");
    public static final f4.f_2 CONSTRAINT_PATTERN = new f4.f_2("^(>=|<=|!=|>|<|=)(\\d+)$");

    /**
     * Only the first digit run counts, so "about 15 days left" gives 15. Text without digits gives
     * false.
     */
    public static boolean isWithinDayLimit(String remainingDaysText) {
        X3.h_2.e(remainingDaysText, "remainingDaysText");
        f4.d_2 matchResult = f4.f_2.a(DIGITS_PATTERN, remainingDaysText);
        if (matchResult == null) {
            return false;
        }
        String match = matchResult.a.group();
        X3.h_2.d(match, "group(...)");
        Integer digits = f4.o_2.h0(match);
        if (digits == null) {
            return false;
        }
        int remainingDays = digits;
        W3.l_2 validator = RemoteConfig.validator;
        String limitString = RemoteConfig.getString("daytime", "");
        ArrayList chars = new ArrayList(limitString.length());
        // Full-width digits become ASCII digits
        for (int i2 = 0; i2 < limitString.length(); i2++) {
            int ch = limitString.charAt(i2);
            // For example, 65297 - 65248 = 49, so the full-width one becomes '1'.
            if (65296 <= ch && ch < 65306) {
                ch -= 65248;
            }
            chars.add(Character.valueOf((char) ch));
        }
        String s = K3.l_2.F(chars, "", null, null, null, 62);
        Pattern whitespace = Pattern.compile("\\s");
        X3.h_2.d(whitespace, "compile(...)");
        // Whitespace is removed, so " >= 30 " becomes ">=30".
        String compactLimit = whitespace.matcher(s).replaceAll("");
        X3.h_2.d(compactLimit, "replaceAll(...)");

        // Full-width and symbolic comparison operators become plain ASCII operators
        String normalizedLimit = f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(f4.p_2.o0(compactLimit, "＞", ">"), "＜", "<"), "＝", "="), "！", "!"), "≥", ">="), "≧", ">="), "⩾", ">="), "≤", "<="), "≦", "<="), "⩽", "<="), "≠", "!="), "<>", "!="), "==", "="), "=>", ">="), "=<", "<=");

        // The whole string must be one operator followed by digits. "≧30" normalizes to ">=30" and
        // matches, while "30>=" or ">=30d" gives false.
        f4.f_2 constraintPattern = CONSTRAINT_PATTERN;
        constraintPattern.getClass();
        Matcher matcher = constraintPattern.b.matcher(normalizedLimit);
        X3.h_2.d(matcher, "matcher(...)");
        f4.d_2 matchResult2 = !matcher.matches() ? null : new f4.d_2(matcher, normalizedLimit);
        if (matchResult2 == null) {
            return false;
        }
        Integer limitValue = f4.o_2.h0((String) ((K3.A_2) (matchResult2).a()).get(2));
        if (limitValue == null) {
            return false;
        }
        int limit = limitValue;
        String operation = (String) ((K3.A_2) (matchResult2).a()).get(1);
        // Switches on the operator's String hash: "!=" is 33*31+61 = 1084, "<=" is 1921, ">=" is
        // 1983, and 60/61/62 are the single characters. Each branch still confirms with `equals`.
        // For example, 15 against ">=30" is false.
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
