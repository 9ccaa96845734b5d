package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huishi.auxc.assist.helperSharedPreferences;

import java.util.Locale;

/**
 * Stand-in (the class is missing from the tree): the legacy language choice. The tag ("zh-CN",
 * "zh-HK", "en-US", "en-MY") is stored under "language" and applied to the app's resources.
 */
public class LanguageUtils {

    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context, String language) {
        helperSharedPreferences.putString("language", language, context);
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
