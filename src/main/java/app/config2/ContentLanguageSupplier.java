package app.config2;

import android.app.Application;

import app.upgrade.AppSettings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Case 19 of the R8-merged app.sqlite2.SwitchLambda, moved out: the content language, the language
 * tag of the app's language setting (the backend's Accept-Language and the content cache's scope).
 */
public final class ContentLanguageSupplier extends Lambda implements Function0 {
    public final Object target;

    public ContentLanguageSupplier(Application application) {
        super(0);
        this.target = application;
    }

    @Override
    public final Object invoke() {
        return AppSettings.getLanguage((Application) this.target).toLocale().toLanguageTag();
    }
}
