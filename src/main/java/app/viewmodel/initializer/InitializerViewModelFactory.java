/*
 * Creates view models by matching the requested class against a fixed array of initializers and
 * calling the matching fetcher with the creation extras. The Class-plus-extras overload converts
 * the class to a ClassKey, scans the array in order and returns the first match's result. The
 * ClassKey overload hands off to CommonUtils.createViewModel, and the overload without extras
 * always throws.
 */
package app.viewmodel.initializer;

import functions.Fetcher;
import kotlin_support.ClassKey;
import kotlin_support.ClassKeys;
import support.EmojiCallback;
import app.util.CommonUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelInitializer[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        // Stores the array as given. InitializerBuilder.build passes a fresh copy.
        this.initializers = initializers;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Always throws, so callers must use an overload that takes CreationExtras.
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }

    @Override
    public final ViewModel create(ClassKey cls, CreationExtras extras) {
        return CommonUtils.createViewModel(this, cls, extras);
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        Fetcher fetcher;
        ClassKey clazz = ClassKeys.toKClass(cls);
        ViewModelInitializer[] initializers = this.initializers;
        ViewModelInitializer[] initializers2 = Arrays.copyOf(initializers, initializers.length);
        Intrinsics.checkNotNullParameter(initializers2, "initializers");
        int length = initializers2.length;
        ViewModelInitializer viewModelInitializer = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            ViewModelInitializer candidate = initializers2[i];
            // The first initializer with an equal key wins. Keys are unique when the factory comes
            // from InitializerBuilder.
            if (Intrinsics.areEqual(candidate.clazz, clazz)) {
                viewModelInitializer = candidate;
                break;
            }
            i++;
        }
        ViewModelInitializer found = viewModelInitializer;
        ViewModel viewModel = null;
        // A match with no fetcher, or a fetcher that returns null, ends in the same exception as
        // no match at all.
        if (found != null && (fetcher = found.fetcher) != null) {
            viewModel = (ViewModel) fetcher.fetch(extras);
        }
        if (viewModel!=null) {
            return viewModel;
        }
        throw new IllegalArgumentException(("No initializer set for given class " + EmojiCallback.describeClass(clazz)).toString());
    }
}
