/*
 * A Kotlin Function0 whose result depends on the index given at construction. Index 0 finds the
 * dialog that is now showing, index 1 shows a short snackbar, index 2 builds a StateRegistry tied
 * to the activity's lifecycle, and any other index builds an UpgradeDownloadUi. Index 2 hands an
 * index 1 instance to the registry as its callback, so the snackbar is what the registry triggers.
 */
package app.ui.launch;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralera.client.ui.MainActivity;

import app.player.binding.MainActivityBinding;

import app.upgrade.StateRegistry;
import app.upgrade.UpgradeDownloadUi;
import kotlin.Unit;

public final class MainActivityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke; values from 3 upward all build an UpgradeDownloadUi.
     */
    public final int index;
    public final MainActivity activity;

    public MainActivityProvider(MainActivity activity, int i) {
        super(0);
        this.index = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // The first dialog that is currently showing, or null
                MainActivity mainActivity = this.activity;
                Dialog outerDialog1 = mainActivity.exitConfirmDialog;
                // Checks in fixed priority: exit confirm, then iOS login, then priviLor; a dialog
                // that exists but is hidden counts as absent.
                if (outerDialog1 == null || !outerDialog1.isShowing()) {
                    outerDialog1 = null;
                }
                if (outerDialog1 == null) {
                    Dialog outerDialog2 = mainActivity.iosLoginDialog;
                    if (outerDialog2 == null || !outerDialog2.isShowing()) {
                        outerDialog2 = null;
                    }
                    if (outerDialog2 == null) {
                        Dialog outerDialog3 = mainActivity.priviLorDialog;
                        if (outerDialog3 != null && outerDialog3.isShowing()) {
                            return outerDialog3;
                        }
                        return null;
                    }
                    return outerDialog2;
                }
                return outerDialog1;
            }
            case 1: {
                MainActivityBinding binding = this.activity.binding;
                if (binding == null) {
                    // Throws if invoked before the activity's binding is set.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A length of -1 is Snackbar.LENGTH_SHORT; the snackbar is anchored to the
                // binding's root view.
                com.google.android.material.snackbar.Snackbar.make(binding.root, "网络不稳定，正在重试", -1).show();
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                // Each call builds a new registry on the activity's lifecycle scope, so callers
                // should keep the returned instance instead of invoking again.
                StateRegistry stateRegistry = new StateRegistry(LifecycleOwnerKt.getLifecycleScope(mainActivity));
                Lifecycle lifecycle = mainActivity.getLifecycle();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
                // The observer is a fresh index 1 provider, so whatever the registry triggers
                // shows the retry snackbar.
                stateRegistry.observe(lifecycle, new MainActivityProvider(mainActivity, 1));
                return stateRegistry;
            }
            default:
                return new UpgradeDownloadUi(this.activity);
        }
    }
}
