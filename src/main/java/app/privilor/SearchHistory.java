/*
 * Keeps a newest-first keyword search history in SharedPreferences, stored as a JSON array of
 * objects with keyword and secondaryLabel. saveKeyword trims the keyword and normalizes the label
 * with normalizeTitle. It then removes earlier entries using a predicate built from both values,
 * puts the new entry first, caps the list at 100 and writes it back through storeHistory.
 * loadHistory reads the array back, also accepting plain string elements, and yields an empty list
 * for a blank value or any parse failure.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import app.playback.UiCallback2;
import app.security.ListUtils;
import app.security.MutableCollectionsUtil;
import kotlin.collections.CollectionsKt;
import app.security.TlsHelper;
import app.text.Regex;
import app.text.RegexMatch;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.collections.builders.ListBuilder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;

public final class SearchHistory {
    /**
     * Returns null for null or blank input, and also when cleaning leaves nothing. Text inside the
     * first pair of ASCII or full-width parentheses wins outright, so "Some Title (ABC)" gives
     * "ABC". Otherwise the role words 演员, 导演 and 主演 and the edge separators are removed.
     */
    public static String normalizeTitle(String title) {
        String rawTitle = null;
        if (title != null) {
            rawTitle = StringsKt.trim(title).toString();
        }
        String source = rawTitle != null ? rawTitle : "";
        if (StringsKt.isBlank(source)) {
            return null;
        }
        // The open and close may be of different kinds. A pair holding only blanks, such as "( )",
        // falls through to role stripping.
        RegexMatch parenMatcher = Regex.find(new Regex("[（(]([^）)]+)[）)]"), source);
        if (parenMatcher != null) {
            String groupValue = (String) ListUtils.getOrNull(parenMatcher.groups(), 1);
            if (groupValue != null) {
                String withinParentheses = StringsKt.trim(groupValue).toString();
                if (!StringsKt.isBlank(withinParentheses)) {
                    return withinParentheses;
                }
            }
        }
        String result = source;
        // The prefix pattern removes one leading role word and the whitespace after it, so "导演
        // ABC" becomes "ABC". The suffix pattern below removes one trailing role word and the
        // whitespace before it.
        Pattern prefixRegEx = Pattern.compile("^(演员|导演|主演)\\s*");
        Intrinsics.checkNotNullExpressionValue(prefixRegEx, "compile(...)");
        String cleanedPrefix = prefixRegEx.matcher(result).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(cleanedPrefix, "replaceAll(...)");
        Pattern suffixRegEx = Pattern.compile("\\s*(演员|导演|主演)$");
        Intrinsics.checkNotNullExpressionValue(suffixRegEx, "compile(...)");
        String cleanedSuffix = suffixRegEx.matcher(cleanedPrefix).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(cleanedSuffix, "replaceAll(...)");
        // 主演 is stripped first and 导演 second. So "ABC导演主演" loses 主演 to the regex, then 导演 here,
        // and ends as "ABC".
        String noCredit = StringsKt.removeSuffix(StringsKt.removeSuffix(cleanedSuffix, "主演"), "导演");
        // After a whitespace trim, only the listed characters are stripped from both ends. For
        // example, "·ABC 的" becomes "ABC".
        String normalizedResult = StringsKt.trim(StringsKt.trim(noCredit).toString(), '·', '／', '/', ' ', '的');
        if (StringsKt.isBlank(normalizedResult)) {
            return null;
        }
        return normalizedResult;
    }

    /**
     * A missing or blank stored value gives an empty list without parsing. Object elements give
     * their trimmed keyword and label, with a blank label becoming null, and are skipped when the
     * keyword is empty. String elements become keywords without a label, and other element types
     * are ignored. Any exception discards partial results and returns an empty list.
     */
    public static List loadHistory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("search_keyword_history", 0);
        Object objException;
        String storedValue = sharedPreferences.getString("keyword_history_json", "");
        String storedJson = storedValue != null ? storedValue : "";
        if (StringsKt.isBlank(storedJson)) {
            return CollectionsKt.emptyList();
        }
        try {
            JSONArray historyArray = new JSONArray(storedJson);
            ListBuilder historyBuilder = new ListBuilder();
            int historyLength = historyArray.length();
            for (int i = 0; i < historyLength; ++i) {
                Object historyItem = historyArray.opt(i);
                if (historyItem instanceof JSONObject) {
                    // optString yields an empty string for a missing key, so such an element is
                    // dropped by the length check below.
                    String rawKeyword = ((JSONObject) historyItem).optString("keyword");
                    Intrinsics.checkNotNullExpressionValue(rawKeyword, "optString(...)");
                    rawKeyword = StringsKt.trim(rawKeyword).toString();
                    if (rawKeyword.length() <= 0) continue;
                    String secondaryLabelRawObj = ((JSONObject) historyItem).optString("secondaryLabel");
                    Intrinsics.checkNotNullExpressionValue(secondaryLabelRawObj, "optString(...)");
                    String secondaryLabelRaw = StringsKt.trim(secondaryLabelRawObj).toString();
                    if (StringsKt.isBlank(secondaryLabelRaw)) {
                        secondaryLabelRaw = null;
                    }
                    KeywordEntry entry = new KeywordEntry(rawKeyword, secondaryLabelRaw);
                    historyBuilder.add(entry);
                    continue;
                }
                if (historyItem instanceof String) {
                    String legacyKeyword = StringsKt.trim((String) historyItem).toString();
                    if (legacyKeyword.length() > 0) {
                        KeywordEntry entry = new KeywordEntry(legacyKeyword, null);
                        historyBuilder.add(entry);
                    }
                }
            }
            objException = TlsHelper.prepareBuild(historyBuilder);
        } catch (Throwable prepareError) {
            objException = ResultKt.createFailure(prepareError);
        }
        return (List) (!(objException instanceof Result.Failure) ? objException : CollectionsKt.emptyList());
    }

    /**
     * Writes entries in list order and stores a null label as an empty string, which loadHistory
     * turns back into null. apply() commits the write asynchronously. Any exception, including a
     * failed cast to KeywordEntry, propagates unchanged.
     */
    public static void storeHistory(Context context, ArrayList history) {
        try {
            JSONArray storedArray = new JSONArray();
            for (KeywordEntry entry : (ArrayList<KeywordEntry>) history) {
                JSONObject entryJson = new JSONObject();
                entryJson.put("keyword", entry.keyword);
                String secondaryLabelValue = entry.secondaryLabel;
                if (secondaryLabelValue == null) {
                    secondaryLabelValue = "";
                }
                entryJson.put("secondaryLabel", secondaryLabelValue);
                storedArray.put(entryJson);
            }
            String serialized = storedArray.toString();
            Intrinsics.checkNotNullExpressionValue(serialized, "toString(...)");
            SharedPreferences.Editor editor = context.getSharedPreferences("search_keyword_history", 0).edit();
            editor.putString("keyword_history_json", serialized).apply();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * A blank keyword is ignored. The label is dropped when it normalizes to null or equals the
     * keyword. For example, keyword "ABC" with label "导演 ABC" is saved with no label.
     */
    public static void saveKeyword(Context context, String keyword, String secondaryLabel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        String cleanKeyword = StringsKt.trim(keyword).toString();
        if (StringsKt.isBlank(cleanKeyword)) {
            return;
        }
        String cleanSecondary = normalizeTitle(secondaryLabel);
        if (cleanSecondary == null || cleanSecondary.equals(cleanKeyword)) {
            cleanSecondary = null;
        }
        ArrayList mutableHistory = ListUtils.toMutableList(loadHistory(context));
        // Older entries matching the new keyword and label are removed before the new entry is
        // added.
        MutableCollectionsUtil.removeAll(mutableHistory, new UiCallback2(cleanKeyword, 3, cleanSecondary));
        KeywordEntry keywordEntry = new KeywordEntry(cleanKeyword, cleanSecondary);
        // The newest entry goes to index 0. If the list then holds 101 entries, subList(100, 101)
        // is cleared and the oldest entry is dropped.
        mutableHistory.add(0, keywordEntry);
        int maxHistorySize = 100;
        if (mutableHistory.size() > maxHistorySize) {
            mutableHistory.subList(maxHistorySize, mutableHistory.size()).clear();
        }
        storeHistory(context, mutableHistory);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
