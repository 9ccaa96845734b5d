package app.ui.support;

import kotlin.Pair;

import K3.l_2;
import K3.n_2;
import K3.y_2;

import e4.m_2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All three lists are only read here, and both maps are keyed by the same three tags, "zh-CN",
 * "zh-TW" and "en".
 */
public abstract class LocalizedTitleKeys {

    public static final List<String> defaultKeys;

    public static final Map<String, List<String>> aliasLocales;

    public static final Map<String, List<String>> titleLocales;

    static {
        List zhCnTitleKeys = n_2.j(new String[]{"title_zh_cn", "title_zh-CN", "title_zh", "title_zh_hans", "zh-Hans"});
        Pair zhCnTitles = new Pair("zh-CN", zhCnTitleKeys);
        List zhTwTitleKeys = n_2.j(new String[]{"title_zh_tw", "title_zh-TW", "title_zh_hant", "zh-Hant"});
        Pair zhTwTitles = new Pair("zh-TW", zhTwTitleKeys);
        List enTitleKeys = n_2.j(new String[]{"title_en", "title_en_us", "title_en-US"});
        titleLocales = y_2.l0(zhCnTitles, zhTwTitles, new Pair("en", enTitleKeys));
        // Hyphen, underscore and case variants each need their own entry, since the keys are plain
        // strings; "zh-HK" and "tw" map to zh-TW, "cn" to zh-CN.
        List zhCnAliasKeys = n_2.j(new String[]{"zh-CN", "zh_CN", "zh-cn", "zh_cn", "zh-Hans", "zh_hans", "zh", "cn"});
        Pair zhCnAliases = new Pair("zh-CN", zhCnAliasKeys);
        List zhTwAliasKeys = n_2.j(new String[]{"zh-TW", "zh_TW", "zh-tw", "zh_tw", "zh-Hant", "zh_hant", "zh-HK", "tw"});
        Pair zhTwAliases = new Pair("zh-TW", zhTwAliasKeys);
        List enAliasKeys = n_2.j(new String[]{"en", "en-US", "en_US", "en-us", "en_us", "english"});
        aliasLocales = y_2.l0(zhCnAliases, zhTwAliases, new Pair("en", enAliasKeys));
        // Besides the tags this also lists generic keys, "default", "text" and "name".
        defaultKeys = n_2.j(new String[]{"default", "zh-CN", "zh-TW", "en", "text", "name"});
    }

    public static String findFirstString(JSONObject json, List<String> keys) {
        // Every key in the list is read with mode 0 of JsonStringReader.
        return (String) m_2.i0(m_2.j0(l_2.u(keys), new JsonStringReader(json, 0)));
    }
}
