package app.playback;

import androidx.fragment.app.B_2;

/**
 * b returns the same fragmentManager for every index, so index never changes the result.
 */
public final class FragmentProvider extends X3.i implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final B_2 fragmentManager;

    public FragmentProvider(B_2 fragmentManager, int index) {
        super(0);
        this.index = index;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object b() {
        switch (this.index) {
            case 0: {
                B_2 fragment = this.fragmentManager;
                return fragment;
            }
            case 1: {
                B_2 fragment = this.fragmentManager;
                return fragment;
            }
            default: {
                B_2 fragment = this.fragmentManager;
                return fragment;
            }
        }
    }
}
