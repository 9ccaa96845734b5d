/*
 * Keeps a most-recent-first list of search keywords, each with an optional secondary name, as a
 * JSON array in SharedPreferences. addKeyword trims the keyword and reduces the secondary text to
 * a name via extractPrimaryName. It drops older entries that KeywordEntryMatcher matches, puts the
 * new entry at the front and caps the list at 100 before writing it back. loadHistory accepts both
 * object entries and plain strings and returns an empty list on blank or unparseable data, while
 * storeHistory writes objects with an empty string for a missing label.
 */
package app.privilor;



import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SearchHistoryStore {

    /**
     * Blank or whitespace-only keywords return without touching storage; a secondary name equal to
     * the keyword is dropped, so keyword X with secondary X stores no label.
     */
    public static void addKeyword(Context context, String keyword, String secondary) {
        String trimmedKeyword = StringsKt.trim((CharSequence) keyword).toString();
        if (StringsKt.isBlank(trimmedKeyword)) {
            return;
        }
        String extractPrimaryName = extractPrimaryName(secondary);
        if (extractPrimaryName != null && extractPrimaryName.equals(trimmedKeyword)) {
            extractPrimaryName = null;
        }
        // Copies into a mutable list because loadHistory can return Kotlin's immutable empty list.
        ArrayList arrayList = new ArrayList(loadHistory(context));
        CollectionsKt.removeAll(arrayList, new KeywordEntryMatcher(trimmedKeyword, extractPrimaryName));
        arrayList.add(0, new KeywordEntry(trimmedKeyword, extractPrimaryName));
        // Keeps the 100 newest entries: with 101 entries, the one at index 100, the oldest, is
        // removed.
        if (arrayList.size() > 100) {
            arrayList.subList(100, arrayList.size()).clear();
        }
        storeHistory(context, arrayList);
    }

    /**
     * Returns null when text is null or blank, or when nothing is left after stripping.
     */
    public static String extractPrimaryName(String text) {
        String trimmed;
        if (text != null) {
            trimmed = StringsKt.trim((CharSequence) text).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return null;
        }
        // A name given in (full-width or ASCII) parentheses wins.
        MatchResult match = new Regex("[\uff08(]([^\uff09)]+)[\uff09)]").find(trimmed, 0);
        // For Title (Name) group 1 is Name, returned trimmed; a bracket holding only spaces falls
        // through to the prefix and suffix handling.
        String group = match != null ? (String) CollectionsKt.getOrNull(match.getGroupValues(), 1) : null;
        String bracketed = group != null ? StringsKt.trim((CharSequence) group).toString() : null;
        if (bracketed != null && !StringsKt.isBlank(bracketed)) {
            return bracketed;
        }
        // Otherwise strips one of three fixed words from the start, then from the end, together
        // with adjoining whitespace.
        Pattern prefixPattern = Pattern.compile("^(\u6f14\u5458|\u5bfc\u6f14|\u4e3b\u6f14)\\s*");
        String withoutPrefix = prefixPattern.matcher(trimmed).replaceAll("");
        Pattern suffixPattern = Pattern.compile("\\s*(\u6f14\u5458|\u5bfc\u6f14|\u4e3b\u6f14)$");
        String withoutSuffix = suffixPattern.matcher(withoutPrefix).replaceAll("");
        // Then removes two of those words anywhere in the text and trims the listed separators, a
        // middle dot, both slashes, spaces and one further fixed character, from both ends.
        String name = StringsKt.trim(StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace(withoutSuffix, "\u4e3b\u6f14", "", false), "\u5bfc\u6f14", "", false)).toString(),
                new char[]{'\u00b7', '\uff0f', '/', ' ', '\u7684'});
        return !StringsKt.isBlank(name) ? name : null;
    }

    public static List loadHistory(Context context) {
        // Mode 0 is a private preferences file; a missing key reads as empty.
        String json = context.getSharedPreferences("search_keyword_history", 0).getString("keyword_history_json", "");
        if (json == null) {
            json = "";
        }
        if (StringsKt.isBlank(json)) {
            return CollectionsKt.emptyList();
        }
        Object result;
        try {
            JSONArray jSONArray = new JSONArray(json);
            ArrayList entries = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Object opt = jSONArray.opt(i);
                // Object entries keep keyword and secondaryLabel, both trimmed; optString gives an
                // empty string for missing keys, so a blank keyword skips the entry and a blank
                // label becomes null.
                if (opt instanceof JSONObject) {
                    String optKeyword = ((JSONObject) opt).optString("keyword");
                    String storedKeyword = StringsKt.trim((CharSequence) optKeyword).toString();
                    if (storedKeyword.length() > 0) {
                        String optLabel = ((JSONObject) opt).optString("secondaryLabel");
                        String storedLabel = StringsKt.trim((CharSequence) optLabel).toString();
                        if (StringsKt.isBlank(storedLabel)) {
                            storedLabel = null;
                        }
                        entries.add(new KeywordEntry(storedKeyword, storedLabel));
                    }
                } else if (opt instanceof String) {
                    // Older entries were stored as plain keyword strings.
                    String legacyKeyword = StringsKt.trim((CharSequence) (String) opt).toString();
                    if (legacyKeyword.length() > 0) {
                        entries.add(new KeywordEntry(legacyKeyword, null));
                    }
                }
            }
            result = entries;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        return (List) (result instanceof Result.Failure ? CollectionsKt.emptyList() : result);
    }

    /**
     * Writes the whole list over the previous JSON; apply() saves asynchronously.
     */
    public static void storeHistory(Context context, ArrayList arrayList) {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                KeywordEntry entry = (KeywordEntry) it.next();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("keyword", entry.keyword);
                String label = entry.secondaryLabel;
                // Null labels are stored as empty strings, which loadHistory turns back into null.
                if (label == null) {
                    label = "";
                }
                jSONObject.put("secondaryLabel", label);
                jSONArray.put(jSONObject);
            }
            String serialized = jSONArray.toString();
            context.getSharedPreferences("search_keyword_history", 0).edit().putString("keyword_history_json", serialized).apply();
        } catch (Throwable th) {
            // JSON errors reach the caller unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
