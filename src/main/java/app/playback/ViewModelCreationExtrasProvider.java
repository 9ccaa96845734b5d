/*
 * Zero-argument functions for ViewModel lookup, built over a lazily resolved ViewModelStoreOwner.
 * Even ids 0, 2 and 4 supply the owner's ViewModelStore, while 1, 3 and every other id supply its
 * default CreationExtras. The owner is read through the Lazy on each call, so the first invoke of
 * any instance sharing that Lazy resolves it.
 */
package app.playback;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelCreationExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    /**
     * Must resolve to a ViewModelStoreOwner; otherwise every branch throws ClassCastException.
     */
    public final Lazy owner;

    public ViewModelCreationExtrasProvider(Lazy owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1, 2 and 3, and 4 and 5 form store-and-extras pairs with identical code.
        switch (this.index) {
            case 0: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            case 1: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                // An owner without a default factory falls back to CreationExtras.Empty instead of returning
                // null.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 2: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            case 3: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 4: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
                return storeOwner.getViewModelStore();
            }
            // Id 5 and any other id, negatives included, return creation extras.
            default: {
                ViewModelStoreOwner extrasProducer = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = extrasProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) extrasProducer : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
