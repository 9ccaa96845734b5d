package date;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (the class is missing from the tree): the legacy days rule. daytime is one operator and a
 * number ("<=7", ">=30", "!=0", full-width forms too); the first digit run of day is compared with
 * it. No digits in day, or a rule that is not operator + number, gives false.
 */
public class DayUtils {
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern RULE = Pattern.compile("^(>=|<=|!=|>|<|=)(\\d+)$");

    public static boolean isWithinDays(String day, String daytime) {
        if (day == null || daytime == null) {
            return false;
        }
        Matcher digits = DIGITS.matcher(day);
        if (!digits.find()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : daytime.toCharArray()) {
            if (ch >= '\uFF10' && ch <= '\uFF19') {
                ch = (char) (ch - 0xFEE0);
            }
            if (!Character.isWhitespace(ch)) {
                sb.append(ch);
            }
        }
        String rule = sb.toString().replace("＞", ">").replace("＜", "<").replace("＝", "=").replace("！", "!")
                .replace("≥", ">=").replace("≤", "<=").replace("≠", "!=").replace("==", "=");
        Matcher m = RULE.matcher(rule);
        if (!m.matches()) {
            return false;
        }
        long days;
        long limit;
        try {
            days = Long.parseLong(digits.group());
            limit = Long.parseLong(m.group(2));
        } catch (NumberFormatException e) {
            return false;
        }
        switch (m.group(1)) {
            case ">=":
                return days >= limit;
            case "<=":
                return days <= limit;
            case "!=":
                return days != limit;
            case ">":
                return days > limit;
            case "<":
                return days < limit;
            default:
                return days == limit;
        }
    }
}
