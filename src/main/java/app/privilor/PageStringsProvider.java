package app.privilor;

import android.content.Context;

import app.upgrade.AppSettings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * The texts of the cross-screen page: case 5 of the merged lambda app.sqlite2.SwitchLambda, split
 * out for PriviLorController until that class joins the build. Resolves every string id in
 * PriviLorController.stringResIds against the app's chosen locale, then adds the locale's language
 * tag under "lang".
 */
public final class PageStringsProvider implements Function0 {
    public final Context target;

    public PageStringsProvider(Context context) {
        this.target = context;
    }

    @Override
    public final Object invoke() {
        Context localizeContext = AppSettings.createLocalizedContext(this.target);
        Map map = PriviLorController.stringResIds;
        Map linkedHashMap = new LinkedHashMap(map.size() < 3 ? map.size() + 1 : (int) (map.size() / 0.75f + 1.0f));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put(entry.getKey(), localizeContext.getString(((Number) entry.getValue()).intValue()));
        }
        String languageTag = localizeContext.getResources().getConfiguration().locale.toLanguageTag();
        // With no strings, a single-entry map holding only "lang" is returned.
        if (linkedHashMap.isEmpty()) {
            return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("lang", languageTag));
        }
        // "lang" iterates last unless a key "lang" already exists, in which case it keeps that
        // earlier position and takes the new value.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap);
        linkedHashMap2.put("lang", languageTag);
        return linkedHashMap2;
    }
}
