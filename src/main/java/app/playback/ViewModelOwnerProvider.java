package app.playback;

import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelOwnerProvider extends X3.i implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final kotlin.jvm.functions.Function0 owner;

    /**
     * Casts fragment to kotlin.jvm.functions.Function0, throwing ClassCastException if it is not one.
     */
    public ViewModelOwnerProvider(X3.i fragment, int i) {
        super(0);
        this.index = i;
        this.owner = (kotlin.jvm.functions.Function0) fragment;
    }

    /**
     * Every index returns owner.b() cast to ViewModelStoreOwner, so any other result type throws
     * ClassCastException.
     */
    @Override
    public final Object b() {
        switch (this.index) {
            case 0:
                return (ViewModelStoreOwner) this.owner.b();
            case 1:
                return (ViewModelStoreOwner) this.owner.b();
            default:
                return (ViewModelStoreOwner) this.owner.b();
        }
    }
}
