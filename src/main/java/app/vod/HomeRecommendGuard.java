/*
 * No-argument callback whose mode picks its job for the fragment: mode 0 leaves home recommend
 * mode and reports whether it did, and any other mode builds a factory that registers
 * VodViewModel.
 */
package app.vod;

import kotlin_functions.Callback;

import app.viewmodel.initializer.InitializerBuilder;

import com.dralera.client.ui.vod.VodFragment;

import kotlin_support.Lambda;
import kotlin_support.Reflection;

public final class HomeRecommendGuard extends Lambda implements Callback {
    public final int mode;
    public final VodFragment fragment;

    public HomeRecommendGuard(VodFragment vodFragment, int i) {
        // Arity 0 matches the no-argument invoke.
        super(0);
        this.mode = i;
        this.fragment = vodFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Leaves the home recommend mode if it is active; reports whether it was handled
                if (!this.fragment.isHomeRecommendMode()) return false;
                this.fragment.returnToCurrentPageButton();
                return true;
            default:
                // Builds the view model factory for the fragment
                InitializerBuilder initializerBuilder = new InitializerBuilder(0);
                // The factory registered for VodViewModel is bound to this fragment; the result of
                // build is the callback's return value.
                initializerBuilder.addInitializer(Reflection.getOrCreateKotlinClass(VodViewModel.class), new VodViewModelFactory(this.fragment, 3));
                return initializerBuilder.build();
        }
    }
}
