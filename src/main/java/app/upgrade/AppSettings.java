/*
 * Reads and writes user preferences kept in the private SharedPreferences file "me_app_settings",
 * always through the application context. Enum-backed settings are stored as key strings. Each
 * enum getter trims and lowercases the stored text, then walks the enum's entries comparing their
 * lowercased keys, and falls back to a fixed entry when none matches. Boolean settings return a
 * default when their key is absent. createLocalizedContext builds on getLanguage to produce a
 * Context whose resources follow the chosen language.
 */
package app.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;

public abstract class AppSettings {
    /**
     * Computed once at class load by testing a fixed string against a two-entry set, so it cannot
     * change at runtime. It supplies the absent-key defaults for exit behaviour and exit
     * confirmation.
     */
    public static final boolean isTvDevice = kotlin.collections.SetsKt.setOf(new String[]{"device", "corex_mobile"}).contains(kotlin.text.StringsKt.trim((CharSequence) "device").toString().toLowerCase(Locale.ROOT));

    public static DecoderOption getDecoderMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("me_app_settings", 0);
        String str = sharedPref.getString("decoder_mode", "hardware_first");
        if (str == null) {
            str = "";
        }
        // Matching ignores case and surrounding spaces: a stored " ABC " becomes "abc" and matches
        // an entry whose key lowercases to "abc".
        String r = kotlin.text.StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
        Iterator it = DecoderOption.getEntries().iterator();
        Object obj;
        while (true) {
            Iterator to = it;
            if (!to.hasNext()) {
                obj = null;
                break;
            }
            DecoderOption other = (DecoderOption) to.next();
            obj = other;
            if (other.key.toLowerCase(Locale.ROOT).equals(r)) {
                break;
            }
        }
        DecoderOption decoder = (DecoderOption) obj;
        // A stored value that matches no entry yields HARDWARE_FIRST instead of failing.
        if (decoder == null) {
            decoder = DecoderOption.HARDWARE_FIRST;
        }
        return decoder;
    }

    public static void setDecoderMode(Context context, DecoderOption option) {
        Intrinsics.checkNotNullParameter(context, "context");
        getDecoderMode(context);
        // Stores the option's key exactly as given. The getters still read it back through the
        // trimmed, case-insensitive match.
        context.getApplicationContext().getSharedPreferences("me_app_settings", 0).edit().putString("decoder_mode", option.key).apply();
    }

    public static BackExitMode getExitAppBehavior(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This default is used only when the key was never written: DOUBLE_BACK when isTvDevice is
        // set, SINGLE_BACK otherwise.
        BackExitMode mode = isTvDevice ? BackExitMode.DOUBLE_BACK : BackExitMode.SINGLE_BACK;
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("me_app_settings", 0);
        String str = sharedPref.getString("exit_app_behavior", mode.key);
        if (str == null) {
            str = "";
        }
        String r = kotlin.text.StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
        Iterator it = BackExitMode.getEntries().iterator();
        Object obj;
        while (true) {
            Iterator to = it;
            if (!to.hasNext()) {
                obj = null;
                break;
            }
            BackExitMode other = (BackExitMode) to.next();
            obj = other;
            if (other.key.toLowerCase(Locale.ROOT).equals(r)) {
                break;
            }
        }
        BackExitMode behavior = (BackExitMode) obj;
        // A stored value that matches no entry falls back to SINGLE_BACK, even on a device whose
        // absent-key default is DOUBLE_BACK.
        if (behavior == null) {
            behavior = BackExitMode.SINGLE_BACK;
        }
        return behavior;
    }

    public static boolean isExitConfirm(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When never set, this is the opposite of isTvDevice.
        return context.getApplicationContext().getSharedPreferences("me_app_settings", 0).getBoolean("exit_confirm", !isTvDevice);
    }

    public static boolean isAutoPriviLorOnStart(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Off unless true has been stored under this key.
        return context.getApplicationContext().getSharedPreferences("me_app_settings", 0).getBoolean("auto_cross_screen_on_start", false);
    }

    public static LanguageOption getLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("me_app_settings", 0);
        // Any stored value, even one matching no entry, takes precedence over the system locale.
        // An unmatched value becomes SIMPLIFIED_CHINESE.
        if (sharedPref.contains("language")) {
            String str = sharedPref.getString("language", null);
            if (str == null) {
                str = "";
            }
            String r = kotlin.text.StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
            Iterator it = LanguageOption.getEntries().iterator();
            Object obj2;
            while (true) {
                Iterator to = it;
                if (!to.hasNext()) {
                    obj2 = null;
                    break;
                }
                LanguageOption other = (LanguageOption) to.next();
                if (other.key.toLowerCase(Locale.ROOT).equals(r)) {
                    obj2 = other;
                    break;
                }
            }
            LanguageOption language = (LanguageOption) obj2;
            if (language == null) {
                language = LanguageOption.SIMPLIFIED_CHINESE;
            }
            return language;
        }
        // 未设置语言时按系统语言选择，台湾、香港、澳门地区使用繁体中文
        Locale systemLocale = Build.VERSION.SDK_INT >= 24 ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
        // Only the first system locale's language and country are checked, ignoring case. For
        // example, en-US gives ENGLISH, zh-HK gives TRADITIONAL_CHINESE, and zh-CN or fr-FR give
        // SIMPLIFIED_CHINESE.
        LanguageOption language2 = kotlin.text.StringsKt.equals(systemLocale.getLanguage(), Locale.ENGLISH.getLanguage(), true) ? LanguageOption.ENGLISH : kotlin.text.StringsKt.equals(systemLocale.getLanguage(), Locale.CHINESE.getLanguage(), true) ? kotlin.collections.SetsKt.setOf(new String[]{"TW", "HK", "MO"}).contains(systemLocale.getCountry().toUpperCase(Locale.ROOT)) ? LanguageOption.TRADITIONAL_CHINESE : LanguageOption.SIMPLIFIED_CHINESE : LanguageOption.SIMPLIFIED_CHINESE;
        return language2;
    }

    public final static boolean isDirectLiveOnStart(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Off unless true has been stored under this key.
        return context.getApplicationContext().getSharedPreferences("me_app_settings", 0).getBoolean("direct_live_on_start", false);
    }

    public static Context createLocalizedContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        Locale locale = getLanguage(base).toLocale();
        // The locale is changed on a copy, so the base context's configuration stays as it was.
        Configuration cfg = new Configuration(base.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= 24) {
            cfg.setLocale(locale);
            // Both branches also set the layout direction from the locale, so resources resolve
            // with that language's text direction.
            cfg.setLayoutDirection(locale);
        } else {
            cfg.locale = locale;
            cfg.setLayoutDirection(locale);
        }
        // Only the returned context carries the new locale, so callers must use it in place of
        // base.
        Context localizedContext = base.createConfigurationContext(cfg);
        Intrinsics.checkNotNullExpressionValue(localizedContext, "createConfigurationContext(...)");
        return localizedContext;
    }
}
