/*
 * Supplies values through a no-argument function, with kind choosing what each invoke returns:
 * Unit, an empty search state, a Collator for Locale.CHINA, or a Han-to-Latin transliterator. The
 * three shared instances cover kinds 0 to 2, and the SearchActivity constructor yields kind 3,
 * which takes the default branch; that constructor does not keep the activity.
 */
package app.privilor;

import android.os.Build;
import android.util.Log;

import com.dralera.client.ui.search.SearchActivity;

import java.text.Collator;
import java.util.Locale;

public final class ProviderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ProviderFactory constantFactory = new ProviderFactory(0);
    public static final ProviderFactory searchStateFactory = new ProviderFactory(1);
    public static final ProviderFactory collatorFactory = new ProviderFactory(2);
    /**
     * Set at construction; any value other than 0, 1 or 2 selects the transliterator branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                // An empty keyword, no selected type or result title, and no sections.
                return new PriviLorState("", null, null, kotlin.collections.CollectionsKt.emptyList());
            case 2:
                return Collator.getInstance(Locale.CHINA);
            default:
                Throwable exceptionOrNull;
                if (Build.VERSION.SDK_INT >= 24) {
                    Object result;
                    try {
                        // The ICU class is looked up by name and called through reflection, and
                        // the result pairs the Transliterator instance with its
                        // transliterate(String) method for the caller to invoke.
                        Class<?> cls = Class.forName("android.icu.text.Transliterator");
                        Object invoke = cls.getMethod("getInstance", String.class).invoke(null, "Han-Latin; Latin-ASCII");
                        if (invoke != null) {
                            result = new kotlin.Pair(invoke, cls.getMethod("transliterate", String.class));
                        } else {
                            throw new IllegalArgumentException("Required value was null.".toString());
                        }
                    } catch (Throwable th) {
                        result = kotlin.ResultKt.createFailure(th);
                    }
                    exceptionOrNull = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (exceptionOrNull != null) {
                        Log.w("BackTrace", "title transliterator unavailable", exceptionOrNull);
                    }
                    // Any failure, including a null instance, is logged and returned as null;
                    // below API 24 the result is also null.
                    if (result instanceof kotlin.Result.Failure) {
                        result = null;
                    }
                    return (kotlin.Pair) result;
                }
                return null;
        }
    }

    public ProviderFactory(int i) {
        super(0);
        this.kind = i;
    }

    public ProviderFactory(SearchActivity searchActivity) {
        super(0);
        this.kind = 3;
    }
}
