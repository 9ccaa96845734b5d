/*
 * A zero-argument function that returns either the activity's ViewModelStore or its default
 * CreationExtras, chosen by type. Even types 0 through 10 yield the store. Odd types 1 through 9
 * yield the creation extras, as does every other value, including 11, larger numbers and
 * negatives. Both are read from the activity on each call, not captured at construction.
 */
package app.playback;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Lambda;

public final class ViewModelSource extends Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Example: type 4 returns getViewModelStore(), while type 7 or 12 returns
     * getDefaultViewModelCreationExtras().
     */
    public final int type;

    /**
     * Must be attached to its Application when invoke runs, because
     * ComponentActivity.getViewModelStore throws IllegalStateException before that.
     */
    public final ComponentActivity activity;

    public ViewModelSource(ComponentActivity componentActivity, int type) {
        // super(0) declares the function's arity to Kotlin's Lambda base, matching the no-argument
        // invoke.
        super(0);
        this.type = type;
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Cases come in store/extras pairs: 0 and 1, 2 and 3, and so on up to 10 and the default
        // branch. Any new value above 10 returns extras unless a case is added for it.
        switch (this.type) {
            case 0:
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                // Throws a Kotlin null-check error if the store is null, rather than returning
                // null to the caller.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            case 1:
                CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            case 2:
                ViewModelStore viewModelStore2 = this.activity.getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore2, "viewModelStore");
                return viewModelStore2;
            case 3:
                CreationExtras defaultViewModelCreationExtras2 = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras2, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras2;
            case 4:
                ViewModelStore viewModelStore3 = this.activity.getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore3, "viewModelStore");
                return viewModelStore3;
            case 5:
                CreationExtras defaultViewModelCreationExtras3 = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras3, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras3;
            case 6:
                ViewModelStore viewModelStore4 = this.activity.getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore4, "viewModelStore");
                return viewModelStore4;
            case 7:
                CreationExtras defaultViewModelCreationExtras4 = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras4, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras4;
            case 8:
                ViewModelStore viewModelStore5 = this.activity.getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore5, "viewModelStore");
                return viewModelStore5;
            case 9:
                CreationExtras defaultViewModelCreationExtras5 = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras5, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras5;
            case 10:
                ViewModelStore viewModelStore6 = this.activity.getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore6, "viewModelStore");
                return viewModelStore6;
            // Catches 11 and every value not listed, including negative ones.
            default:
                CreationExtras defaultViewModelCreationExtras6 = this.activity.getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras6, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras6;
        }
    }
}
