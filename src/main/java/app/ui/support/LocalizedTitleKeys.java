/*
 * Lookup tables for localized titles. titleLocales maps a locale code to JSON keys tried in order,
 * aliasLocales lists spellings of each locale, and defaultKeys gives a fallback order.
 */
package app.ui.support;

import kotlin.Pair;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;

public abstract class LocalizedTitleKeys {

    public static final List<String> defaultKeys;

    public static final Map<String, List<String>> aliasLocales;

    public static final Map<String, List<String>> titleLocales;

    static {
        List zhCnTitleKeys = CollectionsKt.listOf(new String[]{"title_zh_cn", "title_zh-CN", "title_zh", "title_zh_hans", "zh-Hans"});
        Pair zhCnTitles = new Pair("zh-CN", zhCnTitleKeys);
        List zhTwTitleKeys = CollectionsKt.listOf(new String[]{"title_zh_tw", "title_zh-TW", "title_zh_hant", "zh-Hant"});
        Pair zhTwTitles = new Pair("zh-TW", zhTwTitleKeys);
        List enTitleKeys = CollectionsKt.listOf(new String[]{"title_en", "title_en_us", "title_en-US"});
        titleLocales = MapsKt.mapOf(zhCnTitles, zhTwTitles, new Pair("en", enTitleKeys));
        List zhCnAliasKeys = CollectionsKt.listOf(new String[]{"zh-CN", "zh_CN", "zh-cn", "zh_cn", "zh-Hans", "zh_hans", "zh", "cn"});
        Pair zhCnAliases = new Pair("zh-CN", zhCnAliasKeys);
        List zhTwAliasKeys = CollectionsKt.listOf(new String[]{"zh-TW", "zh_TW", "zh-tw", "zh_tw", "zh-Hant", "zh_hant", "zh-HK", "tw"});
        Pair zhTwAliases = new Pair("zh-TW", zhTwAliasKeys);
        List enAliasKeys = CollectionsKt.listOf(new String[]{"en", "en-US", "en_US", "en-us", "en_us", "english"});
        aliasLocales = MapsKt.mapOf(zhCnAliases, zhTwAliases, new Pair("en", enAliasKeys));
        defaultKeys = CollectionsKt.listOf(new String[]{"default", "zh-CN", "zh-TW", "en", "text", "name"});
    }

    /**
     * Walks keys lazily in order and reads each one trimmed, with blank values treated as missing.
     * It returns the first hit, or null for an empty list or no match. For {"title_zh_cn":"
     * ","title_zh":" Hi "} with the zh-CN keys, the blank and absent keys are skipped and the
     * result is "Hi".
     */
    public static String findFirstString(JSONObject json, List<String> keys) {
        return (String) SequencesKt.firstOrNull(SequencesKt.mapNotNull(CollectionsKt.asSequence(keys), new JsonStringReader(json, 0)));
    }
}
