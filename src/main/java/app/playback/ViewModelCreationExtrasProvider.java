package app.playback;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Supplies a ViewModel store or creation extras for the owner, which is read again on every call.
 * Indices 0, 2 and 4 give the store. Indices 1, 3 and every other value, negatives included, give
 * the extras.
 */
public final class ViewModelCreationExtrasProvider extends X3.i implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final J3.c_2 owner;

    public ViewModelCreationExtrasProvider(J3.c_2 owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object b() {
        switch (this.index) {
            case 0: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            case 1: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                // An owner without a default factory falls back to j0.a_2.b instead of returning
                // null.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : j0.a_2.b;
            }
            case 2: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            case 3: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : j0.a_2.b;
            }
            case 4: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            default: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : j0.a_2.b;
            }
        }
    }
}
