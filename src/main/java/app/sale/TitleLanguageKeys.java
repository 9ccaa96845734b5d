/*
 * Holds lookup tables for reading a localized title out of JSON. For each of three canonical
 * language codes it keeps a list of JSON keys that may hold the title, and a list of spellings of
 * that code. fallbackKeys lists generic keys. findTitle tries a given key list against a
 * JSONObject through TitleMatcher.
 */
package app.sale;

import app.lang.EpisodeContext;
import kotlin.Pair;

import app.collections.ArraysKt2;
import app.collections.CollectionUtils2;
import app.collections.MapsKt2;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.sequences.SequencesKt2;
import kotlin.sequences.SequencesKt;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class TitleLanguageKeys {
    public static final Map titleLanguageKeys = MapsKt2.mapOf(
        new EpisodeContext("zh-CN", ArraysKt2.asList("title_zh_cn", "title_zh-CN", "title_zh", "title_zh_hans", "zh-Hans")),
        new EpisodeContext("zh-TW", ArraysKt2.asList("title_zh_tw", "title_zh-TW", "title_zh_hant", "zh-Hant")),
        new EpisodeContext("en", ArraysKt2.asList("title_en", "title_en_us", "title_en-US"))
    );

    public static final Map languageCodeAliases = MapsKt2.mapOf(
        new EpisodeContext("zh-CN", ArraysKt2.asList("zh-CN", "zh_CN", "zh-cn", "zh_cn", "zh-Hans", "zh_hans", "zh", "cn")),
        new EpisodeContext("zh-TW", ArraysKt2.asList("zh-TW", "zh_TW", "zh-tw", "zh_tw", "zh-Hant", "zh_hant", "zh-HK", "tw")),
        new EpisodeContext("en", ArraysKt2.asList("en", "en-US", "en_US", "en-us", "en_us", "english"))
    );

    /**
     * Tried in this order: "default" first, then the three language codes, then "text" and "name".
     */
    public static final List fallbackKeys = ArraysKt2.asList("default", "zh-CN", "zh-TW", "en", "text", "name");

    public static String findTitle(JSONObject jsonObject, List list) {
        // Keys are tried in list order through TitleMatcher over jsonObject, and the first
        // non-null result is returned as the title.
        return (String) SequencesKt2.firstOrNull(SequencesKt2.mapNotNull(CollectionUtils2.toSequence(list), new TitleMatcher(jsonObject, 0)));
    }
}
