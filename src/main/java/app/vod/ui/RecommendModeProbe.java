/*
 * Zero-argument Kotlin lambda bound to a VOD fragment that, by variant, either tests home
 * recommend mode or builds the view model factory for VodViewModel.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodFragment;

public final class RecommendModeProbe extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final VodFragment fragment;

    public RecommendModeProbe(VodFragment vodFragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = vodFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Returns true after calling returnToCurrentPageButton when the fragment is in home
            // recommend mode; otherwise returns false and does nothing else.
            case 0: {
                VodFragment vodFragment = this.fragment;
                boolean isHomeRecommendMode;
                if (vodFragment.isHomeRecommendMode()) {
                    vodFragment.returnToCurrentPageButton();
                    isHomeRecommendMode = true;
                } else {
                    isHomeRecommendMode = false;
                }
                return isHomeRecommendMode;
            }
            default: {
                // View model factory with a single initializer for VodViewModel
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder factoryBuilder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder(0);
                // The initializer is a VodFragmentCallback at variant 3 bound to the same
                // fragment, registered against the value derived from VodViewModel.class.
                VodFragmentCallback initializer = new VodFragmentCallback(this.fragment, 3);
                factoryBuilder.a(X3.p_2.a(VodViewModel.class), initializer);
                return factoryBuilder.b();
            }
        }
    }
}
