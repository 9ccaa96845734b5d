/*
 * Zero-argument function that hands back the captured Fragment when invoked, for callers that need
 * a Function0 supplying a Fragment.
 */
package app.playback;

import androidx.fragment.app.Fragment;

public final class FragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Fragment fragmentManager;

    public FragmentProvider(Fragment fragmentManager, int index) {
        super(0);
        this.index = index;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        // All three branches return the same fragment, so index has no effect on the result.
        switch (this.index) {
            case 0: {
                Fragment fragment = this.fragmentManager;
                return fragment;
            }
            case 1: {
                Fragment fragment = this.fragmentManager;
                return fragment;
            }
            default: {
                Fragment fragment = this.fragmentManager;
                return fragment;
            }
        }
    }
}
